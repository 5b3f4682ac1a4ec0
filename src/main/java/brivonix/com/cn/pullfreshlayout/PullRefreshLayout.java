/*
 * Takes a downward drag once its single child is scrolled to the top, and slides the child by half
 * the finger distance. On release at the threshold or beyond, it holds the child there and calls
 * the listener; otherwise it springs back.
 */
package brivonix.com.cn.pullfreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import brivonix.com.cn.widget.OnRefreshListener;

/**
 * 下拉刷新容器：内容已在顶部时下拉超过一定距离松手即刷新，刷新完成后调用 setRefreshing(false)
 */
public class PullRefreshLayout extends FrameLayout {

	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean dragging;
	private float startY;
	private final int touchSlop;
	private final int distance;

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 64 dp in pixels. At density 2 that is 128 px, which needs a 256 px drag because the
		// child moves half the finger distance.
		distance = (int) (64 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// Expects a first child. The child is translated, not resized, so its own layout is
		// unchanged.
		getChildAt(0).setTranslationY(refreshing ? distance : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing
				&& ev.getY() - startY > touchSlop && !getChildAt(0).canScrollVertically(-1)) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getChildAt(0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			content.setTranslationY(Math.max(0, (ev.getY() - startY) / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (content.getTranslationY() >= distance && listener != null) {
				setRefreshing(true);
				listener.onRefresh();
			} else {
				setRefreshing(false);
			}
			break;
		}
		return true;
	}
}
