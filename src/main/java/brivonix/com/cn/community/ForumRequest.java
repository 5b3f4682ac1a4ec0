/*
 * Builds and sends forum POST requests, always adding the session's userId first, and turns
 * replies into JSON objects or typed lists.
 */
package brivonix.com.cn.community;

import android.content.Context;

import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 社区列表的请求：http://forum.example/ 下的接口，带上登录用户 userId，返回 {"result":0,"count":n,"list":[...]}
 */
public class ForumRequest {
	public static final String URL = "http://forum.example/";
	public static final int PAGE_SIZE = 10;

	/** params 为名、值交替；失败时返回 null */
	public static JSONObject post(Context context, String action, String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		// params must come in name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException here, outside the try.
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		try {
			JSONObject json = new JSONObject(HttpPoster.post(URL + action, pairs, context));
			// A result other than 0, a network error and bad JSON all give null.
			return json.getInt("result") == 0 ? json : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** 取一页列表（默认每页 PAGE_SIZE 条，list 字段按 type 的字段名解析），失败时返回 null */
	public static <T> List<T> list(Context context, String action, Class<T[]> type, String... params) {
		// For params {"page","2"}, all becomes {"pageSize","10","page","2"}.
		String[] all = Arrays.copyOf(new String[] { "pageSize", "" + PAGE_SIZE }, params.length + 2);
		System.arraycopy(params, 0, all, 2, params.length);
		JSONObject json = post(context, action, all);
		return json == null ? null : parse(json, type);
	}

	public static <T> List<T> parse(JSONObject json, Class<T[]> type) {
		// The result is copied into an ArrayList because Arrays.asList is fixed-size, so callers
		// can add or clear; a missing list field parses as an empty list.
		return new ArrayList<T>(Arrays.asList(new Gson().fromJson(json.optString("list", "[]"), type)));
	}
}
