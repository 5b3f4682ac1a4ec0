/*
 * A ViewPager whose swiping stays off until setScrollable(true). While off, both touch methods
 * return false, so the pager neither intercepts nor consumes a drag and the touch goes to its
 * children or parent instead.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * CustomViewPager
 * 可通过 setScrollable 控制是否允许滑动的 ViewPager
 **/

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许滑动
     */
    private boolean scrollable = false;

    public void setScrollable(boolean b) {
        scrollable = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable ? super.onTouchEvent(ev) : false;
    }

}
