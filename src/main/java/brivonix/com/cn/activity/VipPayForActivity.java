/*
 * Renders an HTML string passed in the intent's data extra in a JavaScript-enabled WebView,
 * showing a progress dialog before loading. The back key goes straight to the default handling, so
 * it does not step back through page history.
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

public class VipPayForActivity extends brivonix.com.cn.activity.BaseActivity {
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
		titleView.setText("我的支付");

		showProgressDialog("页面载入中...");
		Intent intent = getIntent();
		String data = intent.getStringExtra("data");
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new VipWebClient(this));
		// loadData takes the markup itself, not a URL, with text/html as its type and UTF-8 as its
		// encoding.
		webView.loadData(data, "text/html", "UTF-8");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		return super.onKeyDown(keyCode, keyevent);
	}
}
