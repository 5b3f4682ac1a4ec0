/*
 * Background thread that posts the user id and post id to URL_4 and sends the server's result code
 * and message text to the detail screen's handler, which shows the text.
 */
package brivonix.com.cn.activity;

import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/** Saves the post to the user's favourites; the handler gets the server's message. */
class CollectPostTask extends Thread {
	private final BrivonixDetailFragmentActivity activity;
	private final String postId;

	CollectPostTask(BrivonixDetailFragmentActivity activity, String postId) {
		this.activity = activity;
		this.postId = postId;
	}

	@Override
	public void run() {
		// The default is what 0 with the network-failure text, so a network error, bad JSON or a
		// missing key still ends in a message DetailHandler can show.
		Message msg = Message.obtain();
		msg.obj = "收藏失败，请检查网络";
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
			params.add(new BasicNameValuePair("postId", postId));
			JSONObject json = new JSONObject(HttpPoster.post(HttpUrlConstants.URL_4, params, activity));
			// what is set before the message is read, so if getString throws, what keeps the
			// server code while obj keeps the failure text.
			msg.what = json.getInt("result");
			msg.obj = json.getString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent in every case, whether the request worked or not.
		activity.handler.sendMessage(msg);
	}
}
