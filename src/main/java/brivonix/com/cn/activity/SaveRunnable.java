package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class SaveRunnable implements Runnable {
	private BrivonixWorkExDesc a;

	SaveRunnable(BrivonixWorkExDesc activity) {
		this.a = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(a, HttpUrlConstants.URL_63, "workedYear", a.yearEdit.getText().toString(),
				"workedMonth", a.monthEdit.getText().toString(), "workedComNumber", a.comNumberEdit.getText().toString());
		a.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
