/*
 * Runs the shared list-screen tests on Home and adds an end-to-end check of opening a template,
 * once with the server's ads switch ON and once with it OFF. Each run goes from launch through
 * Start into Home, opens the first category and taps its second image. It then checks the stored
 * link, the cleared photo flag, the Editor's path extra and the state of the interstitial.
 */
package in.belnenix.grampradhanposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends ListScreenTest {

	Class<? extends Activity> screen() {
		return Home.class;
	}

	int listId() {
		return R.id.list;
	}

	int refreshId() {
		return R.id.homeSwiperefresh;
	}

	/** Taps a template from the app's start, with the ads switch as given; the interstitial runs only when ads are on. */
	void openTemplate(String ads) throws Exception {
		// Restarts the server with the requested ads switch. Waiting until MainActivity has stored
		// that value in "djname001" means Home is opened only after the switch is known.
		server.stop();
		startServer(ads);
		MainActivity main = launch(true);
		SharedPreferences djname = main.getSharedPreferences("djname001", 0);
		waitFor(() -> ads.equals(djname.getString("ads", null)));
		click(main, "Start");
		Home home = next(main, Home.class);
		ListView list = home.findViewById(R.id.list);
		waitFor(() -> rows(list) == 3);
		shadowOf(list).performItemClick(0);
		waitFor(() -> rows(list) == 3 && title(list, 1).equals("flag.png"));

		InterstitialAd interstitial = ReflectionHelpers.getField(home, "mInterstitialAd");
		assertEquals(ads.equals("ON"), interstitial.isLoaded());
		SharedPreferences gram = home.getSharedPreferences("gram", 0);
		// Set to true so the assertion below proves that the template tap clears it.
		gram.edit().putBoolean("photo", true).commit();
		shadowOf(list).performItemClick(1);

		String url = home.songsList.get(1).get("artist");
		assertTrue(url.startsWith("http") && url.endsWith("/election/flag.png"));
		assertEquals(url, djname.getString("ulink", null));
		assertFalse(gram.getBoolean("photo", true));
		assertEquals(url, started(home, Editor.class).getStringExtra("path"));
		assertFalse(interstitial.isLoaded());
	}

	@Test
	public void templateOpensEditorThroughTheInterstitial() throws Exception {
		openTemplate("ON");
	}

	@Test
	public void templateOpensEditorWithAdsOff() throws Exception {
		openTemplate("OFF");
	}
}
