/*
 * Saves the privacy settings form in the background and signals SettingsHandler with an empty
 * message. It sends 2 when DataRequest returned JSON and 3 otherwise, and that handler shows 3 as
 * a failed request.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SubmitSettingsThread extends Thread {
	private PrivarySettingActivity activity;

	SubmitSettingsThread(PrivarySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_21, "privacy", activity.visibility,
				"privacyKeyword", activity.keyword, "shield", activity.keywordFlag);
		activity.settingsHandler.sendEmptyMessage(json != null ? 2 : 3);
	}
}
