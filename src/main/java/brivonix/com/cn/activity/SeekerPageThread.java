/*
 * Runs one paged list request off the UI thread and reports it to a Handler as a single Message.
 * The request goes through SeekerRequest.post with the page number as its only extra parameter.
 * Each element of the reply's "list" array passes through row, which a subclass can override to
 * build its own row type. The message is sent whether the request succeeded or not, so the
 * receiver must treat obj null as failure.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one page of a list and hands it to the handler: what = the caller's type, obj = ArrayList
 * of rows (null when the request failed), arg1 = totalCount, arg2 = amount.
 */
public class SeekerPageThread extends Thread {
	private final Context context;
	private final Handler handler;
	private final int what;
	private final String url;
	private final int page;

	public SeekerPageThread(Context context, Handler handler, int what, String url, int page) {
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.url = url;
		this.page = page;
	}

	/**
	 * The default conversion keeps the JSON object as it is; optJSONObject hands in null for an
	 * element that is not an object.
	 */
	protected Object row(JSONObject json) {
		return json;
	}

	@Override
	public void run() {
		// The message is obtained before the request so that a failed request still produces a
		// message carrying only what.
		Message msg = handler.obtainMessage(what);
		JSONObject json = SeekerRequest.post(context, url, "page", String.valueOf(page));
		// A null reply and a reply without a "list" array both leave obj null and arg1 and arg2 at
		// 0.
		JSONArray list = json == null ? null : json.optJSONArray("list");
		if (list != null) {
			ArrayList rows = new ArrayList();
			for (int i = 0; i < list.length(); i++)
				rows.add(row(list.optJSONObject(i)));
			msg.obj = rows;
			msg.arg1 = json.optInt("totalCount");
			msg.arg2 = json.optInt("amount");
		}
		handler.sendMessage(msg);
	}
}
