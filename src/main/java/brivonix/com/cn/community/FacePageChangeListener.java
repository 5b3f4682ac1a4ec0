/*
 * Records the face pager's selected page in the activity's pageIndex so the current page is known;
 * scroll callbacks are ignored.
 */
package brivonix.com.cn.community;

import android.support.v4.view.ViewPager;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	private PostDetailActivity activity;

	FacePageChangeListener(PostDetailActivity activity) {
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
