/*
 * Sends one education entry, identified by educationId, to URL_9 from a background thread. It
 * reports 1 with the JSON, or 2 on a null answer.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveEducationTask implements Runnable {
	private BrivonixEducationEditActivity activity;

	SaveEducationTask(BrivonixEducationEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The degree picker sends its tag as the code and its text as the name. The dates go as
		// they are displayed.
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_9, "id", activity.educationId,
				"schoolName", activity.schoolEdit.getText().toString(), "speciality", activity.specialityEdit.getText().toString(),
				"degreeID", String.valueOf(activity.degreeView.getTag()), "degreeName", activity.degreeView.getText().toString(),
				"beginDate", activity.beginDateView.getText().toString(), "endDate", activity.endDateView.getText().toString(),
				"certificate", activity.certificateEdit.getText().toString());
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
