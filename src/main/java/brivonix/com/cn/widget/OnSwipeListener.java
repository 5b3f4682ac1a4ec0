/*
 * Receives the swiping view and its new state, only when that state changes.
 */
package brivonix.com.cn.widget;

import android.view.View;

/**
 * state: 0 closed, 1 moving, 2 open.
 */
public interface OnSwipeListener
{
	void onSwipeChanged(View swipeView, int state);
}
