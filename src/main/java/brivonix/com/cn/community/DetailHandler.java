/*
 * A Handler that adds no message handling; its constructor stores nothing.
 */
package brivonix.com.cn.community;

import android.os.Handler;

class DetailHandler extends Handler {
	DetailHandler(UserDetailActivity activity) {
	}
}
