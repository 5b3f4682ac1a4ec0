/*
 * Returning true after loadUrl keeps every link inside this WebView. onPageFinished runs for each
 * page that finishes loading, so dismissProgress can be called more than once.
 */
package brivonix.com.cn.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the pages inside the screen's WebView; the loading dialog closes when a page has loaded. */
class VipWebClient extends WebViewClient {
	private final VipPayForActivity activity;

	VipWebClient(VipPayForActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgress();
	}
}
