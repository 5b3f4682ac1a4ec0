/*
 * Confirm button of the end date picker: writes the picked date into the end date field, then
 * closes the picker dialog.
 */
package brivonix.com.cn.activity;

import android.view.View;

class EndDatePickListener implements View.OnClickListener {
	private BrivonixEducationEditActivity activity;

	EndDatePickListener(BrivonixEducationEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.endDateView.setText(activity.datePicker.getDate());
		activity.pickerDialog.getDialog().dismiss();
	}
}
