/*
 * Starts deleting one project. It shows a progress dialog, then runs DeleteProjectTask on a new
 * thread with the row's id.
 */
package brivonix.com.cn.activity;

import android.view.View;

import org.json.JSONObject;

class ProjectDeleteClickListener implements View.OnClickListener {
	private BrivonixProjectMainActivity activity;
	private JSONObject data;

	ProjectDeleteClickListener(BrivonixProjectMainActivity activity, JSONObject data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressDialog("正在删除...");
		// optString gives an empty id, rather than throwing, when the row has no id.
		new Thread(new DeleteProjectTask(activity, data.optString("id"))).start();
	}
}
