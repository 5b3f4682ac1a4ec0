/*
 * Confirm button of the begin-date picker: it copies the picker's date text into the begin date
 * view and closes the picker dialog.
 */
package brivonix.com.cn.activity;

import android.view.View;

class StartDatePickListener implements View.OnClickListener {
	private BrivonixEducationEditActivity activity;

	StartDatePickListener(BrivonixEducationEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.beginDateView.setText(activity.datePicker.getDate());
		activity.pickerDialog.getDialog().dismiss();
	}
}
