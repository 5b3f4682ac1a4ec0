/*
 * Back button on the location screen: any click closes the activity.
 */
package brivonix.com.cn.community;

import android.view.View;

class GeoCoderBackClickListener implements View.OnClickListener {
	private GeoCoderLocationActivity activity;

	GeoCoderBackClickListener(GeoCoderLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
