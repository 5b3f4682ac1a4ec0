/*
 * Sends text followed directly by the URL, with no separator, through the system chooser titled
 * 分享到, so any separator has to be inside text.
 */
package brivonix.com.cn.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 通过系统分享面板分享文字和链接
 */
public class ShareHelper {
	private Activity activity;
	private String text;
	private String url;

	public ShareHelper(Activity activity, String text, String url) {
		this.activity = activity;
		this.text = text;
		this.url = url;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text + url);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
