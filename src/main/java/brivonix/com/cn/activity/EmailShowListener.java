/*
 * Stores the email-public switch on the edit screen as a flag: 1 when checked, 0 when not.
 */
package brivonix.com.cn.activity;

import android.widget.CompoundButton;

/** 是否公开邮箱 */
class EmailShowListener implements CompoundButton.OnCheckedChangeListener {
	private CommEditActivity activity;

	EmailShowListener(CommEditActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.emailShowFlag = checked ? 1 : 0;
	}
}
