package brivonix.com.cn.humanrelations;

import android.widget.TextView;

import brivonix.com.cn.common.http.HttpUrlConstants;

class PostSaveThread extends Thread {
	private HRPostEditActivity activity;
	private String[] params;

	PostSaveThread(HRPostEditActivity activity) {
		this.activity = activity;
		params = new String[] { "id", activity.postEntity.getId(), "name", activity.nameEdit.getText().toString(),
				"age", activity.ageEdit.getText().toString(), "email", activity.contactEdit.getText().toString(),
				"experience", activity.experienceEdit.getText().toString(),
				"liveCity", text(activity.positionView), "liveCityCode", tag(activity.positionView),
				"education", text(activity.educationView), "educationCode", tag(activity.educationView),
				"workingYear", text(activity.titleView), "workingYearCode", tag(activity.titleView),
				"salary", text(activity.salaryView), "salaryCode", tag(activity.salaryView),
				"workCategory", text(activity.locationView), "workCategoryCode", tag(activity.locationView),
				"workingContent", text(activity.descriptionView), "workingContentCode", tag(activity.descriptionView) };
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
