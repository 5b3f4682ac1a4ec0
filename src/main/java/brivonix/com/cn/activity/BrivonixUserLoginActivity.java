/*
 * Login screen that offers a username/password form plus QQ, Weibo and Weixin sign-in. onCreate
 * inflates the layout, stores the application context statically, wires the views, reads the
 * "flag" extra into jumpFlag, and then builds the Weibo auth info and the QQ SDK objects, which
 * the click handlers need later. Each login path runs off the UI thread through a task or a
 * listener built with this activity. navigateAfterLogin runs after a login succeeds: it always
 * starts ResumeDataTask, acts on jumpFlag, and finishes the screen. Saved credentials and tokens
 * live in numbered PrefsHelper slots.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.community.BlockDetailActivity;
import brivonix.com.cn.company.EmployActivity;
import brivonix.com.cn.company.OSRecommandResume;
import brivonix.com.cn.company.PublishPostActivity;
import brivonix.com.cn.config.AppConfig;
import brivonix.com.cn.task.ResumeDataTask;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.vas.ResumePopularize;
import brivonix.com.cn.widget.ActionProcessButton;

public class BrivonixUserLoginActivity extends BaseActivity implements View.OnClickListener {

    Button backButton;
    Button registerButton;	
	private TextView titleView;

	TextView forgotPasswordView;
	ImageView weiboLoginView;
	ImageView qqLoginView;
	private ImageView weixinLoginView;
	CheckBox rememberPasswordBox;
	EditText usernameEdit;
	EditText passwordEdit;
	ActionProcessButton loginSubmitButton;
	private Animation shakeAnimation;

	Context context =this;


	private ProgressDialog progressDialog;
	
    static Context appContext;
	com.sina.weibo.sdk.a.a_2 weiboToken;
	private com.sina.weibo.sdk.a.a.a_2 weiboAuth;

	public static String appId ;
	public static com.tencent.connect.b.s qqApi;
	private com.tencent.tauth.c tencentAuth ;

	private com.sina.weibo.sdk.a.b weiboAuthInfo;
	
	/**
	 * Chooses what navigateAfterLogin does. It stays 0 unless the launching intent carries extras
	 * with a "flag" int.
	 */
	int jumpFlag = 0;
	
	/**
	 * Static, so it is shared by every instance and reachable from the static startBackgroundTask
	 * path.
	 */
	public static Handler loginHandler = new LoginCountHandler();
    Handler uiHandler  = new ThirdPartyLoginHandler(this);
	
	/**
	 * If WeChat is missing, only a toast appears. If it is installed, an empty preference slot 50
	 * sends a new authorization request, while any stored value goes straight to WeixinLoginTask.
	 */
	private void loginWithWeixin() {
		if (isWeixinInstalled()) {
			if ("".equals(PrefsHelper.getString(appContext, 50))) {
				sendWeixinAuthRequest();
			} else {
				new WeixinLoginTask(this).execute();
			}
		} else {
			showToast("请先安装微信");
		}

	}

	/**
	 * Fills two fields of the request with fixed strings and sends it through the application-wide
	 * wxApi. That object must already exist when this runs.
	 */
	final void sendWeixinAuthRequest() {
		com.tencent.b.b.f.f req = new com.tencent.b.b.f.f();
		req.c = "snsapi_userinfo";
		req.d = "528job_wx_login";
		BrivonixApplication.wxApi.a(req);
	}

    static void startBackgroundTask() {
        new LoginThread().start();
    }

	/**
	 * The username is checked before the password. If both are empty, only the username toast
	 * shows and only that field shakes.
	 */
	private void loginWithPassword() {
		final String username = usernameEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString().trim();
		if (username != null && !username.equals("")) {
			if (password != null && !password.equals("")) {
				new PasswordLoginTask(this).execute();
			} else {
				showToast("输入密码");
				passwordEdit.startAnimation(shakeAnimation);
			}
		} else {
			showToast("输入用户名");
			usernameEdit.startAnimation(shakeAnimation);
		}
	}

	/**
	 * The branch depends on qqApi.b(). On false, the interactive path runs through tencentAuth
	 * with a QqLoginListener bound to this activity. Otherwise qqApi.a(this) is called directly.
	 */
	private void loginWithQq() {
		if (!qqApi.b()) {
			QqLoginListener listener = new QqLoginListener(this, this);
			tencentAuth.a(this, "all", listener, "10000144", "10000144",
					"xxxx");
		} else {
			qqApi.a(this);
		}
	}

	/**
	 * Runs in onCreate before any Weibo login can start, because loginWithWeibo passes
	 * weiboAuthInfo into the authorizer it builds.
	 */
	private void initWeiboSdk() {
		weiboAuthInfo = new com.sina.weibo.sdk.a.b(this,
				"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	/**
	 * Scans every installed package and skips those with FLAG_SYSTEM set. It returns true only if
	 * a non-system package named "com.tencent.mm" is found.
	 */
	private boolean isWeixinInstalled() {
		List<PackageInfo> packageInfos = getPackageManager()
				.getInstalledPackages(0);
		boolean weixinExist = false;
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			if ((packageInfo.applicationInfo.flags & packageInfo.applicationInfo.FLAG_SYSTEM) <= 0) {
				if (packageInfo.applicationInfo.packageName
						.equals("com.tencent.mm")) {
					weixinExist = true;
				}
			}
		}
		return weixinExist;
	}

    public void initViews(){
	    
		forgotPasswordView = (TextView) findViewById(R.id.forgotPasswordView);
		forgotPasswordView.setOnClickListener(this);
		weiboLoginView = (ImageView) findViewById(R.id.weiboLoginView);
		qqLoginView = (ImageView) findViewById(R.id.qqLoginView);
		weiboLoginView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		
		backButton = (Button) findViewById(R.id.backCommonButton);
	    backButton.setOnClickListener(this);
	    registerButton = (Button) findViewById(R.id.rightButton);
	    registerButton.setVisibility(View.VISIBLE);
	    registerButton.setOnClickListener(this);
	    titleView = (TextView) findViewById(R.id.titleCommonTextView);
	    titleView.setText("登录");
		usernameEdit= (EditText) findViewById(R.id.usernameEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		rememberPasswordBox = (CheckBox) findViewById(R.id.rememberPasswordBox);
		// The listener is attached before setChecked below. Restoring the saved state here can
		// therefore trigger it, since CompoundButton notifies listeners when the checked state
		// changes.
		rememberPasswordBox
				.setOnCheckedChangeListener(new RememberPasswordListener(this));
		// A "0" in slot 5 restores the remembered state: the box is checked and the fields are
		// prefilled from slots 0 and 1.
		if (PrefsHelper.getString(this, 5).equals("0")) {
			rememberPasswordBox.setChecked(true);
			usernameEdit.setText(PrefsHelper.getString(this, 0));
			passwordEdit.setText(PrefsHelper.getString(this, 1));
		} else {
			rememberPasswordBox.setChecked(false);
			usernameEdit.setText("");
			usernameEdit.setText("");
		}
		
		weixinLoginView = (ImageView) findViewById(R.id.weixinLoginView);
		weixinLoginView.setOnClickListener(this);
		
		loginSubmitButton = (ActionProcessButton) findViewById(R.id.submitLoginButton);
		loginSubmitButton.setOnClickListener(this);
		
	};
	
	/**
	 * The expiry is stored as an absolute epoch-millisecond string. For example, expires_in "7200"
	 * with now = 1,000,000 ms gives "8201000". A JSONException is only logged. A non-numeric
	 * expires_in raises NumberFormatException from parseLong, and this catch does not handle that.
	 */
	public void saveQqLoginInfo(JSONObject response) {
		try {
			PrefsHelper.putString(context, 11, response.getString("openid"));
			PrefsHelper.putString(context, 12, response.getString("access_token"));
			String expireIn = String
					.valueOf(System.currentTimeMillis() + Long.parseLong(response.getString("expires_in")) * 1000);
			PrefsHelper.putString(context, 13,expireIn);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects the absolute millisecond string that saveQqLoginInfo writes. It returns true when
	 * that instant is at or before the current time, e.g. "8201000" read at 9,000,000 ms gives a
	 * negative value and therefore true.
	 */
	public boolean isExpired(String expire) {
		float revalue = (Float.parseFloat(expire) - System.currentTimeMillis()) / 1000;
		if (revalue <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Must run before loginWithQq, which dereferences qqApi and tencentAuth. qqApi and appId are
	 * static, so each onCreate replaces them for all instances.
	 */
	public void initSdks() {

		BrivonixUserLoginActivity.appId = AppConfig.QQ_APP_ID;
		qqApi = com.tencent.connect.b.s.a(BrivonixUserLoginActivity.appId,
				this);
		tencentAuth = com.tencent.tauth.c.a(BrivonixUserLoginActivity.appId, this);

	}

	public void loginWithWeibo() {

		// A new authorizer is made on every tap. onActivityResult forwards results to whichever
		// one was created last.
		this.weiboAuth = new com.sina.weibo.sdk.a.a.a_2(this, weiboAuthInfo);
		weiboAuth.a(new WeiboLoginListener(this));
	}

	/**
	 * jumpFlag 0, or any value not listed below, only refreshes resume data and closes the screen.
	 * Values 1 to 6 open a follow-up screen. 11 returns RESULT_OK and writes "1" to slot 27.
	 * Values from 20 upward refresh BlockDetailActivity and/or send update broadcasts. finish()
	 * runs in every case.
	 */
	public void navigateAfterLogin() {
		new ResumeDataTask(context,0).execute();
		switch (jumpFlag) {
		case 1: {
			Intent intent = new Intent(context, SysRecommPostsActivity.class);
			startActivity(intent);
			break;
		}
		
		case 2: {
			Intent intent = new Intent(context, ResumePopularize.class);
			startActivity(intent);
			break;
		}
		case 3: {
			Intent intent = new Intent(context, MySeekJobActivity.class);
			startActivity(intent);
			break;
		}
		case 4: {
			Intent intent = new Intent(context, OSRecommandResume.class);
			startActivity(intent);
			break;
		}
		case 5: {
			Intent intent = new Intent(context, PublishPostActivity.class);
			startActivity(intent);
			break;
		}
		case 6: {
			Intent intent = new Intent();
			intent.setClass(context, EmployActivity.class);
			startActivity(intent);
			break;
		}
		case 11: {
			setResult(Activity.RESULT_OK, new Intent());
			PrefsHelper.putString(context, 27, "1");
			break;
		}
		
		case 20:{
			BlockDetailActivity.refreshCurrentPage();
			sendBroadcast(new Intent("brivonix.com.cn.UPDATECOMMUNITYRECEIVER"));
			break;
		}
		
		case 21:{
			sendBroadcast(new Intent("brivonix.com.cn.UPDATECOMMUNITYRECEIVER"));
			break;
		}
		// Cases 22 and 23 fall through to the same code: a post-detail update broadcast, a page
		// refresh and a community update broadcast.
		case 22:
		case 23:{
			//更新贴子信息
			sendBroadcast(new Intent("brivonix.com.cn.UPDATEPOSTDETAILRECEIVER"));
			
			BlockDetailActivity.refreshCurrentPage();
			sendBroadcast(new Intent("brivonix.com.cn.UPDATECOMMUNITYRECEIVER"));
			break;
		}
		
		case 24:{
			sendBroadcast(new Intent("brivonix.com.cn.UPDATEUSERDETAILRECEIVER"));
			BlockDetailActivity.refreshCurrentPage();
			sendBroadcast(new Intent("brivonix.com.cn.UPDATECOMMUNITYRECEIVER"));
			//更新用户信息
			
			break;
		}
		
		}
		finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backCommonButton: {
			NetworkUtils.getInstance().finishActivity(this); 
			break;
		}
		case R.id.rightButton: {
			Intent intent = new Intent(this, BrivonixRegisterActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.forgotPasswordView:
			Intent forgetPasswordIntent = new Intent(this, FindPasswordActivity.class);
			startActivity(forgetPasswordIntent);
			break;
			
		case R.id.submitLoginButton:
			loginWithPassword();
			break;
			
		case R.id.qqLoginView:
			loginWithQq();
			break;
			
		case R.id.weiboLoginView:
			loginWithWeibo();
			break;		
			
		case R.id.weixinLoginView:
			loginWithWeixin();
			break;
		}
			
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
		// Static, so loginWithWeixin and LoginThread can read preferences through it; the
		// application's context, so it holds no activity.
		appContext = getApplicationContext();
		initViews();
		// getIntExtra's default of 0 also applies when extras exist but have no "flag" key.
		if (getIntent().getExtras() != null) {
			jumpFlag = getIntent().getIntExtra("flag", 0);
		}
		
		initWeiboSdk();
		initSdks();
	}

	/**
	 * A dialog is created only when none exists. A second call while one is showing keeps the old
	 * message.
	 */
	public void showProgress(String msg){  
	    if(progressDialog == null){   
	        progressDialog = new ProgressDialog(this);   
	        progressDialog.setMessage(msg);   
	        progressDialog.setCancelable(false);   
	        progressDialog.show();   
	    }  
	}  
	/**
	 * Clearing the reference lets the next showProgress build a fresh dialog.
	 */
	public void hideProgress(){   
	    if(progressDialog != null && progressDialog.isShowing()){  
	        progressDialog.dismiss();   
	        progressDialog = null;  
	    }  
	}  
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // weiboAuth is null until loginWithWeibo runs, so results before any Weibo attempt are not
        // forwarded.
        if (weiboAuth != null) {
        	weiboAuth.a(requestCode, resultCode, data);
        }
	}	
}
