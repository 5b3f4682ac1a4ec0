/*
 * Opens the URL given in the intent's url extra in a JavaScript-enabled WebView under a fixed
 * title. A progress dialog is shown before loading, and ProgressWebViewClient is given this
 * activity. The back key steps back through page history before closing the screen.
 */
package brivonix.com.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;

public class WebViewActivity extends brivonix.com.cn.activity.BaseActivity {
	WebView webView;
	private Button backButton;
	private TextView titleView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.webview);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("职途在线");

		Intent intent = getIntent();
		// The page comes only from the url extra read here; the title stays the same whatever page
		// loads.
		String url = intent.getStringExtra("url");
		webView = (WebView) findViewById(R.id.web_view);
		showProgressDialog("页面载入中...");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new ProgressWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// back key walks the page history before leaving
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			flag = true;
		} else {
			// Back with no page history finishes the activity; other keys get their default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK)
				finish();
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
