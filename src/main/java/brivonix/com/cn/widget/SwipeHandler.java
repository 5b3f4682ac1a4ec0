/*
 * Places a hidden view at the right, under the content view, and moves both by translation as
 * horizontal touch moves arrive, snapping open or closed when the finger lifts. offset is how far
 * the content is pushed left and ranges from 0 to the hidden view's width. State changes reach the
 * listener only when the state actually changes.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content slides left under the finger to show a hidden part (e.g. a delete
 * button) at its right. The list hands it the touch events (SwipeListView).
 */
public class SwipeHandler extends FrameLayout
{
	private View content;
	private View hidden;
	private OnSwipeListener listener;
	// 0 closed, 1 moving, 2 open
	private int state;
	private int offset;
	private int startOffset;
	private float downX;
	private float downY;
	private int touchSlop;

	public SwipeHandler(Context context, View content, View hidden)
	{
		super(context);
		this.content = content;
		this.hidden = hidden;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The hidden view is added first, so the content view draws on top of it.
		addView(hidden, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOffset(0);
	}

	public void setOnSwipeListener(OnSwipeListener listener)
	{
		this.listener = listener;
	}

	private void setOffset(int offset)
	{
		this.offset = offset;
		content.setTranslationX(-offset);
		// The hidden view slides in together with the content: at offset 0 it sits one width to
		// the right of its place, and at full offset it is in its place.
		hidden.setTranslationX(hidden.getWidth() - offset);
		hidden.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private void setState(int state)
	{
		if (this.state != state)
		{
			this.state = state;
			if (listener != null)
				listener.onSwipeChanged(this, state);
		}
	}

	public void close()
	{
		setOffset(0);
		setState(0);
	}

	public void handleTouchEvent(MotionEvent ev)
	{
		// The width is read on every event because it is 0 before layout.
		int width = hidden.getWidth();
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOffset = offset;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = downX - ev.getX();
			// A move counts as a swipe only once it passes the touch slop and is more horizontal
			// than vertical, so vertical scrolling of the list is left alone. dx is positive for a
			// drag to the left.
			if (state != 1 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
				setState(1);
			if (state == 1)
				setOffset(Math.max(0, Math.min(width, startOffset + (int) dx)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == 1)
			{
				// Snaps to the nearer end: with width 120, an offset of 70 opens and an offset of
				// 60 closes.
				boolean open = offset > width / 2;
				setOffset(open ? width : 0);
				setState(open ? 2 : 0);
				// A swipe is no tap: the list sees it cancelled.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
	}
}
