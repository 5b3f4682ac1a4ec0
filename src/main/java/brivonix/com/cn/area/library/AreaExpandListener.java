/*
 * Flips the expanded flag, shows or hides the selected-areas layout to match, and has the activity
 * redraw the expand button for the new state.
 */
package brivonix.com.cn.area.library;

import android.view.View;

/**
 * 展开或收起已选地区
 */
public class AreaExpandListener implements View.OnClickListener {
	private final MulSelectAreaActivity activity;

	public AreaExpandListener(MulSelectAreaActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.expanded = !activity.expanded;
		activity.selectedLayout.setVisibility(activity.expanded ? View.VISIBLE : View.GONE);
		activity.updateExpandButton();
	}
}
