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
		SelPopularizePosActivity a = activity;
		a.loading = false;
		// Each answer holds every post, so it replaces the list.
		if (msg.obj != null)
			a.positions.clear();
		a.loadState = PayedListHandler.fill(msg, a.positions, a.adapter, a.listView, a.footerText, a.footerProgress, a.progressLayout);
	}
}
