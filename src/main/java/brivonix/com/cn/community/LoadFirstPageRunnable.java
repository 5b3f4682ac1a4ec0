/*
 * Loads page 1 with the activity's pageSize by running LoadMoreRunnable inline on the current
 * thread.
 */
package brivonix.com.cn.community;

/** 精彩版块第一页 */
class LoadFirstPageRunnable implements Runnable {
	private final WonderfulBlockActivity activity;

	LoadFirstPageRunnable(WonderfulBlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new LoadMoreRunnable(activity, activity.pageSize, 1).run();
	}
}
