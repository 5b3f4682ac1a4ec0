/*
 * Receives AdLoadThread's result on HomeActivity's thread. On what 0 it stores the ads and
 * version, builds the pager and starts auto-scrolling; any other what shows the
 * network-unavailable tip.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import brivonix.com.cn.R;

/**
 * 广告加载的结果：显示广告并开始自动翻页
 */
class AdLoadHandler extends Handler {
	private HomeActivity activity;

	AdLoadHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			activity.showToast(activity.getString(R.string.tip_network_unavailable));
			return;
		}
		activity.adList = (ArrayList) msg.obj;
		activity.currentVersion = msg.arg1;
		activity.initAdPager();
		// Auto-play starts only when at least one ad arrived.
		activity.autoPlay = activity.adList.size() > 0;
		// Scheduling on a shut-down executor would throw, so the check skips it. The first page
		// turn comes after 1 second, then one every 3 seconds.
		if (activity.autoPlay && !activity.scheduler.isShutdown())
			activity.scheduler.scheduleAtFixedRate(new AdScrollTask(activity), 1, 3, TimeUnit.SECONDS);
	}
}
