/*
 * Handles the nearby-jobs title bar and tool bar by view id. Request code 10 lets NearJobActivity
 * tell the filter screen's result apart.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.view.View;

import brivonix.com.cn.R;

/** Nearby jobs' title and bar: back, list/map switch, filter, locate again. */
class ButtonClickListener implements View.OnClickListener {
	private final NearJobActivity activity;

	ButtonClickListener(NearJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearjob_back_button:
			activity.finish();
			break;
		case R.id.toggle_icon:
			activity.toggleViewMode();
			break;
		case R.id.filter_layout:
			activity.startActivityForResult(new Intent(activity, NearjobScreening.class), 10);
			break;
		default:
			// Every id without a case of its own, not only the locate button, asks for a new
			// location.
			activity.requestLocation();
		}
	}
}
