package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveBasicInfoTask implements Runnable {
	private BrivonixBasicInfoActivity a;

	SaveBasicInfoTask(BrivonixBasicInfoActivity activity) {
		this.a = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(a, HttpUrlConstants.URL_91, "userName", a.nameEdit.getText().toString(),
				"sex", a.sexValue, "nationality", a.nationalityEdit.getText().toString(),
				"height", a.heightEdit.getText().toString(), "birthday", a.birthdayView.getText().toString(),
				"maritalStatus", String.valueOf(a.maritalView.getTag()), "maritalStatus_Name", a.maritalView.getText().toString(),
				"degreeID", String.valueOf(a.degreeView.getTag()), "degreeScript", a.degreeView.getText().toString(),
				"workedYear", a.workYearsEdit.getText().toString(), "mobileNum", a.mobileEdit.getText().toString(),
				"relationPhone", a.relationPhoneEdit.getText().toString(), "email", a.emailEdit.getText().toString(),
				"domicile", String.valueOf(a.domicileView.getTag()), "domicile_Name", a.domicileView.getText().toString(),
				"location", String.valueOf(a.locationView.getTag()), "location_Name", a.locationView.getText().toString(),
				"selfDescription", a.selfDescEdit.getText().toString());
		a.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
