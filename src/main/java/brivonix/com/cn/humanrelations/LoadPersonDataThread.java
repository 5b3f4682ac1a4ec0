/*
 * Requests data for the activity's friendId from URL_43 in the background and posts the reply to
 * its handler with code 2.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class LoadPersonDataThread extends Thread {
	private HRPersonDetailActivity activity;

	LoadPersonDataThread(HRPersonDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(2,
				CircleRequest.post(activity, HttpUrlConstants.URL_43,
						"friendId", activity.friendId)).sendToTarget();
	}
}
