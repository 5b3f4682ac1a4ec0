package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class ProjectSaveTask implements Runnable {
	private BrivonixProjectDetailActivity a;

	ProjectSaveTask(BrivonixProjectDetailActivity activity) {
		this.a = activity;
	}

	@Override
	public void run() {
		JSONObject json = DataRequest.post(a, HttpUrlConstants.URL_10, "id", a.editMode ? a.projectId : "",
				"projectname", a.projectNameEdit.getText().toString(), "description", a.descriptionEdit.getText().toString(),
				"summary", a.summaryEdit.getText().toString());
		a.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
