/*
 * Shows the points-rules page in a WebView with JavaScript enabled. The back key steps back
 * through the page history before it closes the screen.
 */
package brivonix.com.cn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;

public class RulesListActivity extends BaseActivity{
	private Button backButton;
	private TextView titleView;
	
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_private_set_score);
		
		backButton = (Button) findViewById(R.id.btn_left);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("积分规则");
		
		webView = (WebView) findViewById(R.id.wv_score_rule);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);		
		webView.setWebViewClient(new ScoreRuleWebViewClient(this));
		webView.loadUrl("http://jobsite.example/mobile/rules/ScoreRule.html");
	}
	
	@Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key only goes back a page. Once there is no
        // history, the activity finishes, and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK&&webView.canGoBack()) {
        	webView.goBack();
        	return true;
        }else {
        	if (keyCode == KeyEvent.KEYCODE_BACK) this.finish();
            return super.onKeyDown(keyCode, event);
        }
    }

}
