/*
 * Posts to URL_25 with only the session userId and hands the reply to modifyHandler with code 1.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.common.http.HttpUrlConstants;

class LoadInfoThread extends Thread {
	private ModifyInfoActivity activity;

	LoadInfoThread(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.modifyHandler.obtainMessage(1, CircleRequest.post(activity, HttpUrlConstants.URL_25)).sendToTarget();
	}
}
