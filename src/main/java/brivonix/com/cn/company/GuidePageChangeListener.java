/*
 * Keeps currentPage in step with manual swipes, so the next automatic advance continues from the
 * page the user chose.
 */
package brivonix.com.cn.company;

import android.support.v4.view.ViewPager;

/**
 * 记下当前显示的轮播页
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private EmployMainActivity activity;

	GuidePageChangeListener(EmployMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
	}

	/**
	 * Scroll progress and scroll state are not needed.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
