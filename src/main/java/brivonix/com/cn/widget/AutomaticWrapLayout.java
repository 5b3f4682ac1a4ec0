/*
 * Places children left to right and starts a new row when the next one would pass the available
 * width. onMeasure measures each visible child with no limit and walks the running row width to
 * find the total height; onLayout repeats the same walk to position them. Each row's offset is the
 * current child's height times the row index, so rows line up only when children share one height.
 * GONE children are skipped in both passes.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 将子 View 依次横向排列，一行放不下时自动换到下一行的布局。
 */
public class AutomaticWrapLayout extends ViewGroup {

    public AutomaticWrapLayout(Context context) {
        super(context);
    }

    public AutomaticWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutomaticWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // For width 300 and children of 120x40, the first two sit at 0–120 and 120–240; the third
        // pushes the sum to 360, so it moves to row 1 at 0–120, top 40, bottom 80.
        int w = 0;// 累加控件的宽度
        int line = 0;// 当前行号
        int count = this.getChildCount();
        int currentWidth = r - l; // 当前ViewGroup的总宽度

        // 要进行排号的view的个数
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {

                int cw = child.getMeasuredWidth(); // 当前控件的宽
                int ch = child.getMeasuredHeight(); // 当前控件的高
                w = w + cw; // 已校验的控件的宽，包括当前控件
                int h = ch + line * ch; // 当前控件的底边位置
                if (w > currentWidth) { // 如果已校验的控件的宽超过ViewGroup的宽
                    line += 1;
                    h = ch + line * ch; // 换到下一行
                    // After a wrap the new row holds only this child, so its right edge is its own
                    // width.
                    w = cw; // 已校验的控件的宽就是这个控件的宽度
                }
                child.layout(w - cw, h - ch, w, h);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int currentLineW = 0; // 当前线占的宽度
        int line = 0; // 总行数
        int cellHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                // A zero spec is UNSPECIFIED, so each child reports the size it wants, whatever
                // the parent width.
                child.measure(0, 0);
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                cellHeight = ch + line * ch;
                currentLineW = currentLineW + cw;
                if (currentLineW > widthSize) { // 如果一行展示不全
                    line += 1;
                    currentLineW = cw; // 叠加当前控件宽

                    // 换行变更高度 即将后一个控件直接显示到下一行
                    cellHeight = ch + line * ch;
                }
            }
        }
        // Height is the bottom of the last visible child, 0 when none is visible; the height spec
        // is not consulted.
        this.setMeasuredDimension(widthSize, cellHeight);
    }
}
