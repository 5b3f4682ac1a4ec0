/*
 * Posts a comment on the current hot item to URL_28 and reports the reply to the activity's
 * handler with code 2.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class HotCommentSubmitThread extends Thread {
	private HotItemActivity activity;
	private String content;

	HotCommentSubmitThread(HotItemActivity activity) {
		this.activity = activity;
		// The text is read in the constructor, on the calling thread, not inside run().
		content = activity.commentEdit.getText().toString().trim();
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(2,
				CircleRequest.post(activity, HttpUrlConstants.URL_28,
						"id", activity.hotEntity.getId(), "content", content)).sendToTarget();
	}
}
