/*
 * Routes clicks on the hot item screen: the back button closes the activity, and any other view
 * submits the comment.
 */
package brivonix.com.cn.humanrelations;

import android.view.View;

import brivonix.com.cn.R;

class SubmitClickListener implements View.OnClickListener {
	private HotItemActivity activity;

	SubmitClickListener(HotItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			activity.finish();
		} else {
			activity.submitComment();
		}
	}
}
