package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;
import java.util.List;

/** 首次和刷新替换列表，加载更多（3）追加；还有下一页时 loadState 为 5 */
class AttentionDataHandler extends Handler {
	private HeSheAttentionActivity a;

	AttentionDataHandler(HeSheAttentionActivity activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		a.loading = false;
		List list = (List) msg.obj;
		if (list != null) {
			if (msg.what != 3) a.dataList.clear();
			a.dataList.addAll(list);
			a.adapter.notifyDataSetChanged();
		} else if (msg.what == 3) {
			a.page--;
		}
		a.progressLayout.setProgress(list == null && a.dataList.isEmpty() ? 1 : a.dataList.isEmpty() ? 3 : 2);
		a.loadState = list != null && a.dataList.size() < msg.arg1 ? 5 : 6;
		a.footerProgress.setVisibility(View.GONE);
		a.footerText.setText(list == null ? "加载失败" : a.loadState == 5 ? "上拉加载更多" : "已全部加载");
		if (msg.what == 2) a.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
	}
}
