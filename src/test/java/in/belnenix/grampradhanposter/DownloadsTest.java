/*
 * Checks that My Photos lists the files in MainActivity.mainDir newest first by modification time,
 * and that tapping a row opens ImageShow on that row's file.
 */
package in.belnenix.grampradhanposter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DownloadsTest extends AppTest {

	@Test
	public void myPhotosListsSavedPostersNewestFirstAndOpensTheTappedOne() throws Exception {
		MainActivity main = launch(true);
		File older = new File(MainActivity.mainDir, "Poster_1.png");
		File newer = new File(MainActivity.mainDir, "Poster_2.png");
		Files.copy(new File(CATALOG, "village/well.png").toPath(), older.toPath());
		Files.copy(new File(CATALOG, "village/tree.png").toPath(), newer.toPath());
		// Explicit times make the order independent of copy order: 2000000 is later than 1000000,
		// so Poster_2.png must be row 0.
		older.setLastModified(1000000);
		newer.setLastModified(2000000);

		click(main, "My Photos");
		Downloads downloads = next(main, Downloads.class);
		ListView list = downloads.findViewById(R.id.downloadsList);
		assertEquals(2, rows(list));
		assertEquals("Poster_2.png", title(list, 0));
		assertEquals("Poster_1.png", title(list, 1));

		// Row 1 holds the older file, so the path extra must be that file's path.
		shadowOf(list).performItemClick(1);
		assertEquals(older.getAbsolutePath(), started(downloads, ImageShow.class).getStringExtra("path"));
	}
}
