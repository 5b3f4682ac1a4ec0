/*
 * Builds a URL-encoded form body from the pairs, posts it and reads the whole answer as UTF-8
 * text. Any failure along the way ends as null, including an error status, because getInputStream
 * throws for it. getSignData only reads the user id from the login session.
 */
package brivonix.com.cn.network;

import android.content.Context;

import brivonix.com.cn.session.UserSession;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求: form-encoded POST in UTF-8, the answer's text back.
 */
public class HttpPoster {

	/** Returns the body of the answer, or null when the request fails. */
	public static String post(String url, List<NameValuePair> params, Context context) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				// Pairs are joined with & and both names and values are encoded, so a value like
				// "a b&c" is sent as a+b%26c.
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0; ) text.write(buf, 0, n);
			in.close();
			return text.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on success and on failure alike, so the connection is released either way.
			if (conn != null) conn.disconnect();
		}
	}

	/** The sign data a payment page gets: the id of the user logged in on this device ("-1" when none). */
	public static String getSignData(Context context) {
		return UserSession.getInstance(context).getUserId();
	}
}
