/*
 * Keeps the block detail tabs in step with the pager: each selected page index goes to selectTab,
 * and scrolling events are ignored.
 */
package brivonix.com.cn.community;

import android.support.v4.view.ViewPager;

class BlockPageChangeListener implements ViewPager.OnPageChangeListener {
	private final BlockDetailActivity activity;

	BlockPageChangeListener(BlockDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
