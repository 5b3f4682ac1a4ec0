/*
 * A RelativeLayout that lays a full-size overlay, holding a progress bar and a message text, over
 * its own children and switches between loading, message and content states. initView adds the
 * tagged overlay, and addView records every other child so showState can show or hide them
 * together. setProgress passes a state number to showState with an empty ignore list, so every
 * recorded child is toggled. When the isActive attribute is false the overlay starts hidden.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import brivonix.com.cn.R;

/**
 * 带Progress提示和数据获取失败提示的布局
 */
public class ProgressLayout extends RelativeLayout
{
	TextView messageView;

	/**
	 * Children added through addView, except the tagged overlay; showState makes these visible
	 * only in state 2.
	 */
	private List childViews = new ArrayList();

	private View progressView;
	private View progressBar;

	ProgressCallback callBack;

	protected int progress;

	public ProgressLayout(Context context)
	{
		super(context);
		initView();
	}

	public ProgressLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(attrs);
	}

	public ProgressLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs)
	{
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressLayout);
		a.getColor(R.styleable.ProgressLayout_hintTextColor, 0);
		boolean active = a.getBoolean(R.styleable.ProgressLayout_isActive, true);
		a.recycle();
		initView();
		if (!active)
		{
			progressView.setVisibility(View.GONE);
		}
	}

	public void initView()
	{
		// Inflated with no parent, so its size comes from the params given to addView below, not
		// from the layout file's root.
		progressView = LayoutInflater.from(getContext()).inflate(R.layout.progress_layout, null);
		//初始化显示去progress进度
		progressBar = progressView.findViewById(R.id.progress);

		messageView = (TextView) progressView.findViewById(R.id.text);
		progressView.setOnClickListener(new ProgressClickListener(this));

		// MATCH_PARENT on both sides, so the overlay covers the whole layout.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		// The tag lets addView tell the overlay from the layout's own children, so it must be set
		// before addView runs.
		progressView.setTag("ProgressLayout.TAG_PROGRESS");
		addView(progressView, params);
	}

	// state: 0 加载中, 2 显示内容, 3 暂无数据, 1/4 点击屏幕刷新
	public void showState(int state, List ignoreList)
	{
		//change text & top drawable of messageView
		if (state == 4)
		{
			messageView.setText("点击屏幕刷新");
			setTopDrawable(messageView, R.drawable.content_neterror_refresh);
		}
		else if (state == 3)
		{
			messageView.setText("暂无数据");
			setTopDrawable(messageView, R.drawable.tip_error);
		}
		else
		{
			messageView.setText("点击屏幕刷新");
			setTopDrawable(messageView, R.drawable.tip_error);
		}

		//show or hide progressBar
		progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);

		//show or hide messageView
		messageView.setVisibility((state == 1 || state == 3 || state == 4) ? View.VISIBLE : View.GONE);

		//show or hide brother views
		for (Iterator ite = childViews.iterator(); ite.hasNext();)
		{
			View child = (View) ite.next();
			// The ignore list is checked against view ids, so a child whose id is in it keeps its
			// visibility.
			if (!ignoreList.contains(child.getId()))
			{
				int nv = state == 2 ? View.VISIBLE : View.GONE;
				child.setVisibility(nv);
			}
		}
	}

	public void setTopDrawable(TextView tv, int drawableId)
	{
		Drawable drawable = getContext().getResources().getDrawable(drawableId);
		// Compound drawables need bounds; the minimum size is used, so the icon is drawn at its
		// own size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		super.addView(child, index, params);
		// The other addView overloads reach this one, so children inflated from XML after the
		// constructor are recorded here too.
		if (null == child.getTag() || !child.getTag().equals("ProgressLayout.TAG_PROGRESS"))
			childViews.add(child);
	}

	public void setCallBack(ProgressCallback callBack)
	{
		this.callBack = callBack;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
		// Example: setProgress(0) shows only the progress bar and hides every recorded child;
		// setProgress(2) hides the bar and message and shows them all.
		showState(this.progress, Collections.EMPTY_LIST);
	}

}
