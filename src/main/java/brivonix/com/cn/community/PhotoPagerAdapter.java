/*
 * Builds each page as a frame holding a full-size image and a centred spinner, and hands both to
 * PhotoPreview.loadImage. The adapter registers itself as the pager's page-change listener. Only
 * onPageSelected does any work: it writes the 1-based counter into activity.counterView.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

/** 翻看的图片（网址或本机文件路径），翻页时更新计数 */
class PhotoPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	private PhotoPreview activity;
	private Context context;
	private List paths;

	PhotoPagerAdapter(PhotoPreview activity, Context context, ViewPager pager, List paths) {
		this.activity = activity;
		this.context = context;
		this.paths = paths;
		pager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to
		// the paths list appear.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key object is the view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout page = new FrameLayout(context);
		ImageView image = new ImageView(context);
		page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		ProgressBar progress = new ProgressBar(context);
		page.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		String path = (String) paths.get(position);
		activity.loadImage(path.startsWith("/") ? "file://" + path : path, image, progress);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the frame added in instantiateItem, including its image and spinner.
		container.removeView((View) object);
	}

	@Override
	public void onPageSelected(int position) {
		// For example, position 0 of 5 shows "1 / 5".
		activity.counterView.setText(position + 1 + " / " + paths.size());
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
