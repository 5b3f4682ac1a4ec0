/*
 * Serves pages to the ViewPager from a fixed fragment list; getCount is the size of that list.
 */
package brivonix.com.cn.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** 版块详情的三个帖子列表页 */
class BlockPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList fragments;

	BlockPagerAdapter(BlockDetailActivity activity, FragmentManager manager, ArrayList fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The list must hold Fragment objects; FragmentPagerAdapter calls this when a page's
		// fragment is first needed.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
