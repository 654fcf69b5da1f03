package com.wang.avi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for AVLoadingIndicatorView (not served by a reachable registry): the platform's running
 * indeterminate progress indicator, drawn in the colour given.
 */
public class AVLoadingIndicatorView extends ProgressBar {
	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public void setIndicatorColor(int color) {
		setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
