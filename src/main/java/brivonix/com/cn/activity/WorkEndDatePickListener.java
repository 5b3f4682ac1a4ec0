/*
 * Confirm button of the work end-date picker: it writes the chosen date text into the end date
 * view and closes the picker dialog.
 */
package brivonix.com.cn.activity;

import android.view.View;

class WorkEndDatePickListener implements View.OnClickListener {
	private BrivonixWorkDetailActivity activity;

	WorkEndDatePickListener(BrivonixWorkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.endDateView.setText(activity.datePicker.getDate());
		activity.dialog.getDialog().dismiss();
	}
}
