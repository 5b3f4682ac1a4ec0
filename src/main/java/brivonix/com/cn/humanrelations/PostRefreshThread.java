/*
 * Posts the current post's id to the refresh endpoint on a worker thread and passes the raw reply
 * to refreshHandler, not to the detail handler.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class PostRefreshThread extends Thread {
	private HRPostDetailActivity activity;

	PostRefreshThread(HRPostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.obtainMessage(0,
				CircleRequest.post(activity, HttpUrlConstants.URL + "/friends/refreshFriendsPost.do",
						"id", activity.postEntity.getId())).sendToTarget();
	}
}
