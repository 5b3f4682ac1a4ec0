/*
 * Button listener and Handler in one object for the interview invitation screen. A click shows a
 * progress dialog and posts the memReply extra to replyInterview.do on a new thread. The reply
 * comes back to this same object, which closes the dialog and shows whether the reply went
 * through.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** Replies to the invitation: the server marks the invitation with this text as accepted. */
class InterViewDetailReplyListener extends Handler implements View.OnClickListener {
	private final BrivonixInterViewDetailActivity activity;

	InterViewDetailReplyListener(BrivonixInterViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgress("回复中...");
		new Thread() {
			@Override
			public void run() {
				// Runs on the background thread; sendMessage hands the reply, which may be null,
				// to handleMessage on this handler's own looper.
				sendMessage(obtainMessage(0, SeekerRequest.post(activity, HttpUrlConstants.URL + "/interview/replyInterview.do",
						"memReply", activity.getIntent().getStringExtra("memReply"))));
			}
		}.start();
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		activity.dismissProgress();
		// Only a reply with result 0 counts as success; a null reply or a missing result counts as
		// failure.
		activity.showToast(json != null && json.optInt("result", 1) == 0 ? "已回复企业，将按时参加面试" : "回复失败，请稍后再试");
	}
}
