/*
 * Defines tests that run once for each subclass, and each subclass names its activity, list view
 * id and swipe-refresh id. This holds Home and StickerList to the same behaviour. The tests read
 * server.modes, the ordered request kinds the server received, to check which requests a screen
 * made and in what order. open starts the screen with a given intent, and swipe feeds raw touch
 * events to the refresh layout to trigger a reload.
 */
package in.belnenix.grampradhanposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules that Home and StickerList share, run on each: index, keyMatch, search, nextPager, refresh and errors. */
public abstract class ListScreenTest extends AppTest {

	abstract Class<? extends Activity> screen();

	abstract int listId();

	abstract int refreshId();

	Activity open(Intent intent) {
		// setClassName keeps the caller's extras, such as "q", while pointing the intent at the
		// subclass's screen.
		return Robolectric.buildActivity(screen(), intent.setClassName("in.belnenix.grampradhanposter", screen().getName())).setup().get();
	}

	/** Pulls the list down from its top, as a finger does. */
	void swipe(Activity activity) {
		View layout = activity.findViewById(refreshId());
		long t = SystemClock.uptimeMillis();
		// A down at y=20, moves to 60 and 300, then an up at 300, all at x=100. That makes a
		// 280-pixel downward pull from near the top, with event times t to t+3 kept in order.
		int[] ys = {20, 60, 300};
		for (int i = 0; i < ys.length; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void indexRowsThenATapOnACategoryListsItsImages() {
		Activity activity = open(new Intent());
		ListView list = activity.findViewById(listId());
		waitFor(() -> rows(list) == 3);
		assertEquals("election", title(list, 0));
		assertEquals("village", title(list, 2));
		waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.list_image)).getDrawable() != null);
		// The index page asks for a next page after it loads, and waiting for that request keeps
		// the order asserted below fixed.
		waitFor(() -> server.modes.contains("nextPager"));

		shadowOf(list).performItemClick(1);
		waitFor(() -> rows(list) == 2);
		assertTrue(title(list, 0).startsWith("diya"));
		assertTrue(title(list, 1).startsWith("rangoli"));
		// Each list asks once for a next page, which is empty here, and then waits for a scroll.
		waitFor(() -> server.modes.size() == 4);
		// settle gives any extra request time to arrive, so an exact list of four proves that no
		// further page was fetched.
		settle();
		assertEquals(Arrays.asList("index", "nextPager", "keyMatch", "nextPager"), server.modes);
	}

	@Test
	public void queryListsItsSearchRowsAloneAndSwipeReloadsAll() {
		Activity activity = open(new Intent().putExtra("q", "flag"));
		ListView list = activity.findViewById(listId());
		waitFor(() -> rows(list) == 1);
		assertTrue(title(list, 0).startsWith("flag"));
		// Counting the Volley threads before the swipe lets the later assertion show that the
		// reload reused the same queue.
		long dispatchers = dispatchers();

		swipe(activity);
		waitFor(() -> rows(list) == 7);
		assertEquals(2, Collections.frequency(server.modes, "search"));
		assertFalse(server.modes.contains("index"));
		// One request queue serves all of a screen's requests.
		assertEquals(dispatchers, dispatchers());
	}

	@Test
	public void failedRequestSaysErrorAndNoNetworkRetrySearchesAgain() throws Exception {
		server.stop();
		Activity activity = open(new Intent());
		waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the swipe show the No Network dialog instead of sending a
		// request.
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		swipe(activity);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Network", shadowOf(dialog).getTitle());

		// The server is back before Retry is pressed, so the retried request succeeds and its
		// first recorded mode is search.
		startServer("ON");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ListView list = activity.findViewById(listId());
		waitFor(() -> rows(list) == 7);
		assertEquals("search", server.modes.get(0));
	}
}
