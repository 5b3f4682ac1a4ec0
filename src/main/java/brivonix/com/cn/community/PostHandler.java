/*
 * Ends a my-posts load: it clears the loading flag and the progress dialog, then passes the
 * message bundle, or null if none, to refreshList.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;

class PostHandler extends Handler {
	private final ZhiyouMyPostActivity activity;

	PostHandler(ZhiyouMyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isLoading = false;
		activity.dismissProgress();
		activity.refreshList(msg.peekData());
	}
}
