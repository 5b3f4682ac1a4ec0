/*
 * Applies a page of the user's own posts on the UI thread: code 3 appends and any other code
 * replaces the list. Each JSON entry becomes a PostEntity through Gson, and the footer shows
 * whether more pages remain.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import brivonix.com.cn.entity.PostEntity;

class ReleasePostHandler extends Handler {
	private MyReleasePostActivity activity;

	ReleasePostHandler(MyReleasePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		activity.listView.setLastUpdated("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		activity.loadingBar.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (msg.what != 3) {
				activity.items.clear();
			}
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				activity.items.add(new Gson().fromJson(list.getString(i), PostEntity.class));
			}
			// Takes the ceiling of totalCount / 10: 25 gives (25 + 9) / 10 = 3, and 0 gives 0.
			activity.pageCount = (json.getInt("totalCount") + 9) / 10;
			activity.footerTextView.setText(activity.pageIndex < activity.pageCount ? "上拉载入更多" : "已全部载入");
		} catch (Exception e) {
			activity.footerTextView.setText("网络无连接");
		}
		activity.adapter.notifyDataSetChanged();
	}
}
