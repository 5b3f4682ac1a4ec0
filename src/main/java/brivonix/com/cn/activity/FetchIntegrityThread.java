/*
 * Posts to URL_64 on its own thread and sends the reply to the resume screen's handler as what 5,
 * or as what 2 with null when nothing came back.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class FetchIntegrityThread extends Thread {
	private BrivonixResumeActivity activity;

	FetchIntegrityThread(BrivonixResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_64);
		activity.handler.obtainMessage(json != null ? 5 : 2, json).sendToTarget();
	}
}
