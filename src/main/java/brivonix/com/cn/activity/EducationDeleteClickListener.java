/*
 * Delete button of one education row: shows a deleting dialog, then runs DeleteEducationTask for
 * this entry's id alone on a new thread, and the result reaches the activity's handler.
 */
package brivonix.com.cn.activity;

import android.view.View;

import org.json.JSONObject;

class EducationDeleteClickListener implements View.OnClickListener {
	private BrivonixEducationMainActivity activity;
	private JSONObject item;

	EducationDeleteClickListener(BrivonixEducationMainActivity activity, JSONObject item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.showLoadingDialog("正在删除...");
		new Thread(new DeleteEducationTask(activity, item.optString("id"))).start();
	}
}
