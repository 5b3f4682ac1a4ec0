package brivonix.com.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

//a grid layout with fixed-size cells
public class CustomGridView extends ViewGroup {


    /**
     * Cell size is in pixels. cellWidth starts at 0 and must be set to a positive value before the
     * first layout, since it divides the width to get the column count.
     */
    private int cellHeight = 70;
    private int cellWidth;
    private int vvertical = 10;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //get the necessary configured args
        int ccw = this.cellWidth;
        int cch = this.cellHeight;
        int measuredWidth = r - l;
        int col = measuredWidth / ccw;//calculate the col
        col = col < 1 ? 1 : col;
        int childCount = this.getChildCount();
        int lc = 0;//layout counter
        //layout coordinate
        int cx = 0;
        int cy = 0;
        //set child view positions
        for (int i = 0; i < childCount; i++) {

            View cv = this.getChildAt(i);
            int measuredWidth_ = cv.getMeasuredWidth();
            int measuredHeight_ = cv.getMeasuredHeight();
            //下面这几句是处理每个绘制的item的 margin值的
            //gravity center
            int x = cx + (ccw - measuredWidth_) / 2;//去除控件本身的宽度，实现居中
            int y = cy + (cch - measuredHeight_) / 2;
            //layout
            //left,top,right,bottom
            cv.layout(x + ((i % col) + 1) * 10,//左边距是10的倍数
                    y + (i / col) * 10,//上边距
                    x + measuredWidth_ + ((i % col) + 1) * 10,//right
                    y + measuredHeight_ + (i / col) * 10);//bottom

            // Wraps after col cells, where col is the layout width divided by cellWidth.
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
        final int childWidthMode = MeasureSpec.EXACTLY;
        final int childWidthSize = MeasureSpec.makeMeasureSpec(cellWidth, childWidthMode);
        final int childHeightMode = MeasureSpec.EXACTLY;
        final int childHeightSize = MeasureSpec.makeMeasureSpec(cellHeight, childHeightMode);
        // measure each child
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSize, childHeightSize);
        }
        int row = 0;
        // As many columns as onLayout makes of the width. Rows are ceil(count/col). For example,
        // 7 children in 3 columns give 3 rows, and with cellHeight 70 the height is 3*(70+10)-10 = 230.
        int col = resolveSize(cellWidth * count, widthMeasureSpec) / cellWidth;
        col = col < 1 ? 1 : col;
        if (count % col == 0) {
            row = count / col;
        } else {
            row = count / col + 1;// 加1表示这一行不足  但是也算一行  row+1
        }
        //get row, calculate height
        int h = row * (cellHeight + vvertical) - vvertical;  //减去最下面一行的间距

        // The desired width places all cells in one row. resolveSize caps it at an AT_MOST limit
        // or replaces it with an EXACTLY size.
        this.setMeasuredDimension(
                resolveSize(cellWidth * count, widthMeasureSpec),
                resolveSize(h, heightMeasureSpec)
        );
    }

    /**
     * requestLayout makes the new size apply through a fresh measure and layout.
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
