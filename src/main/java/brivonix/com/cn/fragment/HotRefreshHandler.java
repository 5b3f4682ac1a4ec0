/*
 * Applies a hot list reply on the main thread. It clears the loading flag, stamps the last-updated
 * time, then fills the shared items list. Load type 3 appends a page; other types replace the
 * list.
 */
package brivonix.com.cn.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import brivonix.com.cn.entity.HotEntity;

class HotRefreshHandler extends Handler {
	private HotFragment fragment;

	HotRefreshHandler(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loading = false;
		fragment.listView.setLastUpdated("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		fragment.footerProgress.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (msg.what != 3) {
				fragment.items.clear();
			}
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				fragment.items.add(new Gson().fromJson(list.getString(i), HotEntity.class));
			}
			// The footer offers more while fewer items are held than totalCount, for example 10 of
			// 24. A failed parse shows the no-network text instead, but the adapter is still
			// refreshed.
			fragment.footerText.setText(fragment.items.size() < json.getInt("totalCount") ? "上拉载入更多" : "已全部载入");
		} catch (Exception e) {
			fragment.footerText.setText("网络无连接");
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
