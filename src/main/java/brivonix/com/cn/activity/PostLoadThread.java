/*
 * A constructor builds the request parameters, and run posts them to the chosen URL and sends
 * fetch's Message to the caller's handler. Both public constructors go through the private one,
 * which adds userId and page first; the search variant then adds keyword and jobId. fetch turns
 * each entry of the reply's list array into a PostItem.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.PostItem;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * Loads one page of posts and hands it to the caller's handler: what = the caller's type, arg1 =
 * the total count, obj = ArrayList of PostItem (null when the request failed).
 */
public class PostLoadThread extends Thread {
	private final Context context;
	private final Handler handler;
	private final int what;
	private final String url;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	/** Search results for the keyword or job category of BrivonixPosListActivity. */
	public PostLoadThread(BrivonixPosListActivity activity, Handler handler, int type, int page) {
		// this(...) runs first, so userId and page come before keyword and jobId in params.
		this(activity, handler, type, page, HttpUrlConstants.URL_1);
		params.add(new BasicNameValuePair("keyword", activity.keyword));
		params.add(new BasicNameValuePair("jobId", activity.jobId));
	}

	/** The logged-in employer's valid posts, for SelectPostExchangeActivity. */
	public PostLoadThread(SelectPostExchangeActivity activity, Handler handler, int what, int page) {
		this(activity, handler, what, page, HttpUrlConstants.URL_54);
	}

	private PostLoadThread(Context context, Handler handler, int what, int page, String url) {
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.url = url;
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
	}

	@Override
	public void run() {
		handler.sendMessage(fetch(context, url, params, what));
	}

	/**
	 * On any failure obj stays null and arg1 stays 0, because Message.obtain returns a cleared
	 * message. Failures include no reply, bad JSON, no list array, or a row PostItem rejects. The
	 * list handlers treat a null obj as failure.
	 */
	static Message fetch(Context context, String url, List<NameValuePair> params, int what) {
		Message msg = Message.obtain();
		msg.what = what;
		try {
			JSONObject json = new JSONObject(HttpPoster.post(url, params, context));
			JSONArray list = json.getJSONArray("list");
			ArrayList items = new ArrayList();
			for (int i = 0; i < list.length(); i++)
				items.add(new PostItem(list.getJSONObject(i)));
			// Without totalCount, the size of this page is used instead. A second page of 15 then
			// reports 15, so a handler that already holds 30 items marks the list complete.
			msg.arg1 = json.optInt("totalCount", items.size());
			msg.obj = items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
}
