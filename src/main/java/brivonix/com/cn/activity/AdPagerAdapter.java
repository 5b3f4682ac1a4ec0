/*
 * Pages a fixed list of Views, each added to the pager when needed and removed when it is dropped.
 * The View object itself is the page key, so isViewFromObject compares by identity.
 */
package brivonix.com.cn.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告页：每页一个图片视图
 */
public class AdPagerAdapter extends PagerAdapter {
	private List views;

	public AdPagerAdapter(HomeActivity activity) {
		this(activity.adViews);
	}

	public AdPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Elements must be Views; the same instance is reused each time that page is built again.
		View view = (View) views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
