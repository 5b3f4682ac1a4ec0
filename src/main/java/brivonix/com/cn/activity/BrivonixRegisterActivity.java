/*
 * Collects an email and two password entries, validates them locally and, when every check passes,
 * shows a progress dialog and starts a background RegisterTask. onRegisterSuccess then starts two
 * follow-up tasks and opens the resume screen. onCreate must set the layout and load the shake
 * animation before initViews binds the fields, since attemptRegister uses both. A click reaches
 * attemptRegister only when NetworkUtils reports a connection.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.task.ResumeDataTask;

public class BrivonixRegisterActivity extends BaseActivity implements
		OnClickListener {

	private Button backButton;
	private Button registerButton;
	private TextView titleView;
	EditText emailEdit, passwordEdit;
	Animation shakeAnimation;
	private EditText confirmPasswordEdit;
	Context context;

	protected Handler handler = new EmailCheckHandler(this);

	public void initViews() {
		backButton = (Button) findViewById(R.id.title_left_btn);
		registerButton = (Button) findViewById(R.id.btn_register);
		titleView = (TextView) findViewById(R.id.title_textView);
		titleView.setText("注册");
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		emailEdit = (EditText) findViewById(R.id.et_email);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
	}

	public boolean isValidEmail(String strEmail) {
		Pattern p = null;
		Matcher m = null;
		try {
			p = Pattern
					.compile("^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			m = p.matcher(strEmail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m.matches();
	}

	public boolean isSameText(String passwordText,
			String passswordRepeatText) {
		return passwordText.equals(passswordRepeatText);
	}

	Handler registerHandler = new RegisterResultHandler(this);

	public void attemptRegister() {
		
		// Inputs are trimmed first, so a password of only spaces counts as empty, and surrounding
		// spaces never take part in the match check.
		final String email = emailEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString().trim();
		String confirm = confirmPasswordEdit.getText().toString().trim();
		// Checks run in this order and stop at the first failure, so each click shows only one
		// toast and one shake. The format and match checks run only once all three fields are
		// non-empty.
		if (email == null || email.equals("")){
			showToast("输入邮箱地址");
			emailEdit.startAnimation(shakeAnimation);
		}
		else if(password.equals("")){
			showToast("输入密码");
			passwordEdit.startAnimation(shakeAnimation);
		}
		else if(confirm.equals("")){
			showToast("输入确认密码");
			confirmPasswordEdit.startAnimation(shakeAnimation);
		}
		else if(!isValidEmail(email)){
			showToast("邮箱格式不正确！");
			emailEdit.startAnimation(shakeAnimation);
		}
		else if(!isSameText(password, confirm)){
			showToast("两次输入密码不一致！！");
			confirmPasswordEdit.startAnimation(shakeAnimation);
		}
		else{
			showProgressDialog("正在注册...");
			new RegisterTask(this).start();
		}
	}

	public void checkEmailAvailable() {
		new EmailCheckThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		context = this;
		shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
		initViews();
	}

	/**
	 * Both tasks are started before the resume screen is launched, and this activity is not
	 * finished here.
	 */
	public void onRegisterSuccess() {
		new ResumeDataTask(context, 0).execute();
		new RegisterRequestTask(this).execute();
		startActivity(new Intent(this, BrivonixResumeActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_left_btn:
			NetworkUtils.getInstance().finishActivity(BrivonixRegisterActivity.this);
			break;

		case R.id.btn_register:
			if (NetworkUtils.isNetworkAvailable(context)) {
				attemptRegister();
			} else {
				showToast(getString(R.string.network_not_available));
			}
			break;
		}
	}

}
