/*
 * Checks MainActivity's start-up: the storage permission request and both answers to it, the ads
 * switch fetched from the server and stored in "djname001", and Start clearing the "gram" flags
 * before opening Home. It also checks that Start and My Photos ask again without the permission,
 * and that the privacy button opens its page. answer replays the framework's permission result
 * through the activity's result dispatch, after askedPermission has seen the request recorded as a
 * started activity.
 */
package in.belnenix.grampradhanposter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	@Test
	public void launchAsksForStorageAndOnGrantMakesFolderAndOpensHome() {
		MainActivity main = launch(false);
		PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// Request code 1 is the code that answer later dispatches the result under.
		assertEquals(1, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		answer(main, PackageManager.PERMISSION_GRANTED);
		assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(MainActivity.mainDir).isDirectory());
		next(main, Home.class);
	}

	static void askedPermission(MainActivity main) {
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
	}

	/** Answers the storage request as the framework does, which also lets the app ask again. */
	static void answer(MainActivity main, int result) {
		askedPermission(main);
		// There is one result per requested permission, and both are set to the same value.
		Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result, result});
		// The "@android:requestPermissions:" who-string routes this result to
		// onRequestPermissionsResult rather than to onActivityResult.
		shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, answer);
	}

	@Test
	public void deniedPermissionSaysSo() {
		MainActivity main = launch(false);
		answer(main, PackageManager.PERMISSION_DENIED);
		assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void adsSwitchIsStoredAndDecidesTheNextBanner() throws Exception {
		server.stop();
		startServer("OFF");
		MainActivity first = launch(true);
		SharedPreferences prefs = first.getSharedPreferences("djname001", 0);
		waitFor(() -> "OFF".equals(prefs.getString("ads", null)));
		// The first launch shows its banner before the OFF value is stored. Only the next launch
		// reads OFF and hides the banner, so the switch takes effect one launch late.
		assertEquals(View.VISIBLE, first.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, launch(true).findViewById(R.id.adView).getVisibility());

		server.stop();
		startServer("ON");
		// This launch stores ON, and the launch after it shows the banner again.
		launch(true);
		waitFor(() -> "ON".equals(prefs.getString("ads", null)));
		assertEquals(View.VISIBLE, launch(true).findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void startClearsFlagsAndOpensHome() {
		MainActivity main = launch(true);
		SharedPreferences gram = main.getSharedPreferences("gram", 0);
		gram.edit().putBoolean("photo", true).putBoolean("name", true).commit();
		click(main, "Start");
		assertFalse(gram.getBoolean("photo", true));
		assertFalse(gram.getBoolean("name", true));
		next(main, Home.class);
	}

	@Test
	public void withoutPermissionStartAndMyPhotosAskAgain() {
		MainActivity main = launch(false);
		answer(main, PackageManager.PERMISSION_DENIED);
		click(main, "Start");
		// Start asked again, and answering it lets the next request be made.
		answer(main, PackageManager.PERMISSION_DENIED);
		click(main, "My Photos");
		askedPermission(main);
		// Without the permission, neither button opens another screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void privacyOpensThePolicyPage() {
		MainActivity main = launch(true);
		click(main, "Privacy Policy");
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://gramposter.example/privacy_policy_gpbanner.html", view.getDataString());
	}
}
