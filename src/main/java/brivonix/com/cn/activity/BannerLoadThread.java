/*
 * Runs AdLoadThread's request but builds BannerItems and reports to
 * SeekJobMainActivity.dataHandler.
 */
package brivonix.com.cn.activity;

/**
 * 获取求职首页的 banner，结果交给 dataHandler
 */
class BannerLoadThread extends AdLoadThread {

	BannerLoadThread(SeekJobMainActivity activity) {
		super(activity, activity.dataHandler);
	}

	@Override
	protected AdItem newItem() {
		return new BannerItem();
	}
}
