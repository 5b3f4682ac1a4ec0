/*
 * Sends the career intention form to URL_16 off the UI thread. It reports 1 with the returned
 * JSON, or 2 on failure, to the activity's handler.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveCareerTask implements Runnable {
	private BrivonixCareerActivity activity;

	SaveCareerTask(BrivonixCareerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each picker view sends its tag as the value and its text as the label; a missing tag
		// becomes "null". houseNeeded is taken from a field on the activity, not from a view.
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_16,
				"jobFunction", String.valueOf(activity.jobFunctionView.getTag()), "jobFunction_Name", activity.jobFunctionView.getText().toString(),
				"jobLocation", String.valueOf(activity.jobLocationView.getTag()), "jobLocation_Name", activity.jobLocationView.getText().toString(),
				"salaryNegotiable", String.valueOf(activity.salaryView.getTag()), "salaryLabel", activity.salaryView.getText().toString(),
				"checkinDate", String.valueOf(activity.checkinView.getTag()), "f_CheckinDate", activity.checkinView.getText().toString(),
				"careerDirection", activity.directionEdit.getText().toString(), "houseNeeded", activity.houseNeeded);
		// A null answer maps to what 2.
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
