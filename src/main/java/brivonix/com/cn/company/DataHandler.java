/*
 * Receives the resume detail reply on the main thread, stores it as resumeJson, shows it and then
 * handles any pending invite.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class DataHandler extends Handler {
	private ResumeDetailActivity activity;

	DataHandler(ResumeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			activity.resumeJson = new JSONObject((String) msg.obj);
		} catch (Exception e) {
			// A missing or unparsable reply shows the error page, and binding is skipped.
			activity.progressLayout.setProgress(1);
			return;
		}
		activity.bindResume();
		activity.progressLayout.setProgress(2);
		// Runs only after the resume has been bound and is visible.
		activity.handleInviteResult();
	}
}
