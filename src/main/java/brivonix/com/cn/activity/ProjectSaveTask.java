/*
 * Runs off the UI thread to post the project form to URL_10, then passes the answer to the detail
 * screen's handler.
 */
package brivonix.com.cn.activity;

import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

class ProjectSaveTask implements Runnable {
	private BrivonixProjectDetailActivity activity;

	ProjectSaveTask(BrivonixProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// When not in edit mode the id is sent empty instead of projectId.
		JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_10, "id", activity.editMode ? activity.projectId : "",
				"projectname", activity.projectNameEdit.getText().toString(), "description", activity.descriptionEdit.getText().toString(),
				"summary", activity.summaryEdit.getText().toString());
		// A null answer becomes what 2, which the handler treats as a failure. Otherwise what 1
		// carries the returned JSON.
		activity.handler.obtainMessage(json != null ? 1 : 2, json).sendToTarget();
	}
}
