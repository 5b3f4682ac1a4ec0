package brivonix.com.cn.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏的返回按钮：关闭页面
 */
class WebBackClickListener implements View.OnClickListener {
	private Activity activity;

	WebBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
