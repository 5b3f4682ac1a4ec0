/*
 * Makes three check boxes act like a radio group for resume visibility. It records the choice on
 * the settings activity as an index, a string code and a label.
 */
package brivonix.com.cn.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Checking a visibility box unchecks the other two and takes its level: 0 public, 1 hidden, 2 partial.
 */
class PublicOptionListener implements CompoundButton.OnCheckedChangeListener {
	private static final String[] LABELS = { "完全公开", "隐藏", "部分公开" };
	private PrivarySettingActivity activity;
	private int level;

	PublicOptionListener(PrivarySettingActivity activity) {
		// Built without a level, the listener acts for the public box, level 0.
		this(activity, 0);
	}

	PublicOptionListener(PrivarySettingActivity activity, int level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignoring unchecks matters, because the setChecked(false) calls below fire this listener
		// on the other boxes.
		if (!isChecked) {
			return;
		}
		CheckBox[] boxes = { activity.publicCheck, activity.hiddenCheck, activity.partialCheck };
		for (int i = 0; i < boxes.length; i++) {
			if (i != level) {
				boxes[i].setChecked(false);
			}
		}
		activity.visibilityIndex = level;
		activity.visibility = String.valueOf(level);
		// LABELS is indexed by level, so level must be 0, 1 or 2. For example, level 2 sets
		// visibility to "2" and the third label.
		activity.visibilityLabel = LABELS[level];
	}
}
