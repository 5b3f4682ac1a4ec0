/*
 * Fills the highlights screen from the load reply, or closes it after a save, on the UI thread;
 * the dialog is dismissed for every message. The stored otherSkills string is comma-separated.
 * Entries that match a tag in the server's list become selected tags, and the rest are joined back
 * into the free-text field.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.adapter.HighlightAdapter;

/**
 * 1 highlights loaded (obj: the tag list and the user's own highlights), 3 saved (obj: the resume as
 * stored), else failed.
 */
class SuperiorityHandler extends Handler {
	private BrivonixSuperiorityActivity activity;

	SuperiorityHandler(BrivonixSuperiorityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == 1) {
			JSONObject json = (JSONObject) msg.obj;
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				activity.allItems.add(list.optString(i));
			}
			activity.highlight = json.optString("otherSkills");
			StringBuilder own = new StringBuilder();
			// For example, with tags [A, B] and otherSkills "A,x,,y", A is selected and the field
			// gets "x,y"; empty pieces are skipped.
			for (String item : activity.highlight.split(",")) {
				if (activity.allItems.contains(item)) {
					activity.selectedItems.add(item);
				} else if (item.length() > 0) {
					// A comma is added only between entries, so the text never starts with a
					// separator.
					own.append(own.length() > 0 ? "," : "").append(item);
				}
			}
			activity.inputEdit.setText(own);
			activity.adapter = new HighlightAdapter(activity, activity.allItems, activity.selectedItems);
			activity.gridView.setAdapter(activity.adapter);
		} else if (msg.what == 3) {
			// The saved reply replaces the cached user info and the cached resume JSON is cleared.
			activity.app.setUserInfo((JSONObject) msg.obj);
			activity.app.setResumeJson(null);
			activity.showToast("保存成功");
			activity.finish();
		} else {
			activity.showToast("请求失败，请稍后重试");
		}
	}
}
