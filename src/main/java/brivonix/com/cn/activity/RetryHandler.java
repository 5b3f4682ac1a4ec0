package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 显示下一张 banner
 */
class RetryHandler extends Handler {
	private SeekJobMainActivity activity;

	RetryHandler(SeekJobMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bannerIndex = (activity.bannerIndex + 1) % activity.bannerViews.size();
		activity.bannerPager.setCurrentItem(activity.bannerIndex);
	}
}
