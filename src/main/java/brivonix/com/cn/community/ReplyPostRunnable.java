/*
 * Runs the reply request on a worker thread and turns its JSON into one message.
 */
package brivonix.com.cn.community;

import org.json.JSONObject;

/** 发表对楼层的回复，结果交给 postReplyHandler（arg1 1 成功，obj 为服务器的提示） */
class ReplyPostRunnable implements Runnable {
	private BBsMoreReplyActivity activity;
	private String content;
	private int isQuote;

	ReplyPostRunnable(BBsMoreReplyActivity activity, String content, int isQuote) {
		this.activity = activity;
		this.content = content;
		this.isQuote = isQuote;
	}

	@Override
	public void run() {
		boolean ok = false;
		String message = "";
		try {
			JSONObject json = new JSONObject(activity.requestReply(content, isQuote));
			// A result of 0 means success. A parse error or missing result leaves ok false and
			// message empty, so the handler shows its default failure text.
			ok = json.getInt("result") == 0;
			message = json.optString("message");
		} catch (Exception e) {
		}
		activity.postReplyHandler.obtainMessage(0, ok ? 1 : 0, 0, message).sendToTarget();
	}
}
