/*
 * Shows a fixed mobile web page in a WebView with JavaScript turned on, under a title bar whose
 * back button closes the screen. A loading dialog opens once loading starts, and the Back key
 * walks the page history before leaving.
 */
package brivonix.com.cn.humanrelations;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.ProgressWebViewClient;

public class AppCommandActivity extends BaseActivity {
	private Button backButton;
	private TextView titleView;

	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brivonix_app_command);
		this.backButton = (Button) this.findViewById(R.id.BackButton);
		this.backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				AppCommandActivity.this.finish();
			}
		});
		this.titleView = (TextView) this.findViewById(R.id.TextView01);
		this.titleView.setText("应用推荐");

		this.webView = (WebView) this.findViewById(R.id.webView);
		// Enabled so that the loaded page can run its scripts; the matching lint warning is
		// suppressed on onCreate.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// The client is handed this activity as its context.
		this.webView.setWebViewClient(new ProgressWebViewClient(
				this));
		this.webView.loadUrl("http://www.jobsite.example/mobile/appstore.html");
		// Called after loadUrl, so the dialog appears while the request is already under way.
		AppCommandActivity.this.showLoadingDialog("加载中..");
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back steps through the WebView's history first. Returning true consumes the key so the
		// activity stays open. Back with no history closes the page; other keys take the default.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			this.webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
