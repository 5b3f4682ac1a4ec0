/*
 * Binds a third-party login to an existing account by email and password, or moves on to
 * registration. The intent's type picks where the id and identifier come from: the user session
 * for 0, PrefsHelper keys 11 and 12 for 1, keys 52 and 50 otherwise, with weiboType "0" for the
 * first case and "1" for the rest. The bind button runs BindTask with the login type once both
 * fields are non-blank; the register button forwards id, identifier, type and the incoming flag to
 * WeiXinBoundRegisterActivity.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.user.UserSession;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.AutoClearEditText;

/**
 * 绑定登陆
 */
public class SinaWeiboBindActivity extends BaseActivity implements View.OnClickListener {

	Context activityContext;
	private Button backButton;
	private Button bindButton;
	private Button registerButton;
	private TextView titleView;
	AutoClearEditText accountInput, passwordInput;
	/**
	 * Both are read in onCreate from the extras flag and type, each defaulting to 0.
	 */
	int flag, loginType;
	String weiboType="0";
	String weiboId = "";
	String identifier = "";

	public void initViews() {
		backButton = (Button) findViewById(R.id.community_back_button);
		bindButton = (Button) findViewById(R.id.bind_button);
		registerButton = (Button) findViewById(R.id.go_register_button);
		backButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.community_activity_title);
		titleView.setText("第三方账号绑定");

		accountInput = (AutoClearEditText) findViewById(R.id.bind_account_input);
		passwordInput = (AutoClearEditText) findViewById(R.id.bind_password_input);
		
		// Depends on loginType, so onCreate reads the extras before calling initViews.
		if (loginType == 0) {
			weiboId = UserSession.getInstance(activityContext).getUserId();
			identifier = UserSession.getInstance(activityContext).getIdentifier();
			weiboType = "0";
		} else if (loginType == 1) {
			weiboId = PrefsHelper.getString(activityContext, 11);
			identifier = PrefsHelper.getString(activityContext, 12);
			weiboType = "1";
		} else {
			weiboId = PrefsHelper.getString(activityContext, 52);
			identifier = PrefsHelper.getString(activityContext, 50);
			weiboType = "1";
		}
	}

	/**
	 * 检测输入的数据
	 */
	public boolean validateInput() {
		boolean ok = false;
		// Trimmed, so whitespace-only input counts as empty; the email is checked first, so at
		// most one toast shows per click.
		if (accountInput.getText().toString().trim().equals("")) {
			showToast("请输入邮箱");
		} else if (passwordInput.getText().toString().trim().equals("")) {
			showToast("请输入密码");
		} else {
			ok = true;
		}

		return ok;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_back_button:
			finish();
			break;

		case R.id.go_register_button:
			Intent registerIntent = new Intent(this, WeiXinBoundRegisterActivity.class);
			registerIntent.putExtra("WeiboId", weiboId);
			registerIntent.putExtra("identifier", identifier);
			registerIntent.putExtra("WeiboType", weiboType);
			registerIntent.putExtra("flag", flag);
			startActivity(registerIntent);

			break;
		case R.id.bind_button:
			if (validateInput()) {
				// 绑定
				showLoadingDialog("正在绑定...");
				new BindTask(this).execute(loginType);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sina_weibo_bind);
		// Set before initViews, which passes it to UserSession and PrefsHelper.
		activityContext = this;
		flag = this.getIntent().getIntExtra("flag", 0);
		loginType = this.getIntent().getIntExtra("type", 0);
		initViews();
	}

}
