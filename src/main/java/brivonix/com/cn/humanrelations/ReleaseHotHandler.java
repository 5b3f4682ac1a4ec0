/*
 * On a zero result from publishing a hot post, returns RESULT_OK with the extra result set to
 * fresh and closes ReleaseHotActivty; otherwise it toasts a publish failure.
 */
package brivonix.com.cn.humanrelations;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class ReleaseHotHandler extends Handler {
	private ReleaseHotActivty activity;

	ReleaseHotHandler(ReleaseHotActivty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			if (new JSONObject((String) msg.obj).getInt("result") == 0) {
				activity.showToast("发布成功");
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", "fresh"));
				activity.finish();
				return;
			}
		} catch (Exception e) {
		}
		activity.showToast("发布失败");
	}
}
