/*
 * Main-thread handler that takes a reloaded resume response and rebuilds ResumeDetailActivity's
 * sections.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class UpdateHandler extends Handler {
	private ResumeDetailActivity activity;

	UpdateHandler(ResumeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress is dismissed before parsing, so it closes even when the response is bad.
		activity.dismissProgress();
		try {
			activity.resumeJson = new JSONObject((String) msg.obj);
		} catch (Exception e) {
			activity.showToast("加载失败，请检查网络");
			return;
		}
		// All six section layouts are emptied first, so bindResume adds its rows to empty layouts
		// and none are shown twice.
		activity.skillsLayout.removeAllViews();
		activity.jobInfoLayout.removeAllViews();
		activity.workExpLayout.removeAllViews();
		activity.projectExpLayout.removeAllViews();
		activity.educationLayout.removeAllViews();
		activity.photoLayout.removeAllViews();
		activity.bindResume();
		activity.handleInviteResult();
	}
}
