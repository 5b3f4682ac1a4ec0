/*
 * Static helpers for company-service requests that always add the user's userId.
 */
package brivonix.com.cn.company;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 企业服务的请求：带上登录用户的userId和给出的参数（名、值交替），返回JSON，失败为null
 */
public class VipRequest {

	public static JSONObject post(Context context, String url, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		// Reads the arguments two at a time; a trailing name without a value is dropped. For
		// example, ("page", "2", "x") adds only page=2.
		for (int i = 0; i + 1 < pairs.length; i += 2)
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		try {
			// Any failure, such as a null or non-JSON response, returns null instead of throwing,
			// so callers test for null.
			return new JSONObject(HttpPoster.post(url, params, context));
		} catch (Exception e) {
			return null;
		}
	}

	/** The rows of the answer's "list", or null when the request failed. */
	public static ArrayList<JSONObject> rows(JSONObject json) {
		// A null answer or one without a "list" array gives null, while an empty array gives an
		// empty list. An element that is not an object is added as a null row.
		JSONArray list = json == null ? null : json.optJSONArray("list");
		if (list == null)
			return null;
		ArrayList<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < list.length(); i++)
			rows.add(list.optJSONObject(i));
		return rows;
	}
}
