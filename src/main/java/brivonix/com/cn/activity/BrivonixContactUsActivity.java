/*
 * Shows the contact page in a WebView with JavaScript enabled, with a progress message up before
 * the load and ProgressWebViewClient given this activity. The back key walks back through the page
 * history before it leaves the activity.
 */
package brivonix.com.cn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;

public class BrivonixContactUsActivity extends BaseActivity
{
  private Button backButton;
  private TextView titleView;
  WebView webView;

  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_brivonix_contact_us);
    this.backButton = ((Button)findViewById(R.id.back_button));
    this.backButton.setOnClickListener(new BackClickListener(this));
    this.titleView = ((TextView)findViewById(R.id.title_view));
    this.titleView.setText("联系我们");

    // The progress message is shown before loadUrl, so it is up while the page loads.
    showProgress("页面载入中...");
    this.webView = ((WebView)findViewById(R.id.contact_webview));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    this.webView.setWebViewClient(new ProgressWebViewClient(this));
    this.webView.loadUrl("http://www.recruit.example/mobile/contact_528.html");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Returning true consumes the key, so the activity stays open while the page still has
    // history.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
      this.webView.goBack();
      return true;
    }

    // Back with no web history finishes the activity; other keys get only the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      finish();
    return super.onKeyDown(keyCode, event);
  }
}
