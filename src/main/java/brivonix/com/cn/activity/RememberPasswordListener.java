/*
 * Stores the remember-password choice in preference slot 5 whenever the box changes.
 */
package brivonix.com.cn.activity;

import android.widget.CompoundButton;

import brivonix.com.cn.util.PrefsHelper;

/**
 * 记住密码：选中为 "0"
 */
public class RememberPasswordListener implements CompoundButton.OnCheckedChangeListener {
	private final BrivonixUserLoginActivity activity;

	public RememberPasswordListener(BrivonixUserLoginActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The values are inverted: checked writes "0" and unchecked writes "1".
		PrefsHelper.putString(activity, 5, checked ? "0" : "1");
	}
}
