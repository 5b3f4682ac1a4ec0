/*
 * Clears the activity's popupWindow reference when the menu closes, so the activity sees no open
 * menu.
 */
package brivonix.com.cn.community;

import android.widget.PopupWindow;

/** 菜单关闭后置空，下次点击重新弹出 */
class CommunityPopupDismissListener implements PopupWindow.OnDismissListener {
	private final CommunityActivity activity;

	CommunityPopupDismissListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow = null;
	}
}
