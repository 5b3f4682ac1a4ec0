/*
 * Adds a fetched page of messages to the conversation, marking each message with whether its time
 * should be shown, then scrolls.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 较早的一页放到最前面
class MessageDetailHandler extends Handler {
	private HRMessageDetail activity;

	MessageDetailHandler(HRMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingView.setVisibility(View.GONE);
		activity.loading = false;
		try {
			JSONArray list = new JSONObject((String) msg.obj).getJSONArray("list");
			List page = new ArrayList();
			for (int i = 0; i < list.length(); i++) {
				JSONObject message = list.getJSONObject(i);
				message.put("showTime", activity.shouldShowTime(message.getString("createDate")));
				page.add(message);
			}
			// Inserting at index 0 puts this earlier page above the messages already held.
			// loadCount grows by the page's size.
			activity.messages.addAll(0, page);
			activity.loadCount += page.size();
			activity.messageAdapter.notifyDataSetChanged();
			// Page 1 scrolls to the newest message at the bottom. Later pages select index
			// page.size(), which is the message that was on top before, so 20 new rows keep the
			// view on row 20.
			activity.messageList.setSelection(activity.pageIndex == 1 ? activity.messages.size() - 1 : page.size());
		} catch (Exception e) {
			activity.showToast("网络无连接");
		}
	}
}
