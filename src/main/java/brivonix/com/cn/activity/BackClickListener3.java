package brivonix.com.cn.activity;

import android.app.Activity;
import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	private Activity activity;

	BackClickListener3(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
