package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx's SwipeRefreshLayout (Google's repository is not reached here): a layout
 * around one list whose pull-down, while the list is at its top, calls onRefresh once per gesture.
 * No spinner is drawn.
 */
public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private final int pullDistance;
	private float downY;
	private boolean pulled;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = 4 * ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
	}

	private boolean pullingDown(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulled = false;
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() > downY
				&& !getChildAt(0).canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pullingDown(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullingDown(event) && !pulled && event.getY() - downY > pullDistance) {
			pulled = true;
			if (listener != null) {
				listener.onRefresh();
			}
		}
		return true;
	}
}
