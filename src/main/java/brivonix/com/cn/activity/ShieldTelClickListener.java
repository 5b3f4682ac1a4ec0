package brivonix.com.cn.activity;

import android.view.View;

/** 点击文字切换屏蔽联系电话 */
class ShieldTelClickListener implements View.OnClickListener {
	private CommEditActivity activity;

	ShieldTelClickListener(CommEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.telShowCheckBox.setChecked(!activity.telShowCheckBox.isChecked());
	}
}
