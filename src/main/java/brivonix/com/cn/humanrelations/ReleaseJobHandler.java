/*
 * After a zero result from publishing the job post, finishes ReleaseJobActivity with RESULT_OK,
 * which the opener receives under its request code (272 from ReleasePostReleaseListener);
 * otherwise it toasts a failure.
 */
package brivonix.com.cn.humanrelations;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class ReleaseJobHandler extends Handler {
	private ReleaseJobActivity activity;

	ReleaseJobHandler(ReleaseJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			if (new JSONObject((String) msg.obj).getInt("result") == 0) {
				activity.showToast("发布成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				return;
			}
		} catch (Exception e) {
		}
		activity.showToast("发布失败");
	}
}
