/*
 * Click listener for one education row, holding the row's checkbox and its entry.
 */
package brivonix.com.cn.activity;

import android.view.View;
import android.widget.CheckBox;

import org.json.JSONObject;

/**
 * In edit mode a tap ticks the row, otherwise it opens the entry for editing.
 */
class EducationItemClickListener implements View.OnClickListener {
	private BrivonixEducationMainActivity activity;
	private CheckBox checkBox;
	private JSONObject item;

	EducationItemClickListener(BrivonixEducationMainActivity activity, CheckBox checkBox, JSONObject item) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (activity.editMode) {
			// In edit mode the entry is never opened; a tap only flips the checkbox.
			checkBox.toggle();
		} else {
			// Outside edit mode the entry is opened in "edit" mode with its JSON.
			activity.openEditPage("edit", item);
		}
	}
}
