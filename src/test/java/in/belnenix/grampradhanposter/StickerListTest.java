package in.belnenix.grampradhanposter;

import android.app.Activity;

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
}
