/*
 * Loads each clicked URL into the given view and returns true, so navigation stays in this view.
 * The activity passed to the constructor is not stored.
 */
package brivonix.com.cn.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the page's links in the same WebView.
 */
class PhotoWebViewClient extends WebViewClient {
	PhotoWebViewClient(BrivonixResumePersonPhoto activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
