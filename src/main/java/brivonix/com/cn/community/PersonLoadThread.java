/*
 * Worker thread that requests page activity.page of integralList.do and stores the "me" record on
 * activity.person. It then posts the parsed page, or null on failure, with action as msg.what.
 */
package brivonix.com.cn.community;

import android.os.Handler;

import com.google.gson.Gson;

import org.json.JSONObject;

import brivonix.com.cn.bean.PopularPersonInf;

/** 积分榜第 activity.page 页，连同自己的排名（me）；action 1 首次、2 刷新、3 下一页 */
class PersonLoadThread extends Thread {
	private final IntegralListActivity activity;
	private final Handler handler;
	private final int action;

	PersonLoadThread(IntegralListActivity activity, Handler handler, int action) {
		this.activity = activity;
		this.handler = handler;
		this.action = action;
		// Set on construction, so loading is already true before start() is called.
		activity.loading = true;
	}

	@Override
	public void run() {
		JSONObject json = ForumRequest.post(activity, "integralList.do", "page", "" + activity.page, "pageSize", "" + ForumRequest.PAGE_SIZE);
		if (json != null) {
			// A missing "me" key parses as an empty object. On failure, person keeps its previous
			// value.
			activity.person = new Gson().fromJson(json.optString("me", "{}"), PopularPersonInf.class);
		}
		// Sent even on failure, so the handler always clears loading.
		handler.obtainMessage(action, json == null ? null : ForumRequest.parse(json, PopularPersonInf[].class)).sendToTarget();
	}
}
