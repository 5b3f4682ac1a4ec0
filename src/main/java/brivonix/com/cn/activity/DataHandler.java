/*
 * Handles the banner load on the main screen. Any code other than 0 shows the bad-network toast.
 * Code 0 stores the banner list and version, builds the banners, and starts the auto-scroll task.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import brivonix.com.cn.R;

/**
 * banner 加载的结果：显示 banner 并开始自动翻页
 */
class DataHandler extends Handler {
	private SeekJobMainActivity activity;

	DataHandler(SeekJobMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			activity.showToast(activity.getString(R.string.bad_network));
			return;
		}
		// obj holds the banner list and arg1 the version number, both set by the sender.
		activity.bannerItems = (ArrayList) msg.obj;
		activity.currentVersion = msg.arg1;
		activity.initBanners();
		activity.autoScrollEnabled = activity.bannerItems.size() > 0;
		// Auto-scroll starts after 1 s and repeats every 3 s, but only when there is at least one
		// banner and the scheduler has not been shut down.
		if (activity.autoScrollEnabled && !activity.scheduler.isShutdown())
			activity.scheduler.scheduleAtFixedRate(new BannerScrollTask(activity), 1, 3, TimeUnit.SECONDS);
	}
}
