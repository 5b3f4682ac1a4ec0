package brivonix.com.cn.activity;

import android.widget.CompoundButton;

/** 是否公开邮箱 */
class EmailOnlyCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private CommEditActivity activity;

	EmailOnlyCheckedListener(CommEditActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.emailShowFlag = checked ? 1 : 0;
	}
}
