/*
 * Keeps HomeActivity.pageIndex equal to the page on screen, including pages the user swipes to.
 * The scroll callbacks are left empty.
 */
package brivonix.com.cn.activity;

import android.support.v4.view.ViewPager;

/**
 * 记下当前显示的广告页
 */
public class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	private HomeActivity activity;

	public AdPageChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
