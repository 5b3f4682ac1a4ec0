/*
 * Keeps the activity's selectedIds in step with the checkbox of one education row.
 */
package brivonix.com.cn.activity;

import android.widget.CompoundButton;

class EducationCheckListener implements CompoundButton.OnCheckedChangeListener {
	private BrivonixEducationMainActivity activity;
	private String id;

	EducationCheckListener(BrivonixEducationMainActivity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The id is removed first, so ticking never adds it twice, even if the listener fires
		// twice or selectedIds is a list.
		activity.selectedIds.remove(id);
		if (isChecked) {
			activity.selectedIds.add(id);
		}
	}
}
