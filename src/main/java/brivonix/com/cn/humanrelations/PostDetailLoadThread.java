/*
 * Requests the current post by activity.postEntity's id on a worker thread and hands the raw reply
 * to the activity's handler as code 0.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class PostDetailLoadThread extends Thread {
	private HRPostDetailActivity activity;

	PostDetailLoadThread(HRPostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(0,
				CircleRequest.post(activity, HttpUrlConstants.URL_46,
						"id", activity.postEntity.getId())).sendToTarget();
	}
}
