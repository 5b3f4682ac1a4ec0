/*
 * Receives the favourite result from CollectPostTask on the detail screen.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/** Ends the collect: closes the loading dialog and shows the answer. */
class DetailHandler extends Handler {
	private final BrivonixDetailFragmentActivity activity;

	DetailHandler(BrivonixDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog may never have been created or may already be closed, so it is dismissed only
		// while it is showing.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		// what is not checked; obj is always a String, either the server's message or the failure
		// text.
		activity.showToast((String) msg.obj);
	}
}
