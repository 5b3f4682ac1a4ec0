/*
 * Dispatches results for the wonderful-blocks screen on the UI thread; the progress dialog closes
 * first for every message.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import brivonix.com.cn.bean.ZhiyouBlockBean;

/**
 * 精彩版块：显示取到的一页，或标记刚加入的版块并通知社区首页
 */
class WonderfulHandler extends Handler {
	private final WonderfulBlockActivity activity;

	WonderfulHandler(WonderfulBlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == activity.msgLoadDone) {
			// arg1 carries the page just loaded, which the adapter adds one to for the next
			// request.
			activity.pageNumber = msg.arg1;
			activity.showLoadedItems(msg.getData());
		} else if (msg.what == JoinBlockRunnable.MSG_JOINED) {
			// For a join, arg1 is the row position that startJoin was given.
			ZhiyouBlockBean block = (ZhiyouBlockBean) activity.items.get(msg.arg1);
			block.setIs_attentioned("1");
			// Counts are stored as strings, so "12" becomes "13".
			block.setAttentCount("" + (Integer.parseInt(block.getAttentCount()) + 1));
			activity.isAdded = true;
			activity.adapter.notifyDataSetChanged();
			activity.notifyCommunityUpdated();
			activity.showToast("已加入版块");
		} else {
			// Any other what is a failure; hiding the footer lets the adapter trigger the next
			// load again.
			activity.footerView.setVisibility(View.GONE);
			activity.showToast("网络不给力，请稍后再试");
		}
	}
}
