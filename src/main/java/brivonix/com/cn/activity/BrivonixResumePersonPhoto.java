/*
 * Shows the web page named by the "url" intent extra in a JavaScript-enabled WebView. The title is
 * the "userName" extra, or "个人风采" when that is null or empty. The back key walks back through the
 * WebView's history first and leaves the screen only when there is none.
 */
package brivonix.com.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;

public class BrivonixResumePersonPhoto extends BaseActivity{
	
	//TitleView
	private Button backButton;
	private TextView titleView;
	
	private String userName = "";
	private String url = "";
	WebView webView;
	Context context = this;
	@SuppressLint("SetJavaScriptEnabled") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_person_photo);
		//接收哪个页面
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, which the title check below allows
		// for.
		url = intent.getStringExtra("url");
		userName =  intent.getStringExtra("userName");
		
		//创建自定义标题
		backButton = (Button) findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.title_textView);
		if(userName == null|| userName.equals(""))
			titleView.setText("个人风采");
		else
			titleView.setText(userName);
		
		webView = (WebView) findViewById(R.id.wv_channel);
		//得到WebView的设置
		WebSettings settings = webView.getSettings();
		//支持Java脚本
		settings.setJavaScriptEnabled(true);
		//滚动条覆盖在内容之上
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		//绑定给WebView一个WebViewClient对象，
		//作用：当前页面加载成功之后，打开超链接的时候就会回调WebViewClient类里边的方法
		webView.setWebViewClient(new PhotoWebViewClient(this));
		webView.loadUrl(url);
		
	}
	/**
	 * 重写返回键,If webview exists a page catch
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, goBack runs and returning true consumes the key. Without history, finish
		// is called and the event still goes to the superclass. Keys other than back go straight
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK&& webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) finish();
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	

}
