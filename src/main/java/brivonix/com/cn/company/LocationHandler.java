/*
 * A plain Handler for EmployMainActivity; it overrides nothing and keeps no reference to the
 * activity.
 */
package brivonix.com.cn.company;

import android.os.Handler;

/**
 * 招聘首页的备用 Handler（没有消息发给它）
 */
class LocationHandler extends Handler {

	LocationHandler(EmployMainActivity activity) {
	}
}
