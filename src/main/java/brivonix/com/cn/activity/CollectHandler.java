package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/** A removal's answer (what 4), or puts a loaded page into the list (what: 1 first load, 2 refresh, 3 next page; obj null = failed). */
class CollectHandler extends Handler {
	private final BrivonixPostCollectActivity activity;

	CollectHandler(BrivonixPostCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		BrivonixPostCollectActivity a = activity;
		if (msg.what == 4) {
			JSONObject json = (JSONObject) msg.obj;
			a.dismissProgress();
			a.showToast(json == null ? "网络异常，请稍后再试" : json.optInt("result", 1) == 0 ? "已取消收藏" : json.optString("msg"));
			a.page = 1;
			a.loadPosts(1, a.handler, 1);
			return;
		}
		ArrayList list = (ArrayList) msg.obj;
		a.loading = false;
		a.loadState = 5;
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
			a.loadState = 4;
			a.footerText.setText("已全部加载");
		} else {
			a.footerText.setText("上拉加载更多");
		}
		a.progressLayout.setProgress(a.items.isEmpty() ? 3 : 2);
	}
}
