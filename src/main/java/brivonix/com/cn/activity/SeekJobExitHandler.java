/*
 * Clears exitPending when message 0 arrives, so a later back press starts the exit check over.
 * Other messages are ignored.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 两秒内没有再按返回键：取消退出
 */
class SeekJobExitHandler extends Handler {
	private SeekJobMainActivity activity;

	SeekJobExitHandler(SeekJobMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			activity.exitPending = false;
	}
}
