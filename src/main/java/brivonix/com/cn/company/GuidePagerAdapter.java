/*
 * Carousel pager adapter that gives AdPagerAdapter the activity's guideViews list.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.activity.AdPagerAdapter;

class GuidePagerAdapter extends AdPagerAdapter {

	GuidePagerAdapter(EmployMainActivity activity) {
		super(activity.guideViews);
	}
}
