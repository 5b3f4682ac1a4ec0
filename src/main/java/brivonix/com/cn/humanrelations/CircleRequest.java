/*
 * Returns HttpPoster's reply string for a POST to url, with userId always sent as the first
 * parameter.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

// 人脉圈的请求：带上登录用户的 userId，其余参数按名、值成对给出
public class CircleRequest {

	public static String post(Context context, String url, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		// pairs must have even length, because an odd count makes pairs[i + 1] out of range. Zero
		// pairs sends userId alone, as LoadInfoThread does.
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return HttpPoster.post(url, params, context);
	}
}
