/*
 * Builds the "more" screen: initViews binds the header and each menu row to this activity as click
 * listener, and onClick routes each row id to an action. The actions are finishing, an update
 * check through the Umeng update agent, a share, or starting another activity. Two preference keys
 * drive state. Key 56 picks which of two version labels is shown. Key 57 controls the red dot,
 * which onResume refreshes and the version-switch row resets to "0".
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import brivonix.com.cn.R;
import brivonix.com.cn.ChangeVersionActivity;
import brivonix.com.cn.guide.BrivonixGuideActivity;
import brivonix.com.cn.humanrelations.AppCommandActivity;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.util.ShareHelper;
import brivonix.com.cn.util.VersionUtil;

public class BrivonixMoreActivity extends BaseActivity implements View.OnClickListener {
	
	private Button backButton, hiddenButton;
	private TextView titleText;
	private TextView shareText, commandText, guideText, adviceText, aboutUsText, contactUsText;
	private RelativeLayout updateLayout,switchVersionLayout;
	TextView versionText;
	private TextView versionTypeText;
	private ImageView redDotImage;
	private Activity activity;
	Context context = this;
	
	private void initViews()
	{
		activity = this;
		backButton = (Button) findViewById(R.id.l_back_button);
		hiddenButton = (Button) findViewById(R.id.s_hidden_button);
		// The s_hidden_button has no role on this screen, so it is taken out of the layout with
		// GONE rather than just made invisible.
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.l_title_text);
		titleText.setText("更多");
		updateLayout = (RelativeLayout)findViewById(R.id.update_layout);
		updateLayout.setOnClickListener(this);
		
		versionText = (TextView)findViewById(R.id.more_version);
		
		shareText = (TextView)findViewById(R.id.more_share);
		shareText.setOnClickListener(this);
		
		commandText = (TextView)findViewById(R.id.more_mark);
		commandText.setOnClickListener(this);
		
		guideText = (TextView)findViewById(R.id.more_guide);
		guideText.setOnClickListener(this);
		
		adviceText = (TextView)findViewById(R.id.more_advice);
		adviceText.setOnClickListener(this);
		
		aboutUsText = (TextView)findViewById(R.id.more_aboutus);
		aboutUsText.setOnClickListener(this);
		
		contactUsText = (TextView)findViewById(R.id.more_contactus);
		contactUsText.setOnClickListener(this);
		
		// The version name from VersionUtil is appended to a fixed "当前版本V" prefix, so a version
		// name of 2.1 is shown as 当前版本V2.1.
		versionText.setText("当前版本V"+VersionUtil.getVersionName(context));
		
		switchVersionLayout = (RelativeLayout)findViewById(R.id.switch_version_layout);
		switchVersionLayout.setOnClickListener(this);
		versionTypeText = (TextView)findViewById(R.id.version_type_textview);
		// Only the exact string "1" under key 56 selects the first label; any other stored value
		// falls through to the second.
		if(PrefsHelper.getString(context, 56).equals("1")){
			versionTypeText.setText("求职版");
		}else{
			versionTypeText.setText("招聘版");
		}
		
		redDotImage = (ImageView)findViewById(R.id.red_dot);
	}
	
	//分享语
	private String getShareText()
	{
		// Key 36 may hold a stored share message; when it is empty, the text is built by joining
		// the share_text_1 and share_text_2 resources in that order.
		String shareText = PrefsHelper.getString(context, 36);
		if("".equals(shareText))
		{
			shareText = activity.getString(R.string.share_text_1) + activity.getString(R.string.share_text_2);
		}
		
		return shareText;
	}
	
	//分享链接
	private String getShareUrl()
	{
		return "http://a.app.qq.com/o/simple.jsp?pkgname=brivonix.com.cn";
	}
	
	public void checkUpdate()
	{
		// setUpdateOnlyWifi(false) lets the update check run on any network, not just Wi-Fi, and
		// the result is handed to an UpdateListenerImpl bound to this activity.
		MobclickAgent.onError(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateListener(new UpdateListenerImpl(this));
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.l_back_button:
			finish();
			break;
		case R.id.update_layout:
			checkUpdate();
			break;
		case R.id.more_share:
			new ShareHelper(activity, getShareText(), getShareUrl()).share();
			break;
		case R.id.more_mark:
			startActivity(new Intent(this, AppCommandActivity.class));
			break;
		case R.id.more_guide:
			Intent intent = new Intent(this,BrivonixGuideActivity.class);
			intent.putExtra("flag", false);
			startActivity(intent);
			break;
		case R.id.more_advice:
			startActivity(new Intent(this,AdviceActivity.class));
			break;
		case R.id.more_aboutus:
			startActivity(new Intent(this, BrivonixAboutUsActivity.class));
			break;
		case R.id.more_contactus:
			startActivity(new Intent(this, BrivonixContactUsActivity.class));
			break;
		case R.id.switch_version_layout:
			// Writes "0" to key 57 before leaving, so when this screen resumes the red dot stays
			// hidden unless key 57 has been set to "1" again in the meantime.
			PrefsHelper.putString(context, 57, "0");
			startActivity(new Intent(context,ChangeVersionActivity.class));
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The value is re-read on every resume rather than once in initViews, so the dot reflects
		// changes made while another screen was in front; only the exact value "1" shows it, and
		// null or anything else hides it.
		String isEverSwitch = PrefsHelper.getString(context, 57);
		if(isEverSwitch==null||!"1".equals(isEverSwitch)){
			redDotImage.setVisibility(View.GONE);
		}else{
			redDotImage.setVisibility(View.VISIBLE);
		}
	}
}
