/*
 * Only message 0 resets exitPending, after which a back press counts as the first one again; other
 * messages are ignored.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

/**
 * 两秒内没有再按返回键：取消退出
 */
class ExitHandler extends Handler {
	private EmployMainActivity activity;

	ExitHandler(EmployMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			activity.exitPending = false;
	}
}
