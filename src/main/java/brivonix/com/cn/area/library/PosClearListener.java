/*
 * Empties the position screen's shared static selection, then refreshes the expand button and all
 * the list check marks.
 */
package brivonix.com.cn.area.library;

import android.view.View;

public class PosClearListener implements View.OnClickListener {
	private final MulSelectPosActivity activity;

	public PosClearListener(MulSelectPosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		MulSelectPosActivity.selected.clear();
		activity.updateExpandButton();
		activity.notifyAdapters();
	}
}
