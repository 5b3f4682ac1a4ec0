/*
 * Reuses AdPagerAdapter to page SeekJobMainActivity.bannerViews.
 */
package brivonix.com.cn.activity;

class BannerAdapter extends AdPagerAdapter {

	BannerAdapter(SeekJobMainActivity activity) {
		super(activity.bannerViews);
	}
}
