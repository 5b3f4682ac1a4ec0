/*
 * On message 1, stores the resume JSON in the activity and in the application's resume and
 * user-info holders, binds it to the views and sets progress 2. Any other code sets progress 4.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 1 resume loaded, else failed.
 */
class PreviewHandler extends Handler {
	private BrivonixResumePreviewActivity activity;

	PreviewHandler(BrivonixResumePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.resumeJson = (JSONObject) msg.obj;
			activity.app.setResumeJson(activity.resumeJson);
			activity.app.setUserInfo(activity.resumeJson);
			activity.bindResumeData();
			activity.progressLayout.setProgress(2);
		} else {
			activity.progressLayout.setProgress(4);
		}
	}
}
