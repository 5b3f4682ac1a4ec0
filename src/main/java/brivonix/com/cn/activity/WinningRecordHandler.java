package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

/** Puts a loaded page into the list (what: 1 first load, 2 refresh, 3 next page; obj null = failed). */
class WinningRecordHandler extends Handler {
	private final WinningRecordActivity activity;

	WinningRecordHandler(WinningRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		WinningRecordActivity a = activity;
		ArrayList list = (ArrayList) msg.obj;
		a.loading = false;
		a.pageState = 5;
		a.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2)
			a.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		if (list == null) {
			if (msg.what == 3)
				a.page--;
			a.footerText.setText("加载失败，滑动重试");
			if (a.items.isEmpty())
				a.progressLayout.setProgress(1);
			return;
		}
		if (msg.what != 3)
			a.items.clear();
		a.items.addAll(list);
		a.adapter.notifyDataSetChanged();
		if (a.items.size() >= msg.arg1) {
			a.pageState = 4;
			a.footerText.setText("已全部加载");
		} else {
			a.footerText.setText("上拉加载更多");
		}
		a.progressLayout.setProgress(a.items.isEmpty() ? 3 : 2);
	}
}
