/*
 * Saves an edited post. The constructor reads every form field on the creating thread, and run
 * posts them as name/value pairs to the save endpoint and hands the reply to the activity's
 * handler as code 0.
 */
package brivonix.com.cn.humanrelations;

import android.widget.TextView;

import brivonix.com.cn.common.http.HttpUrlConstants;

class PostSaveThread extends Thread {
	private HRPostEditActivity activity;
	private String[] params;

	/**
	 * Views are read here rather than in run, so the thread must be constructed on the UI thread.
	 */
	PostSaveThread(HRPostEditActivity activity) {
		this.activity = activity;
		// Pairs must stay in name, value order. Each picker row sends its shown text as the name
		// and its tag as the code, and a row with no tag sends an empty code.
		params = new String[] { "id", activity.postEntity.getId(), "name", activity.nameEdit.getText().toString(),
				"age", activity.ageEdit.getText().toString(), "email", activity.contactEdit.getText().toString(),
				"experience", activity.experienceEdit.getText().toString(),
				"liveCity", text(activity.liveCityView), "liveCityCode", tag(activity.liveCityView),
				"education", text(activity.educationView), "educationCode", tag(activity.educationView),
				"workingYear", text(activity.workingYearView), "workingYearCode", tag(activity.workingYearView),
				"salary", text(activity.salaryView), "salaryCode", tag(activity.salaryView),
				"workCategory", text(activity.workCategoryView), "workCategoryCode", tag(activity.workCategoryView),
				"workingContent", text(activity.workingContentView), "workingContentCode", tag(activity.workingContentView) };
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	private static String tag(TextView view) {
		return view.getTag() == null ? "" : view.getTag().toString();
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(0,
				CircleRequest.post(activity, HttpUrlConstants.URL + "/friends/saveFriendsPost.do", params)).sendToTarget();
	}
}
