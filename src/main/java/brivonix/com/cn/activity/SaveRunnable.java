/*
 * Sends the worked years, worked months and company count to URL_63 from a background thread. It
 * reports 1 with the JSON, or 2 on a null answer.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveRunnable implements Runnable {
	private BrivonixWorkExDesc activity;

	SaveRunnable(BrivonixWorkExDesc activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The numbers go as typed text; nothing is parsed or checked here.
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_63, "workedYear", activity.yearEdit.getText().toString(),
				"workedMonth", activity.monthEdit.getText().toString(), "workedComNumber", activity.comNumberEdit.getText().toString());
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
