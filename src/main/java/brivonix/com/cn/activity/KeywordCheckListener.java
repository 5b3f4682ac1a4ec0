/*
 * Mirrors the shield checkbox into the activity: enabledFlag becomes the string "true" or "false",
 * and the keyword field is editable only while the box is checked.
 */
package brivonix.com.cn.activity;

import android.widget.CompoundButton;

/**
 * The shield box turns the blocked-company keyword on or off.
 */
class KeywordCheckListener implements CompoundButton.OnCheckedChangeListener {
	private BrivonixResumeActivity activity;

	KeywordCheckListener(BrivonixResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.enabledFlag = String.valueOf(isChecked);
		activity.keywordEdit.setEnabled(isChecked);
	}
}
