package brivonix.com.cn.activity;

import android.view.View;

class VipBackClickListener implements View.OnClickListener {
	private final VipPayForActivity activity;

	VipBackClickListener(VipPayForActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
