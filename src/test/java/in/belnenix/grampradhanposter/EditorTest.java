/*
 * Walks the editor through its whole flow. Save refuses until a photo and then a name are given, a
 * blank name is rejected, and clip art comes back from StickerList. A complete save writes a
 * non-empty file in MainActivity.mainDir and opens ImageShow on it. openEditor is also used by
 * StickerListTest to reach the clip art screen.
 */
package in.belnenix.grampradhanposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EditorTest extends AppTest {
	static final String TEMPLATE = "http://gramposter.example/festival/diya.png";

	static Editor openEditor(Activity from) {
		return Robolectric.buildActivity(Editor.class, new Intent(from, Editor.class).putExtra("path", TEMPLATE)).setup().get();
	}

	/**
	 * Opens the Name dialog, types into its EditText and presses OK. Idling the main looper then
	 * runs anything the click posted before the caller asserts.
	 */
	static void enterName(Editor editor, String name) {
		click(editor, "Name");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void posterTakesPhotoNameAndClipArtAndIsSavedOnceComplete() {
		MainActivity main = launch(true);
		Editor editor = openEditor(main);
		// Waits for Glide to fill the template so the screen is loaded before the first Save is
		// tried.
		waitFor(() -> ((ImageView) editor.findViewById(R.id.editorTemplate)).getDrawable() != null);
		click(editor, "Save");
		assertEquals("Please add a photo", ShadowToast.getTextOfLatestToast());

		click(editor, "Photo");
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Delivers the gallery result as the framework would, with a catalog file URI standing for
		// the picked image.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(CATALOG, "village/well.png"))));
		waitFor(() -> ((ImageView) editor.findViewById(R.id.editorPhoto)).getDrawable() != null);
		click(editor, "Save");
		assertEquals("Please add a name", ShadowToast.getTextOfLatestToast());

		// A single space trims to empty, so it must toast and leave the "name" flag false.
		enterName(editor, " ");
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.getSharedPreferences("gram", 0).getBoolean("name", false));
		enterName(editor, "Ramesh");
		assertEquals("Ramesh", ((TextView) editor.findViewById(R.id.editorName)).getText().toString());

		click(editor, "Clip Art");
		assertTrue(new File("/sdcard/ff/").isDirectory());
		Intent clipArt = started(editor, StickerList.class);
		// Result code 2 is the only code Editor accepts from StickerList.
		shadowOf(editor).receiveResult(clipArt, 2, new Intent().putExtra("sticker", new File(CATALOG, "festival/rangoli.png").getPath()));
		waitFor(() -> ((ImageView) editor.findViewById(R.id.editorSticker)).getDrawable() != null);

		click(editor, "Save");
		File poster = new File(started(editor, ImageShow.class).getStringExtra("path"));
		assertEquals(new File(MainActivity.mainDir), poster.getParentFile());
		assertTrue(poster.length() > 0);
	}
}
