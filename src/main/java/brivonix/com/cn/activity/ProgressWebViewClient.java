/*
 * Keeps all navigation inside the same WebView. It closes the activity's progress dialog once a
 * page finishes loading or fails.
 */
package brivonix.com.cn.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在本页面中打开；页面载入完成或出错时关闭进度框
 */
public class ProgressWebViewClient extends WebViewClient {
	private BaseActivity activity;

	public ProgressWebViewClient(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the link from being handed to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissProgress();
	}
}
