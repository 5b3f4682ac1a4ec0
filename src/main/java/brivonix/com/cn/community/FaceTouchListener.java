/*
 * Returns false for every touch, so the view's own touch handling still runs.
 */
package brivonix.com.cn.community;

import android.view.MotionEvent;
import android.view.View;

class FaceTouchListener implements View.OnTouchListener {
	FaceTouchListener(PostDetailActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
