/*
 * Applies the loaded carousel items on the main thread and starts auto-scrolling.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import brivonix.com.cn.R;

/**
 * 轮播加载的结果：显示轮播并开始自动翻页
 */
class GuideHandler extends Handler {
	private EmployMainActivity activity;

	GuideHandler(EmployMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what other than 0 means loading failed, and only a no-network toast is shown.
		if (msg.what != 0) {
			activity.showToast(activity.getString(R.string.no_network));
			return;
		}
		activity.guideItems = (ArrayList) msg.obj;
		// arg1 carries the version number of the loaded items.
		activity.versionNum = msg.arg1;
		activity.initGuidePages();
		activity.autoScroll = activity.guideItems.size() > 0;
		// First tick after 1 s, then one every 3 s. Skipped when there are no items, or when the
		// scheduler is shut down, because it would then reject the task.
		if (activity.autoScroll && !activity.scheduler.isShutdown())
			activity.scheduler.scheduleAtFixedRate(new CarouselTask(activity), 1, 3, TimeUnit.SECONDS);
	}
}
