/*
 * Inflates a layout once into a full-width, wrap-height, focusable popup and drops it below an
 * anchor view; callers reach its rows through getLayoutView.
 */
package brivonix.com.cn.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 标题下方弹出的筛选列表
 */
public class FilterDialog {
	private View layoutView;
	private PopupWindow popup;

	public FilterDialog(Activity activity, int layoutRes) {
		layoutView = LayoutInflater.from(activity).inflate(layoutRes, null);
		popup = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that outside touches and the back key dismiss the popup.
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
	}

	public View getLayoutView() {
		return layoutView;
	}

	public void showBelow(View anchor, int listId) {
		// Opens under the anchor, aligned with its left edge.
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
