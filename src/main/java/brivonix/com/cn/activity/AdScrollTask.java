/*
 * Runs on the scheduler's thread and only sends message 0, so the page change itself happens on
 * the handler's thread.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

/**
 * 定时翻页：通知界面的 Handler 显示下一页
 */
public class AdScrollTask implements Runnable {
	private Handler handler;

	public AdScrollTask(HomeActivity activity) {
		this(activity.pageHandler);
	}

	public AdScrollTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
	}
}
