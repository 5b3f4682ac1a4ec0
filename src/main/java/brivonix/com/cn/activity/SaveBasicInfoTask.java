/*
 * Gathers the basic information form and sends it to URL_91 from a background thread. It then
 * posts message 1 with the returned JSON, or 2 on failure, to the activity's handler.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveBasicInfoTask implements Runnable {
	private BrivonixBasicInfoActivity activity;

	SaveBasicInfoTask(BrivonixBasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Views are read on this worker thread, so the form should not change while the save runs.
		// Each picker sends its tag as the code and its text as the name. String.valueOf turns a
		// missing tag into the text "null". sexValue is a field on the activity, not a view.
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_91, "userName", activity.nameEdit.getText().toString(),
				"sex", activity.sexValue, "nationality", activity.nationalityEdit.getText().toString(),
				"height", activity.heightEdit.getText().toString(), "birthday", activity.birthdayView.getText().toString(),
				"maritalStatus", String.valueOf(activity.maritalView.getTag()), "maritalStatus_Name", activity.maritalView.getText().toString(),
				"degreeID", String.valueOf(activity.degreeView.getTag()), "degreeScript", activity.degreeView.getText().toString(),
				"workedYear", activity.workYearsEdit.getText().toString(), "mobileNum", activity.mobileEdit.getText().toString(),
				"relationPhone", activity.relationPhoneEdit.getText().toString(), "email", activity.emailEdit.getText().toString(),
				"domicile", String.valueOf(activity.domicileView.getTag()), "domicile_Name", activity.domicileView.getText().toString(),
				"location", String.valueOf(activity.locationView.getTag()), "location_Name", activity.locationView.getText().toString(),
				"selfDescription", activity.selfDescEdit.getText().toString());
		// A null answer sends what 2 with a null obj.
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
