/*
 * When the field loses focus, copies the typed position into the job-function view.
 */
package brivonix.com.cn.activity;

import android.view.View;

/**
 * A position typed by hand stands for the job function, with code "0" (no category).
 */
class OtherPositionFocusListener implements View.OnFocusChangeListener {
	private BrivonixWorkDetailActivity activity;

	OtherPositionFocusListener(BrivonixWorkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String position = activity.otherPositionEdit.getText().toString().trim();
		// Gaining focus, or leaving the field blank or whitespace-only, changes nothing, so an
		// earlier picked function stays.
		if (!hasFocus && position.length() > 0) {
			activity.jobFunctionView.setText(position);
			activity.jobFunctionView.setTag("0");
		}
	}
}
