/*
 * Posts to URL_49 on a worker thread and sends the handler what 1 with the JSON, or what 2 with
 * null when nothing came back.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class LoadHighlightsThread implements Runnable {
	private BrivonixSuperiorityActivity activity;

	LoadHighlightsThread(BrivonixSuperiorityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_49);
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
