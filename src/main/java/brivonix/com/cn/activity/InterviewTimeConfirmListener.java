/*
 * On confirm, joins the picked date and time with one space into interviewDate, shows it, closes
 * the picker dialog and then rebuilds the invite message.
 */
package brivonix.com.cn.activity;

import android.view.View;

class InterviewTimeConfirmListener implements View.OnClickListener {
	private InviteInterviewActivity activity;

	InterviewTimeConfirmListener(InviteInterviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.interviewDate = activity.datePicker.getDate() + " " + activity.timePicker.getTime();
		activity.dateText.setText(activity.interviewDate);
		activity.dialog.getDialog().dismiss();
		activity.buildInviteMessage();
	}
}
