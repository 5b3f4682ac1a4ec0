/*
 * Publishes the trimmed text captured when the thread is constructed, which reads the input view,
 * and sends the raw reply to the activity's handler as code 0.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class ReleaseHotThread extends Thread {
	private ReleaseHotActivty activity;
	private String content;

	ReleaseHotThread(ReleaseHotActivty activity) {
		this.activity = activity;
		content = activity.contentInput.getText().toString().trim();
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(0,
				CircleRequest.post(activity, HttpUrlConstants.URL_26, "content", content)).sendToTarget();
	}
}
