/*
 * OK button of the date dialog on the job form: it copies the picked date into the date field and
 * closes the dialog.
 */
package brivonix.com.cn.company;

import android.view.View;

class DatePickerConfirmListener implements View.OnClickListener {
	private PublishPostActivity activity;

	DatePickerConfirmListener(PublishPostActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dateText.setText(activity.datePicker.getDate());
		activity.optionDialog.getDialog().dismiss();
	}
}
