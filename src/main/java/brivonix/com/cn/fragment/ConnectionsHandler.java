/*
 * Receives one page of connections and updates MyConnectionsFragment's list, footer and paging
 * state. what 3 adds the page to the list, and any other value replaces the list. The loading flag
 * is cleared at the start, so both success and failure unlock the next scroll load.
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

import brivonix.com.cn.entity.Friend;

class ConnectionsHandler extends Handler {
	private MyConnectionsFragment fragment;

	ConnectionsHandler(MyConnectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loading = false;
		fragment.listView.setLastUpdated("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		fragment.footerProgress.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			// 3 is what ConnectionsScrollListener sends when loading the next page. A refresh
			// sends 2, which clears the old rows first.
			if (msg.what != 3) {
				fragment.connections.clear();
			}
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				fragment.connections.add(new Gson().fromJson(list.getString(i), Friend.class));
			}
			fragment.totalCount = json.getInt("totalCount");
			// currentPage moves to the requested page only once parsing succeeds.
			fragment.currentPage = fragment.pageIndex;
			// With 20 of 45 loaded, the footer offers more; at 45 of 45 it shows the total.
			fragment.footerText.setText(fragment.connections.size() < fragment.totalCount ? "上拉载入更多"
					: "共" + fragment.totalCount + "个人脉");
		} catch (Exception e) {
			fragment.footerText.setText("网络无连接");
		}
		// Runs on both paths, so the list always matches connections, even after a cleared list
		// fails to load.
		fragment.adapter.notifyDataSetChanged();
	}
}
