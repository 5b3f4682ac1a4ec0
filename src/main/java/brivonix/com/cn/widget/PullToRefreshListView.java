/*
 * A ListView whose first header row is a pull-down refresh panel, hidden by a negative top padding
 * equal to its measured height. onScroll records the first visible position, and onTouchEvent uses
 * it to start a pull only at the top, then moves the state field between 0 pulling, 1 ready to
 * release, 2 refreshing and 3 done while growing the padding with the drag. updateHeaderState
 * turns each state into arrow, progress and text changes. A release in state 1 calls the
 * OnRefreshListener, and onRefreshComplete hides the header again.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import brivonix.com.cn.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener
{

	// 0 下拉刷新, 1 可以放手及进行刷新, 2 正在刷新, 3 刷新完成
	private int state;

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private ProgressBar headerProgressBar;

	private TextView statusText;

	private TextView lastUpdateText;

	private ImageView arrowView;

	// headerView 高度
	private int headerHeight;

	private int headerWidth;

	/**
	 * Top padding from the layout file, restored while refreshing so the whole header shows.
	 */
	private int initialPaddingTop;

	/**
	 * Y where the current pull began; the drag distance is the current Y minus this.
	 */
	private int startY;

	/**
	 * Set by onScroll; 0 means the header row is at the top, the only place a pull may start.
	 */
	private int firstVisibleItem;

	/**
	 * State 1 is reached only while this is SCROLL_STATE_TOUCH_SCROLL.
	 */
	private int scrollState;

	private boolean isPulling;

	/**
	 * Set when the arrow was turned up, so a return to state 0 plays the turn-down animation once.
	 */
	private boolean flipped;

	private RotateAnimation flipUpAnimation;

	private RotateAnimation flipDownAnimation;

	public OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		// Half turn about the arrow's centre in 100 ms; fill-after holds the end pose until the
		// animation is cleared.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(100);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(100);
		flipDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.listhead_refresh, null);
		arrowView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);

		arrowView.setMinimumWidth(50);
		arrowView.setMinimumHeight(50);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		statusText = (TextView) headerView.findViewById(R.id.head_statusTextView);
		lastUpdateText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		// default paddingtop
		initialPaddingTop = headerView.getPaddingTop();
		// 手动编写代码calculate view width and height
		measureView(headerView);
		// Measured once; this height is both the hidden offset and the base of the 20 px pull
		// threshold.
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// 设置操作
		headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();

		// As a header it is list position 0, so firstVisibleItem 0 means it is at the top of the
		// list.
		addHeaderView(headerView); // 设置header为ListView头部
		setOnScrollListener(this);// 设置滚动监听
	}

	private void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so no parent width limits the measurement.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is used exactly; other heights measure to the content's natural
		// height.
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 当状态改变时候，调用改变箭头方向
	 */
	private void updateHeaderState()
	{
		switch (this.state)
		{
		// 下拉刷新
		case 0:
			headerProgressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);

			// Clearing drops the pose held by flipUp; flipped then decides whether flipDown plays.
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			// 是否被翻过
			if (flipped)
			{
				flipped = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
			}
			statusText.setText(R.string.head_refresh);
			break;

		// 可以放手及进行刷新
		case 1:
			arrowView.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);
			statusText.setText(R.string.head_release);
			break;

		// 正在刷新
		case 2:
			// The layout padding keeps the full header, with its progress bar, in view during the
			// refresh.
			headerView.setPadding(headerView.getPaddingLeft(), initialPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
			headerView.invalidate();
			headerProgressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			statusText.setText(R.string.head_refreshing);
			lastUpdateText.setVisibility(View.GONE);
			break;
		// 刷新完成
		case 3:
			// 重置
			headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
			headerView.invalidate();
			headerProgressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.arrow);
			statusText.setText(R.string.head_refresh);
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 通知意见刷新
	 */
	private void notifyRefresh()
	{
		if (refreshListener != null)
		{
			refreshListener.onRefresh();
		}
	}

	public void resetHeader()
	{
		state = 3;
		updateHeaderState();
	}

	public void setLastUpdated(String lastUpdated)
	{
		lastUpdateText.setText(lastUpdated);
		resetHeader();
	}

	/**
	 * Call when loading ends; it sets the text and goes to state 3, hiding the header with
	 * -headerHeight padding.
	 */
	public void onRefreshComplete(String lastUpdated)
	{
		setLastUpdated(lastUpdated);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.scrollState = scrollState;
	}

	/**
	 * 触摸事件监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		switch (event.getAction())
		{
		//按下
		case MotionEvent.ACTION_DOWN:
			//记录按下的y
			if (firstVisibleItem == 0 && !isPulling)
			{
				// startY is the reference for every later move of this pull.
				startY = (int) event.getY();
				isPulling = true;
			}
			break;
		//抬起
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// A release in state 0 hides the header, a release in state 1 starts the refresh, and
			// states 2 and 3 are left as they are.
			if (state != 2 && state != 3)
			{
				if (state == 0)
				{
					state = 3;
					updateHeaderState();
				}
				else if (state == 1)
				{
					state = 2;
					updateHeaderState();
					// Called after the switch to state 2, so the listener runs with the progress
					// bar already showing.
					notifyRefresh();
				}
			}
			isPulling = false;
			flipped = false;
			break;
		//移动
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// A drag that began lower in the list becomes a pull once the list scrolls back to the
			// top, measured from here.
			if (!isPulling && firstVisibleItem == 0)
			{
				isPulling = true;
				startY = tempY;
			}
			if (state != 2 && isPulling)
			{
				//state是修改view
				if (state == 1)
				{
					//执行
					if (tempY - startY < headerHeight + 20 && (tempY - startY) > 0)
					{
						// Pulling back below the threshold while still below startY's level plus
						// zero returns to plain pulling.
						state = 0;
						updateHeaderState();
					}
					else if (tempY - startY <= 0)
					{
						state = 3;
						updateHeaderState();
					}
				}
				else if (state == 0)
				{
					//执行
					if (tempY - startY >= headerHeight + 20 && scrollState == SCROLL_STATE_TOUCH_SCROLL)
					{
						// Example: headerHeight 60 gives a threshold of 80 px, so an 85 px drag
						// while finger-scrolling reaches this state.
						state = 1;
						flipped = true;
						updateHeaderState();
					}
					else if (tempY - startY <= 0)
					{
						state = 3;
						updateHeaderState();
					}
				}
				else if (state == 3 && tempY - startY > 0)
				{
					state = 0;
					updateHeaderState();
				}

				// Example: headerHeight 60 and a 30 px drag give padding -30, showing half the
				// header.
				if (state == 0)
				{
					headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight + (tempY - startY), headerView.getPaddingRight(), headerView.getPaddingBottom());
					headerView.invalidate();
				}
				if (state == 1)
				{
					// The same drag minus headerHeight, so the header keeps following the finger
					// past its full height.
					headerView.setPadding(headerView.getPaddingLeft(), tempY - startY - headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
					headerView.invalidate();
				}
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling continues during a pull.
		return super.onTouchEvent(event);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}

}
