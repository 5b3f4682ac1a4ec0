/*
 * Lets the user publish a job post. onCreate reads the "from" extra, then initViews binds the
 * views and loads the option arrays, and setListeners attaches one shared ReleaseJobClickListener
 * to the six picker rows and the submit button. validateInput checks the fields in a fixed order
 * and reports only the first failure; the email must be both non-empty and match a regex. publish
 * shows a loading dialog and starts ReleaseJobThread; ReleaseJobHandler also receives this
 * activity.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.widget.AutoClearEditText;

public class ReleaseJobActivity extends BaseActivity {
	
	private TextView titleView;
	private Button backButton;
	/**
	 * Assigned in the field initializer, so it already refers to this activity before onCreate
	 * runs.
	 */
	Context context = this;
	BrivonixApplication app;
	private Button submitButton;
	String fromSource;
	String[] expectOptions;
	String[] directionOptions;
	String[] levelOptions;
	String[] experienceOptions;
	String[] educationOptions;
	String[] sexOptions;
	String[] skillOptions;
	String[] locationOptions;
	private RelativeLayout directionRow;
	private RelativeLayout levelRow;
	private RelativeLayout expectRow;
	private RelativeLayout experienceRow;
	private RelativeLayout educationRow;
	private RelativeLayout locationRow;
	
	TextView directionView;
	TextView levelView;
	TextView expectView;
	TextView experienceView;
	TextView educationView;
	AutoClearEditText companyInput;
	AutoClearEditText emailInput;
	/**
	 * Static, so each new instance overwrites it in initViews and code can reach it without an
	 * instance reference.
	 */
	public static TextView locationView;
	AutoClearEditText positionInput;
	EditText descriptionInput;
	
	View.OnClickListener clickListener = new ReleaseJobClickListener(this);
	
	Handler handler = new ReleaseJobHandler(this);

	/** 初始化布局 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		// The back button gets its own anonymous listener instead of the shared clickListener.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("发布职位");

		sexOptions = getResources().getStringArray(R.array.hr_option_sex);
		directionOptions = getResources().getStringArray(R.array.hr_option_job_sort);
		levelOptions = getResources().getStringArray(R.array.hf_option_job_level);
		educationOptions = getResources().getStringArray(R.array.hf_option_education);
		skillOptions = getResources().getStringArray(R.array.hr_option_job_skill);
		experienceOptions = getResources().getStringArray(R.array.hr_option_year);
		locationOptions = getResources().getStringArray(R.array.hr_option_location);
		expectOptions = getResources().getStringArray(R.array.hr_option_expect);

		directionRow = (RelativeLayout) findViewById(R.id.directionRow);
		levelRow = (RelativeLayout) findViewById(R.id.levelRow);
		expectRow = (RelativeLayout) findViewById(R.id.expectRow);
		experienceRow = (RelativeLayout) findViewById(R.id.experienceRow);
		educationRow = (RelativeLayout) findViewById(R.id.educationRow);
		locationRow = (RelativeLayout) findViewById(R.id.locationRow);
		
		companyInput = (AutoClearEditText) findViewById(R.id.companyInput);
		emailInput = (AutoClearEditText) findViewById(R.id.jobEmailInput);
		locationView = (TextView) findViewById(R.id.locationView);
		positionInput = (AutoClearEditText) findViewById(R.id.jobPositionInput);
		directionView = (TextView) findViewById(R.id.directionView);
		levelView = (TextView) findViewById(R.id.levelView);
		expectView = (TextView) findViewById(R.id.expectView);
		experienceView = (TextView) findViewById(R.id.experienceView);
		educationView = (TextView) findViewById(R.id.jobEducationView);
		descriptionInput = (EditText) findViewById(R.id.descriptionInput);

		submitButton = (Button) findViewById(R.id.releaseJobButton);
	}
	
	private void setListeners() {
		// 点击事件
		directionRow.setOnClickListener(clickListener);
		levelRow.setOnClickListener(clickListener);
		expectRow.setOnClickListener(clickListener);
		experienceRow.setOnClickListener(clickListener);
		educationRow.setOnClickListener(clickListener);
		locationRow.setOnClickListener(clickListener);
		// The submit button shares clickListener with the picker rows. publish does no checking
		// itself; the checks live in validateInput.
		submitButton.setOnClickListener(clickListener);
	}

	/** 提交发布 */
	public void publish() {
		showLoadingDialog("发布中...");
		new ReleaseJobThread(this).start();
	}
	
	/** 验证email格式 */
	public boolean isValidEmail(String email) {
		Matcher matcher = null;
		try {
			String regex = "^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern pattern = Pattern.compile(regex);
			matcher = pattern.matcher(email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// matches() tests the whole input, the same anchoring the regex's ^ and $ express.
		return matcher.matches();
	}
	
	/**
	 * 信息验证
	 */
	public boolean validateInput() {
		if (companyInput.getText().toString().equals("")) {
			showToast("请输入公司名");
		} else if (emailInput.getText().toString().trim().equals("")) {
			showToast("请输入邮箱");
		} else if (!isValidEmail(emailInput.getText().toString().trim())) {
			showToast("输入邮箱格式不正确");
		} else if (locationView.getText().toString().equals("")) {
			showToast("请选择工作地点");
		} else if (positionInput.getText().toString().equals("")) {
			showToast("请输入职位名称");
		} else if (directionView.getText().toString().equals("")) {
			showToast("请选择方向");
		} else if (levelView.getText().toString().equals("")) {
			showToast("请选择级别");
		} else if (expectView.getText().toString().equals("")) {
			showToast("请选择待遇");
		} else if (experienceView.getText().toString().equals("")) {
			showToast("请选择经验");
		} else if (educationView.getText().toString().equals("")) {
			showToast("请选择学历");
		} else if (descriptionInput.getText().toString().equals("")) {
			showToast("请输入职位描述");
		} else {
			return true;
		}
		// Every branch that shows a toast reaches this line, so false always comes with exactly
		// one message.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr_post_release);
		app = (BrivonixApplication) getApplication();

		try {
			// getStringExtra returns null for an absent extra, so fromSource stays null unless the
			// call throws.
			fromSource = getIntent().getStringExtra("from");
		} catch (Exception e) {
			fromSource = "default";
			e.printStackTrace();
		}
		// initViews must run before setListeners, which uses the rows and button it assigns.
		initViews();
		setListeners();
	}
}
