/*
 * Fetches the comments for the activity's current hot item from URL_29 and hands the reply to its
 * handler with code 1, which binds the comments.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class HotCommentRefreshThread extends Thread {
	private HotItemActivity activity;

	HotCommentRefreshThread(HotItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(1,
				CircleRequest.post(activity, HttpUrlConstants.URL_29,
						"id", activity.hotEntity.getId())).sendToTarget();
	}
}
