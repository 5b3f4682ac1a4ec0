package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.model.ResumeItem;

/**
 * 推荐简历结果：1 首次加载、2 下拉刷新、3 下一页
 */
class ResumeListHandler extends Handler {
	private OSRecommandResume a;

	ResumeListHandler(OSRecommandResume activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		a.loading = false;
		a.listView.setTag(null);
		a.footerProgress.setVisibility(View.GONE);
		if (msg.what == 2) {
			a.listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
		}
		try {
			JSONArray list = new JSONObject((String) msg.obj).getJSONArray("list");
			if (msg.what != 3) {
				a.resumes.clear();
			}
			for (int i = 0; i < list.length(); i++) {
				a.resumes.add(new ResumeItem(list.getJSONObject(i)));
			}
			a.adapter.notifyDataSetChanged();
			a.loadState = list.length() >= 10 ? 5 : 0;
			a.footerText.setText(a.loadState == 5 ? "更多" : "已全部加载");
			a.progressLayout.setProgress(a.resumes.size() == 0 ? 3 : 2);
		} catch (Exception e) {
			a.loadState = 5;
			a.footerText.setText("加载失败");
			if (msg.what == 3) {
				a.page--;
			} else {
				a.progressLayout.setProgress(1);
			}
		}
	}
}
