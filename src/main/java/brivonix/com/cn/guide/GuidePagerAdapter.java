/*
 * Feeds the guide pager a fresh GuidePageFragment for each position. PAGES sets both the page
 * count and each page's image, so adding a drawable there adds a page.
 */
package brivonix.com.cn.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brivonix.com.cn.R;

/**
 * 引导页的页面
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
	static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	public GuidePagerAdapter(BrivonixGuideActivity activity, FragmentManager manager) {
		super(manager);
	}

	@Override
	public Fragment getItem(int position) {
		return GuidePageFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}
}
