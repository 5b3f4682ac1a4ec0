/*
 * Keeps telShowFlag in step with the check box as an int: 1 when it is checked and 0 when it is
 * not.
 */
package brivonix.com.cn.activity;

import android.widget.CompoundButton;

/** 屏蔽联系电话 */
class TelShowListener implements CompoundButton.OnCheckedChangeListener {
	private CommEditActivity activity;

	TelShowListener(CommEditActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.telShowFlag = checked ? 1 : 0;
	}
}
