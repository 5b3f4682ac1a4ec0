/*
 * Fetches up to 100 recent contacts in one request and appends each one, with its raw JSON kept,
 * as a HumanRelationItem to HRMyMessageActivity's messages.
 */
package brivonix.com.cn.humanrelations;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

// 我的消息：每个最近联系人一行（名字、最后一条消息、时间）
class MyMessageLoadTask extends AsyncTask<Void, Void, String> {
	private HRMyMessageActivity activity;

	MyMessageLoadTask(HRMyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... args) {
		return CircleRequest.post(activity, HttpUrlConstants.URL_31, "pageSize", "100");
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			JSONArray list = new JSONObject(result).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject contact = list.getJSONObject(i);
				HumanRelationItem item = new HumanRelationItem(activity, contact.optString("name"),
						contact.optString("content"), contact.optString("createDate"));
				item.contact = contact;
				activity.messages.add(item);
			}
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			activity.showToast("网络无连接");
		}
	}
}
