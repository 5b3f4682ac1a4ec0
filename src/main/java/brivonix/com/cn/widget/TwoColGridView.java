/*
 * A ViewGroup that places its children in a grid of fixed-size cells, row by row from the top
 * left. The cell height comes from the screen height when the context is an Activity and can be
 * replaced with setmCellHeight; the cell width must be given with setmCellWidth. onMeasure and
 * onLayout both take the column count from the width divided by the cell width, and each child
 * gets exactly one cell.
 */
package brivonix.com.cn.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网格两列显示
 */
public class TwoColGridView extends ViewGroup
{
	private int cellWidth;
	/**
	 * Kept when the context is not an Activity; otherwise initCellHeight replaces it.
	 */
	private int cellHeight = 90;

	public TwoColGridView(Context context)
	{
		super(context);
		initCellHeight();
	}

	public TwoColGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initCellHeight();
	}

	public TwoColGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initCellHeight();
	}

	/**
	 * 根据屏幕分辨率初始化 cellHeight
	 */
	public void initCellHeight()
	{
		Context context = getContext();
		if (context instanceof Activity)
		{
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
			int currentRes = metric.heightPixels;

			// Thresholds are in pixels of screen height; a 1280 px tall screen gets 130, a 1920 px
			// one gets 160.
			if (currentRes <= 600)
			{
				cellHeight = 80;
			}
			else if (currentRes <= 800)
			{
				cellHeight = 90;
			}
			else if (currentRes <= 960)
			{
				cellHeight = 100;
			}
			else if (currentRes <= 1280)
			{
				cellHeight = 130;
			}
			else
			{
				cellHeight = 160;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		//绘制视图宽度高度
		final int cWidth = this.cellWidth;
		final int cHeight = this.cellHeight;

		//绘制列数
		int columns = (right - left) / cWidth;
		// cellWidth must be set with setmCellWidth before layout, because a zero value divides by
		// zero. A width narrower than one cell still gets one column.
		if (columns < 1)
			columns = 1;

		int realWidth = 0;
		int realHeight = 0;

		//当前行与列
		int nowX = 0;
		int nowY = 0;

		//子视图数量
		int childRount = getChildCount();
		//当前列数
		int nowColumns = 0;

		// Example: width 480 and cellWidth 240 give 2 columns; child 0 goes at (0,0), child 1 at
		// (240,0), child 2 at (0,cellHeight).
		for (int i = 0; i < childRount; i++)
		{
			View v = getChildAt(i);

			int orw = this.cellWidth;
			int orh = this.cellHeight;

			//计算真实宽度
			realWidth = (cWidth - orw) / 2 + nowX;
			//计算真实高度
			realHeight = (cHeight - orh) / 2 + nowY;
			// orw and orh equal the cell size, so the centring offsets are 0 and each child fills
			// its cell.
			v.layout(realWidth, realHeight, orw + realWidth, orh + realHeight);

			//是否换行
			if (nowColumns >= columns - 1)
			{
				nowColumns = 0;
				nowY += cHeight;              //换行后的Y坐标
				nowX = 0;
			}
			else
			{
				nowColumns++;                //进入下一列
				nowX += cWidth;                //下一列的X坐标
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// UNSPECIFIED passes the cell size only as a hint; layout still gives each child the full
		// cell.
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(this.cellWidth, MeasureSpec.UNSPECIFIED);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(this.cellHeight, MeasureSpec.UNSPECIFIED);

		int count = getChildCount();
		for (int h = 0; h < count; h++)
		{
			View v = getChildAt(h);
			v.measure(cellWidthSpec, cellHeightSpec);
		}
		int rows = 0;
		// As many columns as onLayout makes of the width.
		int columns = resolveSize(this.cellWidth * count, widthMeasureSpec) / this.cellWidth;
		if (columns < 1)
			columns = 1;

		if (count % columns == 0)
		{
			rows = count / columns;
		}
		else
		{
			// rows is count / columns rounded up, so 5 children in 2 columns give 3 rows.
			rows = (count / columns) + 1;
		}
		// The width asked for is one cell per child in a single row, limited by resolveSize to the
		// parent's spec; the height is rows times cellHeight. This also divides by cellWidth, so
		// it must be set before the first measure.
		setMeasuredDimension(resolveSize(this.cellWidth * count, widthMeasureSpec),
							 resolveSize(rows * cellHeight, heightMeasureSpec));
	}

	public void setmCellHeight(int cellHeight)
	{
		this.cellHeight = cellHeight;
		requestLayout();
	}

	public void setmCellWidth(int cellWidth)
	{
		this.cellWidth = cellWidth;
		requestLayout();
	}
}
