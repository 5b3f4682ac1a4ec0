/*
 * A Handler that overrides nothing, so messages reaching it have no effect.
 */
package brivonix.com.cn.community;

import android.os.Handler;

class UiHandler extends Handler {
	UiHandler(PostDetailActivity activity) {
	}
}
