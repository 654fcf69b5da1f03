package in.belnenix.grampradhanposter;

import android.app.Activity;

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
}
