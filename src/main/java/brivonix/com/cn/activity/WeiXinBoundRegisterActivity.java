/*
 * Collects an email and a password typed twice to register, checking the input locally before
 * starting RegisterThread behind a progress dialog. onCreate loads the shake animation, builds the
 * views, then reads the intent extras flag, WeiboId, WeiboType and identifier into fields. Each
 * failed check shows a toast and shakes the field at fault. Submitting validates only when a
 * network is available; startBinding starts a BindThread and openResume opens the resume screen.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;

public class WeiXinBoundRegisterActivity extends	brivonix.com.cn.activity.BaseActivity implements android.view.View.OnClickListener {
	Animation shakeAnimation;
	EditText emailField, passwordField;
	private EditText confirmField;
	private Button backButton, submitButton;
	private TextView titleView;
	Context context;
	int flag = 0;
	String weiboId = "";
	String weiboType = "0";
	String identifier = "";
	/**
	 * Both handlers are created with this activity at field initialisation, before onCreate.
	 */
	protected Handler handler = new RegisterHandler(this);
	Handler resultHandler = new UiHandler(this);

	private void readIntent() {
		try {
			// getStringExtra yields null for a missing extra, so the empty and zero defaults are
			// replaced by null; getIntExtra falls back to 0.
			flag = getIntent().getIntExtra("flag", 0);
			weiboId = getIntent().getStringExtra("WeiboId");
			weiboType = getIntent().getStringExtra("WeiboType");
			identifier = getIntent().getStringExtra("identifier");
		} catch (Exception ex) {

		}
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.back);
		submitButton = (Button) findViewById(R.id.login);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("注册");
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		emailField = (EditText) findViewById(R.id.email);
		passwordField = (EditText) findViewById(R.id.password1);
		confirmField = (EditText) findViewById(R.id.password2);

	}

	public boolean isValidEmail(String mail) {
		// The local part is runs of letters or digits, with an optional single -, | or . between
		// them, ending in a letter or digit; the last domain label needs at least two letters, so
		// a domain ending in a single letter fails.
		String emailRule = "^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern emailPattern = null;
		Matcher emailMatcher = null;

		try {
			emailPattern = Pattern.compile(emailRule);
			emailMatcher = emailPattern.matcher(mail);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return emailMatcher.matches();
	}

	public boolean isSamePassword(String password, String confirm) {
		// Exact, case-sensitive comparison of the already trimmed values.
		return password.equals(confirm);
	}

	public void submitRegistration() {
		// Values are trimmed, so a field holding only spaces counts as empty.
		String mail = emailField.getText().toString().trim();
		String password = passwordField.getText().toString().trim();
		String confirm = confirmField.getText().toString().trim();

		// Checks run in this order: empty email, empty password, empty confirmation, email format,
		// then match; only the first failure is reported.
		if (mail == null || mail.equals("")) {
			showToast("输入邮箱地址");
			emailField.startAnimation(shakeAnimation);

		} else if (password.equals("")) {
			showToast("输入密码");
			passwordField.startAnimation(shakeAnimation);

		} else if (confirm.equals("")) {
			showToast("输入确认密码");
			confirmField.startAnimation(shakeAnimation);

		}

		else if (!isValidEmail(mail)) {
			showToast("邮箱格式不正确！");
			emailField.startAnimation(shakeAnimation);

		} else if (!isSamePassword(password, confirm)) {
			showToast("两次输入密码不一致！！");
			confirmField.startAnimation(shakeAnimation);

		} else {
			showProgressDialog("正在注册...");
			new RegisterThread(this).start();
		}
	}

	public void startBinding() {
		new BindThread(this).start();
	}

	public void openResume() {
		Intent resume = new Intent(this, BrivonixResumeActivity.class);
		startActivity(resume);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			NetworkUtils.getInstance().finishActivity(this);
			break;
		case R.id.login:
			if (NetworkUtils.isNetworkAvailable(context))
				submitRegistration();
			else
			showToast(getString(R.string.noNetToast));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.register);
		context = this;
		// context is set first because loadAnimation and the login click's network check both use
		// it.
		shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
		initViews();
		readIntent();
	}
}
