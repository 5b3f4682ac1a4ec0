/*
 * Empties the shared static selection of the area screen, then refreshes the expand button and
 * every list's check marks.
 */
package brivonix.com.cn.area.library;

import android.view.View;

public class AreaClearListener implements View.OnClickListener {
	private final MulSelectAreaActivity activity;

	public AreaClearListener(MulSelectAreaActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		MulSelectAreaActivity.selected.clear();
		activity.updateExpandButton();
		activity.notifyAdapters();
	}
}
