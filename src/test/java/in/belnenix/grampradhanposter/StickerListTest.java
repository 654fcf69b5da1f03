/*
 * Runs the shared list-screen tests on StickerList and checks its own role when opened from the
 * Editor. Tapping an image downloads it, and a failed download toasts and stays on the list. A
 * successful one finishes with result code 2 and the file path as "sticker".
 */
package in.belnenix.grampradhanposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StickerListTest extends ListScreenTest {

	Class<? extends Activity> screen() {
		return StickerList.class;
	}

	int listId() {
		return R.id.sticker_list;
	}

	int refreshId() {
		return R.id.stickerSwiperefresh;
	}

	@Test
	public void tapOnAnImageDownloadsItAndReturnsItToTheEditor() throws Exception {
		Editor editor = EditorTest.openEditor(launch(true));
		click(editor, "Clip Art");
		StickerList stickers = next(editor, StickerList.class);
		ListView list = stickers.findViewById(R.id.sticker_list);
		waitFor(() -> rows(list) == 3);
		shadowOf(list).performItemClick(1);
		waitFor(() -> rows(list) == 2 && title(list, 0).equals("diya"));
		// Waits out the first list's requests so the server is stopped with none in flight.
		waitFor(() -> server.modes.size() == 4);
		settle();

		// A failed download says so and stays on the list.
		server.stop();
		shadowOf(list).performItemClick(0);
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		assertFalse(stickers.isFinishing());

		startServer("ON");
		shadowOf(list).performItemClick(0);
		waitFor(stickers::isFinishing);

		assertEquals(2, shadowOf(stickers).getResultCode());
		File sticker = new File(shadowOf(stickers).getResultIntent().getStringExtra("sticker"));
		// A length equal to the catalog file's shows that the download wrote the whole image. The
		// file is then deleted from the shared folder.
		assertEquals(new File(CATALOG, "festival/diya.png").length(), sticker.length());
		sticker.delete();
	}
}
