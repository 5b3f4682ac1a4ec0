/*
 * Shows a payment page in a JavaScript-enabled WebView. The URL comes from the launching intent's
 * "url" extra, and HttpPoster's sign data is appended as a signdata parameter. A progress message
 * is shown before loading starts, and page events go to PayWebViewClient.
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
import brivonix.com.cn.network.HttpPoster;

public class PayForActivity extends BaseActivity {

	WebView webView; //WebKit引擎
	private TextView titleText;
	private Button backButton;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_for);

		// 初始化控件
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的支付");

		// 提示信息
		showProgress("页面载入中...");
		Intent data = getIntent();
		String url = data.getStringExtra("url");
		webView = (WebView) findViewById(R.id.pay_for_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new PayWebViewClient(this));
		// The parameter is joined with "&", so the incoming url must already contain a query
		// string.
		webView.loadUrl(url + "&signdata=" + HttpPoster.getSignData(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
