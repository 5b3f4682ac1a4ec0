/*
 * Removes its one bound city from the selection through the activity's deselect, then refreshes
 * the expand button and the list marks.
 */
package brivonix.com.cn.area.library;

import android.view.View;

public class AreaSelectedRemoveListener implements View.OnClickListener {
	private final MulSelectAreaActivity activity;
	private final City city;

	public AreaSelectedRemoveListener(MulSelectAreaActivity activity, City city) {
		this.activity = activity;
		this.city = city;
	}

	public void onClick(View v) {
		activity.deselect(city);
		activity.updateExpandButton();
		activity.notifyAdapters();
	}
}
