/*
 * Sends the bind request through RegisterThread's post to URL_48 on a worker thread and hands its
 * result to resultHandler as obj with what 0.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.common.http.HttpUrlConstants;

public class BindThread extends Thread {
	private final WeiXinBoundRegisterActivity activity;

	public BindThread(WeiXinBoundRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultHandler.obtainMessage(0, new RegisterThread(activity).post(HttpUrlConstants.URL_48)).sendToTarget();
	}
}
