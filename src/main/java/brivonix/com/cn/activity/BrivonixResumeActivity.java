/*
 * Hosts the resume hub: a seven-section table, a preview button and a collapsible privacy panel.
 * In that panel, three option rows set a privacy code and an optional block keyword, which the
 * save button submits on a background thread. The resume JSON is cached on the application object.
 * onResume fetches it only when that cache is null and the network is up; when offline it posts
 * message 4 to handler instead. onDestroy clears the cache and writes "no" to the preference that
 * onCreate checks, so the basic-info screen opens automatically only while that value is "yes".
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.UITableView;

public class BrivonixResumeActivity extends BaseActivity implements
		 OnClickListener {

	private Button previewButton, saveButton, backButton;
	private TextView titleView;
	private UITableView tableView;
	BrivonixApplication app;
	Context context;

	private RadioGroup.OnCheckedChangeListener privacyListener = new PrivacyGroupListener(this);
	private CompoundButton.OnCheckedChangeListener checkListener = new KeywordCheckListener(this);
	protected Handler handler = new ResumeHandler(this);

	private TextView welcomeView, integrityView;

	TextView statusView;
	private View expandToggleView;
	private boolean expanded;

	View expandContentView;
	private RadioGroup privacyGroup;
	RadioButton publicRadio, hiddenRadio, partialRadio;
	CheckBox checkBox;
	EditText keywordEdit;
	ProgressBar progressBar;
	TextView progressText;
	private TextView publicOptionView;
	private View hiddenOptionView;
	private View partialOptionView;

	/**
	 * onClick always changes these three fields together: 0/"0"/"完全公开", 1/"1"/"隐藏" or
	 * 2/"2"/"部分公开". They start at the public setting, and submitPrivacy reads privacyCode.
	 */
	int privacyLevel = 0;
	String  privacyCode= "0"; 
	String privacyLabel = "";
	String enabledFlag  = "false";
	int mode = 1;
	/**
	 * Filled only by submitPrivacy when the code is "2"; for the other codes it keeps whatever it
	 * last held.
	 */
	String keyword = "";

	/**
	 * Rows are added in display order and appear only after onCreate calls tableView.buildItems,
	 * so any new item must be added before that call.
	 */
	private void initTable() {
		TableClickListener tableListener = new TableClickListener(this);
		tableView.setClickListener(tableListener);
		tableView.addItem("基本信息");
		tableView.addItem("求职意向");
		tableView.addItem("工作经验");
		tableView.addItem("项目经验");
		tableView.addItem("教育经历");
		tableView.addItem("我的亮点");
		tableView.addItem("个人风采");
		
	}

	private void bindViews(){
		backButton = (Button) findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(this);
		previewButton = (Button) findViewById(R.id.title_right_btn);
		previewButton.setVisibility(View.VISIBLE);
		previewButton.setText("简历预览");
		previewButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_textView);
		titleView.setText("我的简历");
		welcomeView = (TextView)findViewById(R.id.welcome_text);
		integrityView = (TextView)findViewById(R.id.integrity_text);
		statusView = (TextView)findViewById(R.id.status_text);
		expandToggleView = findViewById(R.id.expand_layout);
		expandToggleView.setOnClickListener(this);
		expandContentView = findViewById(R.id.privacy_layout);
		progressBar = (ProgressBar)findViewById(R.id.privacy_progress);
		progressText = (TextView)findViewById(R.id.progress_text);

		privacyGroup = (RadioGroup)findViewById(R.id.privacy_group);
		publicRadio = (RadioButton)findViewById(R.id.radio_public);
		hiddenRadio = (RadioButton)findViewById(R.id.radio_hidden);
		partialRadio = (RadioButton)findViewById(R.id.radio_partial);

		privacyGroup.setOnCheckedChangeListener(privacyListener);

		checkBox = (CheckBox) findViewById(R.id.check_shield);
		checkBox.setOnCheckedChangeListener(checkListener);

		keywordEdit = (EditText)findViewById(R.id.et_keyword);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		publicOptionView = (TextView) findViewById(R.id.privacy_public);
		hiddenOptionView = findViewById(R.id.privacy_hidden);
		partialOptionView = findViewById(R.id.privacy_partial);
		publicOptionView.setOnClickListener(this);
		hiddenOptionView.setOnClickListener(this);
		partialOptionView.setOnClickListener(this);
	}
	
	/**
	 * A keyword is required only for partial visibility: with code "2" and an empty field, a toast
	 * is shown and nothing is sent. The text is taken as typed, without trimming, so a single
	 * space passes.
	 */
	private void submitPrivacy(){
		if(privacyCode.equals("2")){
			if(keywordEdit.getText().toString().equals("")){
				showToast("请输入屏蔽关键字");
				return;
			}else{
				keyword = keywordEdit.getText().toString();
			}
		}
		new SubmitPrivacyThread(this).start();
	}
	
	public void loadResume(){
		showProgressDialog("请稍后...");
		new LoadResumeThread(this).start();
	}
	
	/**
	 * Example: userName "abc" and resumeIntegrity 85 give "abc,欢迎你！" and "85%". If resumeIntegrity
	 * is missing or not numeric, the exception is caught after the welcome text has already been
	 * set.
	 */
	protected void showResumeInfo(JSONObject json){
		try {
		welcomeView.setText(json.getString("userName")+",欢迎你！");
		integrityView.setText(String.valueOf(json.getInt("resumeIntegrity"))+"%");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void fetchIntegrity(){
		new FetchIntegrityThread(this).start();
	}
	
	protected void openBasicInfo(){
		startActivity(new Intent(this, BrivonixBasicInfoActivity.class));
	}

	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.privacy_public:
			publicRadio.setChecked(true);
			hiddenRadio.setChecked(false);
			partialRadio.setChecked(false);
			privacyLevel = 0;
			privacyCode = "0";
			privacyLabel = "完全公开";
			break;
			
		case R.id.privacy_hidden:
			publicRadio.setChecked(false);
			hiddenRadio.setChecked(true);
			partialRadio.setChecked(false);
			privacyLevel = 1;
			privacyCode = "1";
			privacyLabel = "隐藏";
			break;
			
		case R.id.privacy_partial:
			publicRadio.setChecked(false);
			hiddenRadio.setChecked(false);
			partialRadio.setChecked(true);
			privacyLevel = 2;
			privacyCode = "2";
			privacyLabel = "部分公开";
			break;
		case R.id.title_right_btn:
			startActivity(new Intent(this, BrivonixResumePreviewActivity.class));
			break;
		case R.id.expand_layout:
			// expanded starts false, so the first click shows the panel and the next hides it with
			// GONE, which also frees its layout space.
			expanded = expanded ? false:true;
			if(expanded)expandContentView.setVisibility(View.VISIBLE);
			else expandContentView.setVisibility(View.GONE);
			break;
			
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.btn_save:
			submitPrivacy();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		app = (BrivonixApplication) getApplication();
		context = this;
		tableView = (UITableView)findViewById(R.id.tableView);
		bindViews();
		initTable();
		tableView.buildItems();
	
		// The preference read with index 6 is compared with "yes". onDestroy resets it to "no", so
		// after this screen is destroyed the jump stays off until the value is "yes" again.
		String openBasicInfo = PrefsHelper.getString(this, 6);
		if (openBasicInfo.equals("yes")) {
			openBasicInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(app != null)
		app.setResumeJson(null);// clear the cached resume
		PrefsHelper.putString(this, 6, "no");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the resume reloads only when the cache is empty.
		// With no network, message 4 is sent to handler on each return instead.
		if(NetworkUtils.isNetworkAvailable(context)){
			if(app.getResumeJson() == null){
				loadResume();
			}
		}
		else{
			handler.sendEmptyMessage(4);
		}
	}

}
