package brivonix.com.cn.community;

import android.widget.PopupWindow;

/** 菜单关闭后置空，下次点击重新弹出 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	private final CommunityActivity activity;

	PopupDismissListener2(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow = null;
	}
}
