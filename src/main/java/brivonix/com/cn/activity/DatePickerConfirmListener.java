/*
 * Confirm button of the birthday picker: copies the picked date into the birthday field, then
 * closes the picker dialog.
 */
package brivonix.com.cn.activity;

import android.view.View;

class DatePickerConfirmListener implements View.OnClickListener {
	private BrivonixBasicInfoActivity activity;

	DatePickerConfirmListener(BrivonixBasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.birthdayView.setText(activity.datePicker.getDate());
		activity.picker.getDialog().dismiss();
	}
}
