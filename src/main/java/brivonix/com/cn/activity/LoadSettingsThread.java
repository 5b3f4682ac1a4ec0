/*
 * Runs on a worker thread, copies the privacy fields into the activity and signals settingsHandler
 * with 1 on success or 3 on failure.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Reads the current visibility and keyword from the user's resume.
 */
class LoadSettingsThread extends Thread {
	private PrivarySettingActivity activity;

	LoadSettingsThread(PrivarySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_6);
		if (json != null) {
			activity.visibility = json.optString("privacy", "0");
			// privacy must be an integer string, e.g. "2" gives level 2; anything else throws
			// before the handler is signalled.
			activity.defaultLevel = Integer.parseInt(activity.visibility);
			activity.keyword = json.optString("privacyKeyword");
			activity.keywordFlag = json.optString("shield", "false");
		}
		activity.settingsHandler.sendEmptyMessage(json != null ? 1 : 3);
	}
}
