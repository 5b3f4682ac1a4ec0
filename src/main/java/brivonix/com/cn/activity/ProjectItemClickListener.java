/*
 * Row tap handler for the project list. It reads the activity's editMode on every tap, so
 * switching modes needs no new listener on the row.
 */
package brivonix.com.cn.activity;

import android.view.View;
import android.widget.CheckBox;

import org.json.JSONObject;

/**
 * In edit mode a tap ticks the row, otherwise it opens the project for editing.
 */
class ProjectItemClickListener implements View.OnClickListener {
	private BrivonixProjectMainActivity activity;
	private CheckBox checkBox;
	private JSONObject data;

	ProjectItemClickListener(BrivonixProjectMainActivity activity, CheckBox checkBox, JSONObject data) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (activity.editMode) {
			checkBox.toggle();
		} else {
			// The whole project is passed as its JSON text, together with the "edit" flag.
			activity.openDetail("edit", data.toString());
		}
	}
}
