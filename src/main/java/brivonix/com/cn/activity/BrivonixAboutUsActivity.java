/*
 * Shows the About Us page in a WebView with JavaScript on, under a title bar whose back button
 * uses a shared click listener. The hardware back key steps back through the WebView's page
 * history first, and only closes the screen once there is nothing left to go back to.
 */
package brivonix.com.cn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;

public class BrivonixAboutUsActivity extends brivonix.com.cn.activity.BaseActivity {
	WebView webView;
	private Button backButton;
	private TextView titleView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.webview1);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("关于我们");
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// The client is attached and given this activity before loadUrl runs, so it already
		// handles the first page load.
		webView.setWebViewClient(new ProgressWebViewClient(this));
		webView.loadUrl("http://www.jobsite.example/mobile/aboutus.html");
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
