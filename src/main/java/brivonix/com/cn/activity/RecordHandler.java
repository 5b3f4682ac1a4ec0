package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

/** Puts a loaded page into the list (what: 1 first load, 2 refresh, 3 next page; obj null = failed). */
class RecordHandler extends Handler {
	private final PayedRecordActivity activity;

	RecordHandler(PayedRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		PayedRecordActivity a = activity;
		if (msg.obj != null) {
			a.totalText.setText("共" + msg.arg1 + "笔");
			a.amountText.setText("已支付" + msg.arg2 + "元");
		}
		ArrayList list = (ArrayList) msg.obj;
		a.loadingMore = false;
		a.loadState = 5;
		a.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			a.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		if (list == null) {
			if (msg.what == 3)
				a.pageIndexDefault--;
			a.footerText.setText("加载失败，滑动重试");
			if (a.records.isEmpty())
				a.progressLayout.setProgress(1);
			return;
		}
		if (msg.what != 3)
			a.records.clear();
		a.records.addAll(list);
		a.adapter.notifyDataSetChanged();
		if (a.records.size() >= msg.arg1) {
			a.loadState = 4;
			a.footerText.setText("已全部加载");
		} else {
			a.footerText.setText("上拉加载更多");
		}
		a.progressLayout.setProgress(a.records.isEmpty() ? 3 : 2);
	}
}
