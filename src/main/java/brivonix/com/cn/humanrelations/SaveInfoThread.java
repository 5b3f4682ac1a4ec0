/*
 * Saves the circle profile from ModifyInfoActivity. The constructor reads the text inputs and
 * picker rows into name/value pairs, and run posts them to saveUserCircle.do and sends the reply
 * to modifyHandler as code 2. ModifyInfoHandler treats any code other than 1 as a save reply.
 */
package brivonix.com.cn.humanrelations;

import android.widget.TextView;

import brivonix.com.cn.common.http.HttpUrlConstants;

// 保存人脉圈名片：选项行的代码取 tag（未设时取文字），名称取文字
class SaveInfoThread extends Thread {
	private ModifyInfoActivity activity;
	private String[] params;

	SaveInfoThread(ModifyInfoActivity activity) {
		this.activity = activity;
		TextView location = ModifyInfoActivity.jobLocationView;
		// Each picker row sends a code and a name. jobOpportunity is purposeIndex as a decimal
		// string, the same key OptionClickListener saves on its own.
		params = new String[] { "realName", activity.realNameInput.getText().toString(),
				"companyName", activity.companyNameInput.getText().toString(),
				"position", activity.positionInput.getText().toString(),
				"email", activity.emailInput.getText().toString(),
				"jobSkill", activity.jobSkillInput.getText().toString(),
				"sex", tag(activity.sexView), "sexName", text(activity.sexView),
				"jobSortId", tag(activity.jobSortView), "jobSortName", text(activity.jobSortView),
				"jobLevel", tag(activity.jobLevelView), "jobLevelName", text(activity.jobLevelView),
				"education", tag(activity.educationView), "educationName", text(activity.educationView),
				"workYear", tag(activity.workYearView), "workYearName", text(activity.workYearView),
				"jobLocation", tag(location), "jobLocationName", text(location),
				"jobOpportunity", String.valueOf(activity.purposeIndex) };
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	/**
	 * Unlike PostSaveThread's version, a missing tag falls back to the shown text, so an untagged
	 * row sends the same string as both its code and its name.
	 */
	private static String tag(TextView view) {
		return view.getTag() == null ? text(view) : view.getTag().toString();
	}

	@Override
	public void run() {
		activity.modifyHandler.obtainMessage(2,
				CircleRequest.post(activity, HttpUrlConstants.URL + "/saveUserCircle.do", params)).sendToTarget();
	}
}
