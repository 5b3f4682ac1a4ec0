/*
 * Flips the position screen's expanded flag, shows or hides the selected-positions layout to
 * match, and redraws the expand button.
 */
package brivonix.com.cn.area.library;

import android.view.View;

/**
 * 展开或收起已选职位
 */
public class PosExpandListener implements View.OnClickListener {
	private final MulSelectPosActivity activity;

	public PosExpandListener(MulSelectPosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.expanded = !activity.expanded;
		activity.selectedLayout.setVisibility(activity.expanded ? View.VISIBLE : View.GONE);
		activity.updateExpandButton();
	}
}
