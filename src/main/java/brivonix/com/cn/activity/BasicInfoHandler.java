/*
 * Handles the basic-info save result. On 1 it stores the returned resume as the editors' copy,
 * clears resumeJson so it is loaded again, and moves on to the career step; otherwise the screen
 * stays open with a failure toast.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 1 saved (obj: the resume as stored), else failed.
 */
class BasicInfoHandler extends Handler {
	private BrivonixBasicInfoActivity activity;

	BasicInfoHandler(BrivonixBasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == 1) {
			activity.app.setUserInfo((JSONObject) msg.obj);
			activity.app.setResumeJson(null);
			activity.showToast("保存成功");
			activity.openCareerActivity();
			activity.finish();
		} else {
			activity.showToast("保存失败，请稍后重试");
		}
	}
}
