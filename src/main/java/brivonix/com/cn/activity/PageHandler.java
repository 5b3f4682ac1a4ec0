/*
 * Each message moves HomeActivity's ad pager one page on and wraps around: with three ads, index 2
 * becomes 0 and the first ad shows again.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 显示下一张广告
 */
class PageHandler extends Handler {
	private HomeActivity activity;

	PageHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pageIndex = (activity.pageIndex + 1) % activity.adViews.size();
		activity.adPager.setCurrentItem(activity.pageIndex);
	}
}
