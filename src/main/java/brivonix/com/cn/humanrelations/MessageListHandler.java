/*
 * Applies a page of recent contacts on the UI thread for HRMessageListActivity: msg.obj carries
 * the JSON reply, and msg.what 3 appends while any other code replaces the list. It clears the
 * loading flag, stamps the update time, updates the footer and the remaining count, then notifies
 * the adapter.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageListHandler extends Handler {
	private HRMessageListActivity activity;

	MessageListHandler(HRMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		activity.listView.setLastUpdated("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		activity.footerProgress.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (msg.what != 3) {
				activity.items.clear();
			}
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				activity.items.add(list.getJSONObject(i));
			}
			// For example, totalCount 35 with 20 items held leaves pendingCount 15, which keeps
			// the scroll listener paging.
			activity.pendingCount = json.getInt("totalCount") - activity.items.size();
			activity.footerText.setText(activity.pendingCount > 0 ? "上拉载入更多" : "已全部载入");
		} catch (Exception e) {
			// If parsing fails before the clear, the old items stay; if it fails after the clear,
			// the list stays emptied.
			activity.footerText.setText("网络无连接");
		}
		activity.messageAdapter.notifyDataSetChanged();
	}
}
