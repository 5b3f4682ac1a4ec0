/*
 * The publish call and every upload run one after another on this thread, and the screen learns
 * only one combined outcome.
 */
package brivonix.com.cn.community;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** 发表帖子，再逐张上传所附的图片；结果交给 mainHandler（what 1 成功，obj 为服务器的提示） */
class PostSubmitThread extends Thread {
	private SendPostActivity activity;
	private List paths;
	private String content;
	private String locationCity;
	private String locationName;

	PostSubmitThread(SendPostActivity activity, List paths, String content, String locationCity, String locationName) {
		this.activity = activity;
		this.paths = paths;
		this.content = content;
		this.locationCity = locationCity;
		this.locationName = locationName;
	}

	@Override
	public void run() {
		boolean ok = false;
		String message = "";
		try {
			// The second argument tells publishPost whether pictures follow, based on whether
			// paths is empty.
			JSONObject json = new JSONObject(activity.publishPost(content, !paths.isEmpty(), locationCity, locationName));
			ok = json.getInt("result") == 0;
			message = json.optString("message");
			// Stops at the first failed upload: with three paths and the second failing, the third
			// is never sent and what is 0.
			for (int i = 0; ok && i < paths.size(); i++)
				ok = upload("http://forum.example/uploadImage.do?postsId=" + json.getString("postsId"), (String) paths.get(i));
		} catch (Exception e) {
		}
		// Any exception leaves ok false. message keeps whatever the server already returned, or
		// stays empty so the handler shows its default text.
		activity.mainHandler.obtainMessage(ok ? 1 : 0, message).sendToTarget();
	}

	/** 把文件原样作为请求体上传 */
	static boolean upload(String url, String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(path);
			byte[] buf = new byte[8192];
			// Streams the file in 8192-byte chunks.
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			in.close();
			out.close();
			// Only HTTP 200 counts as success; any other code returns false.
			boolean ok = conn.getResponseCode() == 200;
			conn.disconnect();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}
}
