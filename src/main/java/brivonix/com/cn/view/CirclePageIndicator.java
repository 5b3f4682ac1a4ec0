/*
 * Draws one dot per page of a ViewPager and paints the current page's dot in a different colour.
 * It registers itself as the pager's page-change listener and passes every event on to the
 * listener set here, so callers still receive them.
 */
package brivonix.com.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器：每页一个圆点，当前页实心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces any listener the pager already had, so callers must hand theirs to
		// setOnPageChangeListener instead.
		viewPager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		// Each dot has diameter 2r and the gap between dots is also 2r, so count dots span
		// (2·count−1)·2r. For example, height 40 and 3 pages give r 10 and a span of 100, so on a
		// width of 300 the row starts at 100.
		float left = (getWidth() - (count * 2 - 1) * radius * 2) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? 0xFF2E7D32 : 0xFFBDBDBD);
			// Dot centres are 4r apart, and each sits r to the right of its slot's left edge.
			canvas.drawCircle(left + i * radius * 4 + radius, getHeight() / 2f, radius, paint);
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
	}

	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null) listener.onPageSelected(position);
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}
}
