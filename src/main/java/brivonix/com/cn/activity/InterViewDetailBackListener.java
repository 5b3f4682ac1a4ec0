package brivonix.com.cn.activity;

import android.view.View;

class InterViewDetailBackListener implements View.OnClickListener {
	private final BrivonixInterViewDetailActivity activity;

	InterViewDetailBackListener(BrivonixInterViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
