/*
 * Loads every link in the same WebView and returns true, so the system never opens it elsewhere.
 */
package brivonix.com.cn.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the pages inside the screen's WebView. */
class ScoreRuleWebViewClient extends WebViewClient {
	ScoreRuleWebViewClient(RulesListActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
