/*
 * Builds a form POST whose first parameter is always the logged-in user's userId, followed by the
 * caller's name and value pairs, and parses the reply into a JSONObject.
 */
package brivonix.com.cn.activity;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 求职中心的请求：带上登录用户的userId和给出的参数（名、值交替），返回JSON，失败为null
 */
public class SeekerRequest {

	public static JSONObject post(Context context, String url, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		// Pairs are read two at a time and a trailing name with no value is dropped; for example,
		// ("page", "2", "x") sends only page=2.
		for (int i = 0; i + 1 < pairs.length; i += 2)
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		try {
			return new JSONObject(HttpPoster.post(url, params, context));
		} catch (Exception e) {
			return null;
		}
	}
}
