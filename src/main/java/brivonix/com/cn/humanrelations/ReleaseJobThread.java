/*
 * Captures the job form's fields as name/value pairs at construction. run posts them without an id
 * to the same save endpoint PostSaveThread uses and hands the raw reply to the activity's handler.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

// 把表单作为一条人脉圈职位帖发布（参数名同 PostEntity 的字段）
class ReleaseJobThread extends Thread {
	private ReleaseJobActivity activity;
	private String[] params;

	ReleaseJobThread(ReleaseJobActivity activity) {
		this.activity = activity;
		// Only email is trimmed. Location comes from the static ReleaseJobActivity.locationView,
		// and picker rows send their display text with no code.
		params = new String[] { "company", activity.companyInput.getText().toString(),
				"email", activity.emailInput.getText().toString().trim(),
				"name", activity.positionInput.getText().toString(),
				"liveCity", ReleaseJobActivity.locationView.getText().toString(),
				"workCategory", activity.directionView.getText().toString(),
				"workingContent", activity.levelView.getText().toString(),
				"salary", activity.expectView.getText().toString(),
				"workingYear", activity.experienceView.getText().toString(),
				"education", activity.educationView.getText().toString(),
				"experience", activity.descriptionInput.getText().toString() };
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(0,
				CircleRequest.post(activity, HttpUrlConstants.URL + "/friends/saveFriendsPost.do", params)).sendToTarget();
	}
}
