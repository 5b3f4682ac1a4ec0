/*
 * Applies the reply to a connections request on the main thread, filling the fragment's shared
 * connections list and footer. Message code 3 appends a further page; any other code clears the
 * list first. The list is then always sorted and the adapter notified, even when parsing fails and
 * the footer shows the no-network text.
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

import brivonix.com.cn.entity.PostEntity;

class FindHandler extends Handler {
	private FindConnectionsFragment fragment;

	FindHandler(FindConnectionsFragment fragment) {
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
				fragment.connections.clear();
			}
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				fragment.connections.add(new Gson().fromJson(list.getString(i), PostEntity.class));
			}
			// loadState 1 means more remain and 0 means all are loaded. For example, 20 held out
			// of a totalCount of 35 gives 1, which lets the scroll listener ask for the next page.
			fragment.loadState = fragment.connections.size() < json.getInt("totalCount") ? 1 : 0;
			fragment.footerText.setText(fragment.loadState == 1 ? "上拉载入更多" : "已全部载入");
		} catch (Exception e) {
			fragment.footerText.setText("网络无连接");
		}
		fragment.sortConnections(fragment.connections);
		fragment.adapter.notifyDataSetChanged();
	}
}
