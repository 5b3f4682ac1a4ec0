/*
 * Reports the outcome of refreshing a post: a zero result toasts success, and any other result or
 * an unparseable reply toasts failure; the screen stays open either way.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PostRefreshHandler extends Handler {
	private HRPostDetailActivity activity;

	PostRefreshHandler(HRPostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			if (new JSONObject((String) msg.obj).getInt("result") == 0) {
				activity.showToast("刷新成功");
				return;
			}
		} catch (Exception e) {
		}
		activity.showToast("刷新失败");
	}
}
