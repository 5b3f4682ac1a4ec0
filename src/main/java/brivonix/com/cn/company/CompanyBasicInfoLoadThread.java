/*
 * Posts the user id to the company info endpoint, parses the reply as JSON and caches it under
 * employ_basic_json. run does this on its own thread and sends the result to the activity's
 * loadHandler as message 0. The static fetch needs no instance, so other background code can make
 * the same request.
 */
package brivonix.com.cn.company;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 加载企业基本信息，结果交给 loadHandler
 */
public class CompanyBasicInfoLoadThread extends Thread {
	private CompanyBasicInfoActivity activity;

	CompanyBasicInfoLoadThread(CompanyBasicInfoActivity activity) {
		this.activity = activity;
	}

	/** 企业基本信息（缓存为 "employ_basic_json"），失败时为 null */
	public static JSONObject fetch(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		try {
			JSONObject json = new JSONObject(HttpPoster.post(HttpUrlConstants.URL_33, params, context));
			// Cached only after parsing succeeds, so a bad reply never overwrites the cache.
			SessionManager.getInstance(context).put("employ_basic_json", json, 60);
			return json;
		} catch (Exception e) {
			// Network, parse and cache errors all end as null, which the receiver has to handle.
			return null;
		}
	}

	@Override
	public void run() {
		// The request runs on this thread; the handler carries the result back to the main thread.
		activity.loadHandler.obtainMessage(0, fetch(activity)).sendToTarget();
	}
}
