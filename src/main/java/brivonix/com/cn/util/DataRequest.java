/*
 * Posts form pairs together with the stored user id and keeps only answers whose result is 0.
 * request runs this for URL_6 on a worker thread, caches the answer in the application object and
 * then reports back through the handler with one of two caller-chosen message codes.
 */
package brivonix.com.cn.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * Loads the user's resume into the application cache off the UI thread, then sends the handler the given
 * success or failure message.
 */
public class DataRequest {
	private Activity activity;
	private Handler handler;

	public DataRequest(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void request(final int success, final int failure) {
		new Thread() {
			public void run() {
				JSONObject json = post(activity, HttpUrlConstants.URL_6);
				if (json != null) {
					// The answer is cached before the message is sent, so the handler's code
					// already sees the new data.
					BrivonixApplication.getInstance().setUserInfo(json);
				}
				handler.sendEmptyMessage(json != null ? success : failure);
			}
		}.start();
	}

	/** Posts the user id and the name/value pairs; the answer when its result is 0, else null. */
	public static JSONObject post(Context context, String url, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		// Pairs are read as key, value; an odd trailing key is dropped, so ("a","1","b") sends
		// userId and a=1 only.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		try {
			JSONObject json = new JSONObject(HttpPoster.post(url, params, context));
			// A missing result counts as -1, so it also yields null; network or JSON errors return
			// null as well.
			return json.optInt("result", -1) == 0 ? json : null;
		} catch (Exception e) {
			return null;
		}
	}
}
