/*
 * Sends one work experience entry to URL_8 from a background thread. It reports 1 with the
 * returned JSON, or 2 when the answer is null.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveWorkThread implements Runnable {
	private BrivonixWorkDetailActivity activity;

	SaveWorkThread(BrivonixWorkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null workId goes as an empty id. Company type, industry and job function each send the
		// picker's tag as the code and its text as the name. String.valueOf makes a missing tag
		// "null".
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_8, "id", activity.workId == null ? "" : activity.workId,
				"memName", activity.companyNameEdit.getText().toString(), "otherPosition", activity.otherPositionEdit.getText().toString(),
				"description", activity.descriptionEdit.getText().toString(), "leftReason", activity.leftReasonEdit.getText().toString(),
				"beginDate", activity.beginDateView.getText().toString(), "endDate", activity.endDateView.getText().toString(),
				"memType", String.valueOf(activity.companyTypeView.getTag()), "memType_Name", activity.companyTypeView.getText().toString(),
				"memCalling", String.valueOf(activity.industryView.getTag()), "memCalling_Name", activity.industryView.getText().toString(),
				"jobFunctionID", String.valueOf(activity.jobFunctionView.getTag()), "jobFunctionID_Name", activity.jobFunctionView.getText().toString());
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
