/*
 * Saves the resume privacy code, keyword and shield flag in the background. It then reports to the
 * activity's handler: what 3 with the reply JSON when DataRequest returned one, otherwise what 2
 * with null.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SubmitPrivacyThread extends Thread {
	private BrivonixResumeActivity activity;

	SubmitPrivacyThread(BrivonixResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_21, "privacy", activity.privacyCode,
				"privacyKeyword", activity.keyword, "shield", activity.enabledFlag);
		activity.handler.obtainMessage(json != null ? 3 : 2, json).sendToTarget();
	}
}
