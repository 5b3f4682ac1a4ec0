package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveEducationTask implements Runnable {
	private BrivonixEducationEditActivity a;

	SaveEducationTask(BrivonixEducationEditActivity activity) {
		this.a = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(a, HttpUrlConstants.URL_9, "id", a.educationId,
				"schoolName", a.schoolEdit.getText().toString(), "speciality", a.specialityEdit.getText().toString(),
				"degreeID", String.valueOf(a.degreeView.getTag()), "degreeName", a.degreeView.getText().toString(),
				"beginDate", a.beginDateView.getText().toString(), "endDate", a.endDateView.getText().toString(),
				"certificate", a.certificateEdit.getText().toString());
		a.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
