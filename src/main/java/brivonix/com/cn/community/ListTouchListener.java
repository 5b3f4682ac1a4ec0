/*
 * Touch listener on PostDetailActivity's list; it acts only on ACTION_DOWN while the input bar is
 * visible.
 */
package brivonix.com.cn.community;

import android.view.MotionEvent;
import android.view.View;

/** 按下列表时收起键盘、表情面板，空的输入栏换回底栏 */
class ListTouchListener implements View.OnTouchListener {
	private PostDetailActivity activity;

	ListTouchListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.inputBar.getVisibility() == View.VISIBLE) {
			activity.hideKeyboard();
			activity.faceLayout.setVisibility(View.GONE);
			// The bar is hidden only when the trimmed text is empty and no image is attached, so a
			// draft stays open.
			if (activity.inputEdit.getText().toString().trim().equals("") && !activity.hasImage) activity.hideInputBar();
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}
}
