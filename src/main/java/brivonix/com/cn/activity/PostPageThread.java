/*
 * A SeekerPageThread whose row hook turns each JSON row into a PostItem. The context, handler,
 * what, URL and page are all passed to the parent.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import brivonix.com.cn.model.PostItem;

/** A page of posts (applications, favourites, who viewed me, invitations): rows become PostItem. */
class PostPageThread extends SeekerPageThread {

	PostPageThread(Context context, Handler handler, int what, String url, int page) {
		super(context, handler, what, url, page);
	}

	@Override
	protected Object row(JSONObject json) {
		return new PostItem(json);
	}
}
