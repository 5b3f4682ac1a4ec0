/*
 * Parses the first post in the reply's list into a PostEntity with Gson, stores it on
 * HRPostDetailActivity and shows it. needsRefresh is cleared whether or not parsing succeeds.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import org.json.JSONObject;

import brivonix.com.cn.entity.PostEntity;

class PostDetailHandler extends Handler {
	private HRPostDetailActivity activity;

	PostDetailHandler(HRPostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		HRPostDetailActivity.needsRefresh = false;
		try {
			// An empty or missing list throws here, which keeps the previous postEntity and ends
			// at the no-connection toast.
			String post = new JSONObject((String) msg.obj).getJSONArray("list").getString(0);
			activity.postEntity = new Gson().fromJson(post, PostEntity.class);
			activity.showDetail(activity.postEntity);
		} catch (Exception e) {
			activity.showToast("网络无连接");
		}
	}
}
