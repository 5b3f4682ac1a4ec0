/*
 * Fetches the user's profile on its own thread, stores it on the application as both person info
 * and user info, and reports 1 on success or 2 on failure to the activity's handler.
 */
package brivonix.com.cn.humanrelations;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Loads the user's resume for the editors this screen opens.
 */
class PersonInfoLoadThread extends Thread {
	private HRPersonInfoCenter activity;

	PersonInfoLoadThread(HRPersonInfoCenter activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_6);
		if (json != null) {
			activity.application.setPersonInfo(json);
			activity.application.setUserInfo(json);
		}
		activity.handler.sendEmptyMessage(json != null ? 1 : 2);
	}
}
