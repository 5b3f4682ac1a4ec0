/*
 * Writes the picker's date into the start-date field, then closes the picker dialog.
 */
package brivonix.com.cn.activity;

import android.view.View;

class BeginDatePickListener implements View.OnClickListener {
	private BrivonixWorkDetailActivity activity;

	BeginDatePickListener(BrivonixWorkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.beginDateView.setText(activity.datePicker.getDate());
		activity.dialog.getDialog().dismiss();
	}
}
