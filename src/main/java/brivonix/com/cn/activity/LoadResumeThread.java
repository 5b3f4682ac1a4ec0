/*
 * Loads the resume from URL_6 for the resume screen and posts what 1 with the JSON, or what 2 with
 * null when the request fails.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class LoadResumeThread extends Thread {
	private BrivonixResumeActivity activity;

	LoadResumeThread(BrivonixResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_6);
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
