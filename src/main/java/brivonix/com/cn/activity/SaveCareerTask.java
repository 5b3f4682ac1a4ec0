package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveCareerTask implements Runnable {
	private BrivonixCareerActivity a;

	SaveCareerTask(BrivonixCareerActivity activity) {
		this.a = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(a, HttpUrlConstants.URL_16,
				"jobFunction", String.valueOf(a.jobFunctionView.getTag()), "jobFunction_Name", a.jobFunctionView.getText().toString(),
				"jobLocation", String.valueOf(a.jobLocationView.getTag()), "jobLocation_Name", a.jobLocationView.getText().toString(),
				"salaryNegotiable", String.valueOf(a.salaryView.getTag()), "salaryLabel", a.salaryView.getText().toString(),
				"checkinDate", String.valueOf(a.checkinView.getTag()), "f_CheckinDate", a.checkinView.getText().toString(),
				"careerDirection", a.directionEdit.getText().toString(), "houseNeeded", a.houseNeeded);
		a.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
