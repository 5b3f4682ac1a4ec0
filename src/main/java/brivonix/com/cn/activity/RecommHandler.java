/*
 * Runs on the handler's thread, so the callback may touch views. The message obj is the raw
 * response text.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/** Hands a page fetched off the UI thread to the screen's list callback. */
class RecommHandler extends Handler {
	private final SysRecommPostsActivity activity;

	RecommHandler(SysRecommPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listCallback.onResponse((String) msg.obj);
	}
}
