/*
 * Fetches the ad list on a worker thread and reports to a Handler. The response must carry result
 * 0, an adList array and versionNum; each ad must have imageUrl, and linkUrl is optional.
 * newItem() lets subclasses such as BannerLoadThread choose the item type, and the message codes
 * stay the same.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Handler;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;

/**
 * 获取广告：成功时发送消息 0（arg1 版本号，obj 广告列表），失败时发送消息 1
 */
public class AdLoadThread extends Thread {
	private Context context;
	private Handler handler;

	public AdLoadThread(HomeActivity activity) {
		this(activity, activity.adLoadHandler);
	}

	public AdLoadThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	protected AdItem newItem() {
		return new AdItem();
	}

	@Override
	public void run() {
		try {
			// The request has no parameters; HttpPoster supplies the rest.
			JSONObject json = new JSONObject(HttpPoster.post(HttpUrlConstants.URL_122, new ArrayList<NameValuePair>(), context));
			if (json.getInt("result") == 0) {
				ArrayList<AdItem> list = new ArrayList<AdItem>();
				JSONArray ads = json.getJSONArray("adList");
				for (int i = 0; i < ads.length(); i++) {
					AdItem item = newItem();
					// getString throws if an ad lacks imageUrl, and that fails the whole load with
					// message 1.
					item.imageUrl = ads.getJSONObject(i).getString("imageUrl");
					item.linkUrl = ads.getJSONObject(i).optString("linkUrl");
					list.add(item);
				}
				// arg1 carries versionNum and obj the list; the return keeps the failure message
				// below from also being sent.
				handler.obtainMessage(0, json.getInt("versionNum"), 0, list).sendToTarget();
				return;
			}
		} catch (Exception e) {
		}
		// Reached on a non-zero result or on any exception, such as a network error, unparsable
		// text or a missing field.
		handler.sendEmptyMessage(1);
	}
}
