/*
 * Removes its one bound position from the selection through the activity's deselect, then
 * refreshes the expand button and the list check marks.
 */
package brivonix.com.cn.area.library;

import android.view.View;

public class PosSelectedRemoveListener implements View.OnClickListener {
	private final MulSelectPosActivity activity;
	private final Position position;

	public PosSelectedRemoveListener(MulSelectPosActivity activity, Position position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(View v) {
		activity.deselect(position);
		activity.updateExpandButton();
		activity.notifyAdapters();
	}
}
