package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveWorkThread implements Runnable {
	private BrivonixWorkDetailActivity a;

	SaveWorkThread(BrivonixWorkDetailActivity activity) {
		this.a = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(a, HttpUrlConstants.URL_8, "id", a.workId == null ? "" : a.workId,
				"memName", a.companyNameEdit.getText().toString(), "otherPosition", a.otherPositionEdit.getText().toString(),
				"description", a.descriptionEdit.getText().toString(), "leftReason", a.leftReasonEdit.getText().toString(),
				"beginDate", a.beginDateView.getText().toString(), "endDate", a.endDateView.getText().toString(),
				"memType", String.valueOf(a.companyTypeView.getTag()), "memType_Name", a.companyTypeView.getText().toString(),
				"memCalling", String.valueOf(a.industryView.getTag()), "memCalling_Name", a.industryView.getText().toString(),
				"jobFunctionID", String.valueOf(a.jobFunctionView.getTag()), "jobFunctionID_Name", a.jobFunctionView.getText().toString());
		a.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
