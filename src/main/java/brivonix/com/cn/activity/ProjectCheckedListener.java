/*
 * Keeps the activity's selection of project ids in step with one row's check box.
 */
package brivonix.com.cn.activity;

import android.widget.CompoundButton;

class ProjectCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private BrivonixProjectMainActivity activity;
	private String id;

	ProjectCheckedListener(BrivonixProjectMainActivity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Removing before adding means a repeated checked event still leaves a single entry for
		// this id.
		activity.selectedItems.remove(id);
		if (isChecked) {
			activity.selectedItems.add(id);
		}
	}
}
