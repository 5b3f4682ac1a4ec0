/*
 * A grid of fixed-size cells whose height comes from the screen height and whose width the caller
 * sets through setmCellWidth. onMeasure measures each child without limits and derives the row
 * count; onLayout then gives every child exactly one cellWidth by cellHeight slot, filling rows
 * left to right. cellWidth starts at 0, so setmCellWidth must be called with a positive value
 * before the first measure, since both passes divide by it.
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
 * A four-column grid layout with fixed-size cells.
 */
public class FourColGridView extends ViewGroup {

    private int cellHeight = 135;
    private int cellWidth;

    /**
     * 四列布局
     * @param context
     */
    public FourColGridView(Context context) {
        super(context);
        adjustCellHeight();
    }

    // 根据屏幕高度调整单元格高度
    public void adjustCellHeight() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DisplayMetrics dm_ = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm_);
            int d = dm_.heightPixels;
            // The two lowest bands both give 135.
            if (d <= 600) {
                cellHeight = 135;
            } else if (d <= 800) {
                cellHeight = 135;
            } else if (d <= 960) {
                cellHeight = 150;
            } else if (d <= 1280) {
                cellHeight = 170;
            } else if (d <= 1920) {
                cellHeight = 280;
            } else {
                cellHeight = 350;
            }
        }

    }

    public FourColGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustCellHeight();
    }

    public FourColGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adjustCellHeight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int ccw = this.cellWidth;
        int cch = this.cellHeight;
        int measuredWidth = r - l;
        int col = measuredWidth / ccw;
        col = col < 1 ? 1 : col;
        int childCount = this.getChildCount();
        int lc = 0;
        int cx = 0;
        int cy = 0;
        //set child views positions
        for (int i = 0; i < childCount; i++) {

            View cv = this.getChildAt(i);
            // These equal ccw and cch, so the centring offsets below are always 0 and children
            // land on the exact grid, sized to the cell rather than to their measured size.
            int mcw = this.cellWidth;
            int mch = this.cellHeight;
            //居中布局
            cx += (ccw - mcw) / 2;
            cy += (cch - mch) / 2;
            //layout
            cv.layout(cx,
                    cy,
                    cx + mcw,
                    cy + mch);
            //refresh the col
            if (lc >= col - 1) {
                cx = 0;
                cy += cch;
                lc = 0;
            } else {
                cx += ccw;
                lc++;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // make CELL view
        final int childWidthMode = MeasureSpec.UNSPECIFIED;
        final int childWidthSize = MeasureSpec.makeMeasureSpec(cellWidth, childWidthMode);
        final int childHeightMode = MeasureSpec.UNSPECIFIED;
        final int childHeightSize = MeasureSpec.makeMeasureSpec(cellHeight, childHeightMode);
        // measure each child
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSize, childHeightSize);
        }
        int row = 0;
        // As many columns as onLayout makes of the width, four where it fits four cells. Rows are
        // ceil(count/col) with no gap between them. For example, 9 children at 135px in four
        // columns give 3 rows and a height of 405.
        int col = resolveSize(cellWidth * count, widthMeasureSpec) / cellWidth;
        col = col < 1 ? 1 : col;
        if (count % col == 0) {
            row = count / col;
        } else {
            row = count / col + 1;
        }
        //get row, calculate height
        int h = row * cellHeight;
        // The width asks for all children in one row, capped or fixed by the spec; the height
        // resolves the computed rows against the height spec.
        this.setMeasuredDimension(
                resolveSize(cellWidth * count, widthMeasureSpec),
                resolveSize(h, heightMeasureSpec)
        );
    }

    /**
     * Both setters request a layout so the new cell size applies on the next pass.
     */
    public void setmCellHeight(int mCellHeight) {
        this.cellHeight = mCellHeight;
        this.requestLayout();
    }

    public void setmCellWidth(int mCellWidth) {
        this.cellWidth = mCellWidth;
        this.requestLayout();
    }

}
