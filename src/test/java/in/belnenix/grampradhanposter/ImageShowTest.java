/*
 * Opens ImageShow on a catalog file and checks four things: the image is shown; the share and
 * WhatsApp buttons start an ACTION_SEND chooser carrying the path; Back must be pressed twice to
 * leave; and the rating dialog appears on the fifth spaced-out Back. The helper shared checks the
 * chooser that both buttons have in common and returns the inner send intent, so each test only
 * has to check its package.
 */
package in.belnenix.grampradhanposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ImageShowTest extends AppTest {
	static final String PATH = new File(CATALOG, "festival/diya.png").getAbsolutePath();

	static ImageShow open() {
		return Robolectric.buildActivity(ImageShow.class, new Intent().putExtra("path", PATH)).setup().get();
	}

	/** The ACTION_SEND that the chooser started by the given button carries. */
	static Intent shared(ImageShow show, int button) {
		show.findViewById(button).performClick();
		Intent chooser = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream extra is the plain path parsed as a Uri, so PATH is compared in that same
		// form.
		assertEquals(Uri.parse(PATH), send.getParcelableExtra(Intent.EXTRA_STREAM));
		return send;
	}

	@Test
	public void showsTheImageAndSharesIt() {
		ImageShow show = open();
		assertNotNull(((BitmapDrawable) ((ImageView) show.findViewById(R.id.imageshowImageView)).getDrawable()).getBitmap());
		assertNull(shared(show, R.id.videoplayerImageShare).getPackage());

		show.findViewById(R.id.videoplayerImageWhat).performClick();
		// With no com.whatsapp package installed the button only toasts and starts nothing.
		// Installing a PackageInfo through the shadow package manager makes the second press share
		// with that package set.
		assertEquals("Whatsapp In Not Installed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(show).getNextStartedActivity());
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(show.getPackageManager()).installPackage(whatsApp);
		assertEquals("com.whatsapp", shared(show, R.id.videoplayerImageWhat).getPackage());
	}

	@Test
	public void backTwiceLeaves() {
		ImageShow show = open();
		// No looper time passes between the two presses, so the second one counts as the quick
		// repeat that leaves.
		show.onBackPressed();
		assertEquals("Please click BACK again to back", ShadowToast.getTextOfLatestToast());
		assertFalse(show.isFinishing());
		show.onBackPressed();
		assertTrue(show.isFinishing());
	}

	/** Presses Back the given number of times, each long enough after the last not to leave. */
	static void back(ImageShow show, int times) {
		for (int i = 0; i < times; i++) {
			show.onBackPressed();
			// Idling three seconds after each press lets the double-Back window lapse, so every
			// press counts on its own instead of closing the screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
	}

	static void answerRating(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enjoying App! Rate Us", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratingIsAskedFromTheFifthBack() {
		ImageShow show = open();
		SharedPreferences rater = show.getSharedPreferences("apprater", 0);
		back(show, 4);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(show, 1);
		answerRating(AlertDialog.BUTTON_NEGATIVE);
		// Declining resets launch_count to 0, so five more spaced presses are needed before the
		// dialog shows again.
		assertEquals(0, rater.getLong("launch_count", -1));

		back(show, 5);
		answerRating(AlertDialog.BUTTON_POSITIVE);
		assertTrue(rater.getBoolean("dontshowagain", false));
		Intent store = shadowOf(show).getNextStartedActivity();
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("https://play.google.com/store/apps/details?id=in.belnenix.grampradhanposter", store.getDataString());
	}
}
