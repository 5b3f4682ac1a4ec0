/*
 * AdScrollTask wired to SeekJobMainActivity.bannerPageHandler for banner auto-scrolling.
 */
package brivonix.com.cn.activity;

class BannerScrollTask extends AdScrollTask {

	BannerScrollTask(SeekJobMainActivity activity) {
		super(activity.bannerPageHandler);
	}
}
