/*
 * Pages through a fixed list of ready-made views. instantiateItem adds the view for a position to
 * the container and returns the view itself as the page key, so isViewFromObject compares by
 * identity. destroyItem only removes the view from the container; the list still holds it, so it
 * can be added again later.
 */
package brivonix.com.cn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter {
	private List<? extends View> pages;

	public FacePagerAdapter(List<? extends View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
