/*
 * Advances the employer home carousel one page for each message it receives.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

/**
 * 显示下一页轮播
 */
class AutoScrollHandler extends Handler {
	private EmployMainActivity activity;

	AutoScrollHandler(EmployMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Wraps after the last page: with 3 pages, currentPage goes 0, 1, 2, 0.
		activity.currentPage = (activity.currentPage + 1) % activity.guideViews.size();
		activity.guidePager.setCurrentItem(activity.currentPage);
	}
}
