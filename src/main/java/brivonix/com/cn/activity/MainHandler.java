/*
 * Reacts to the work-entry screen's results. After a delete it stores the returned resume, clears
 * the cached resume JSON and the selection, and then reloads; a load result only reloads. Failures
 * show a toast and skip the reload.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 0 resume loaded, 2 entries deleted (obj: the resume as stored), else failed.
 */
class MainHandler extends Handler {
	private BrivonixWorkMainActivity activity;

	MainHandler(BrivonixWorkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == 2) {
			activity.app.setUserInfo((JSONObject) msg.obj);
			activity.app.setResumeJson(null);
			activity.selectedItems.clear();
			activity.showToast("删除成功");
		} else if (msg.what != 0) {
			activity.showToast("请求失败，请稍后重试");
			return;
		}
		activity.loadData();
	}
}
