/*
 * Handles the reply of a post status change on the UI thread, always closing the progress dialog
 * first. Only result 1 counts as success: the screen broadcasts the update and finishes. Other
 * results show the reply's msg or a default, and an unparsable reply shows a network error.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PostActionHandler extends Handler {
	private PostDetailActivity activity;

	PostActionHandler(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getInt("result") != 1) {
				activity.showToast(json.optString("msg", "操作失败"));
				return;
			}
		} catch (Exception e) {
			activity.showToast("操作失败，请检查网络");
			return;
		}
		activity.showToast("操作成功");
		activity.sendUpdateBroadcast();
		activity.finish();
	}
}
