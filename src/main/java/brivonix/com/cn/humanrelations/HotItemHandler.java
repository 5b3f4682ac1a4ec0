/*
 * Routes hot item replies by message code after hiding the progress dialog. Code 1 binds comments,
 * code 2 is a comment submission, and other codes carry like and dislike counts.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class HotItemHandler extends Handler {
	private HotItemActivity activity;

	HotItemHandler(HotItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (msg.what == 1) {
				activity.bindHotComment(json);
			} else if (json.getInt("result") != 0) {
				activity.showToast(msg.what == 2 ? "回复失败" : "你已经评价过了");
			} else if (msg.what == 2) {
				activity.commentEdit.setText("");
				activity.loadComments(false);
			} else {
				activity.likeCountView.setText(json.getString("likeCount"));
				activity.dislikeCountView.setText(json.getString("dislikeCount"));
			}
		} catch (Exception e) {
			activity.showToast("网络无连接");
		}
	}
}
