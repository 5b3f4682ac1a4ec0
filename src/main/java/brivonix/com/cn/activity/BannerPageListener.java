/*
 * Keeps bannerIndex equal to the page on screen, so BannerPageHandler moves on from a page the
 * user swiped to.
 */
package brivonix.com.cn.activity;

import android.support.v4.view.ViewPager;

/**
 * 记下当前显示的 banner
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
	private SeekJobMainActivity activity;

	BannerPageListener(SeekJobMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.bannerIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
