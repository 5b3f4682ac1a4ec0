/*
 * On each result, clears isLoading and dismisses progress, then passes the message's bundle, which
 * can be null, to refreshList.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;

class CollectHandler extends Handler {
	private final ZhiyouMyCollectActivity activity;

	CollectHandler(ZhiyouMyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isLoading = false;
		activity.dismissProgress();
		activity.refreshList(msg.peekData());
	}
}
