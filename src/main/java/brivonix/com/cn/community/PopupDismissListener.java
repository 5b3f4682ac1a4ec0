/*
 * Clears LatestTopicActivity.popupWindow when its popup closes; that field is the only state this
 * listener changes.
 */
package brivonix.com.cn.community;

import android.widget.PopupWindow;

/** 菜单关闭后置空，下次点击重新弹出 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final LatestTopicActivity activity;

	PopupDismissListener(LatestTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow = null;
	}
}
