/*
 * On each message, advances the banner pager one page and wraps after the last page. bannerViews
 * must be non-empty for the modulo step.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 显示下一张 banner
 */
class BannerPageHandler extends Handler {
	private SeekJobMainActivity activity;

	BannerPageHandler(SeekJobMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Example: with 3 banners and bannerIndex 2, the next index is (2 + 1) % 3 = 0.
		activity.bannerIndex = (activity.bannerIndex + 1) % activity.bannerViews.size();
		activity.bannerPager.setCurrentItem(activity.bannerIndex);
	}
}
