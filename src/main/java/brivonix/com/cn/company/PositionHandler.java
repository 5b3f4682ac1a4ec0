/*
 * Puts loaded posts into SelPopularizePosActivity's positions list through PayedListHandler.fill.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

class PositionHandler extends Handler {
	private SelPopularizePosActivity activity;

	PositionHandler(SelPopularizePosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		// Each answer holds every post, so it replaces the list.
		if (msg.obj != null)
			activity.positions.clear();
		// fill clears only when what is not 3, so the clear above makes even a next-page answer
		// replace the list; a failed answer keeps the old list.
		activity.loadState = PayedListHandler.fill(msg, activity.positions, activity.adapter, activity.listView, activity.footerText, activity.footerProgress, activity.progressLayout);
	}
}
