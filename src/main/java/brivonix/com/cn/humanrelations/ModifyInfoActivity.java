/*
 * Lets the user view and edit their personal profile, then send it back for saving. onCreate binds
 * the views and attaches one shared click listener to every row. If the network is up, it shows a
 * loading dialog and starts LoadInfoThread; otherwise it shows a toast. bindData fills the form
 * from a JSONObject: each picker view's text gets the display name and its tag gets the matching
 * code. save runs validateInput and, only when every field is filled, starts SaveInfoThread behind
 * a loading dialog. purposeIndex and the six purpose icons together track which single purpose
 * option is highlighted.
 */
package brivonix.com.cn.humanrelations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.NetworkUtils;

public class ModifyInfoActivity extends BaseActivity{
	
	private Button backButton;
	private TextView titleView;
	private RelativeLayout purposeLayout3;
	/**
	 * This is static, so it holds the view bound by the most recently created instance and can be
	 * reached without an instance reference. That instance lets go of it when destroyed.
	 */
	public static TextView jobLocationView;
	private RelativeLayout purposeLayout4;
	private RelativeLayout sexLayout;
	private RelativeLayout jobSortLayout;
	private RelativeLayout jobLevelLayout;
	private RelativeLayout educationLayout;
	private RelativeLayout workYearLayout;
	private RelativeLayout locationLayout;
	private Button saveButton;
	TextView sexView;
	TextView jobSortView;
	TextView jobLevelView;
	TextView educationView;
	TextView workYearView;
	EditText realNameInput;
	BrivonixApplication app;
	EditText companyNameInput;
	EditText positionInput;
	EditText emailInput;
	EditText jobSkillInput;
	
	private RelativeLayout purposeLayout1;
	private RelativeLayout detailLayout1;
	RelativeLayout detailLayout2;
	RelativeLayout detailLayout3;
	RelativeLayout detailLayout4;
	RelativeLayout purposeLayout2;
	private RelativeLayout detailLayout5;
	/**
	 * Index into purposeIcons of the highlighted option, from 0 to 5. It starts at 0 and bindData
	 * overwrites it from the "jobOpportunity" value.
	 */
	int purposeIndex = 0;
	private ImageView purposeIcon1;
	ImageView detailIcon;
	private ImageView purposeIcon2;
	private ImageView purposeIcon3;
	private ImageView purposeIcon4;
	private ImageView purposeIcon5;
	private ImageView purposeIcon6;
	
	/**
	 * Until bindViews runs, this array holds six null entries. bindViews replaces it with the six
	 * real icons, so selectPurpose and updatePurposeViews must only run after bindViews.
	 */
	ImageView[] purposeIcons = new ImageView[6];
	
	Activity activity = this;
	
	String[] sexOptions;
	String[] jobSortOptions;
	String[] jobLevelOptions;
	String[] workYearOptions;
	String[] educationOptions;
	String[] locationOptions;
	String[] skillOptions;
	String[] expectOptions;
	
	// 界面点击事件
	View.OnClickListener clickListener = new ModifyInfoClickListener(this);
	
	/**
	 * Built during field initialization, before onCreate runs, and given this activity, so it
	 * exists before any load or save thread starts.
	 */
	Handler modifyHandler = new ModifyInfoHandler(this);

	/** 选择哪个图标高亮 */
	void selectPurpose(int index) {
		// Choosing the index that is already selected does nothing. Because purposeIndex starts at
		// 0, choosing 0 right after creation repaints nothing. Example: with purposeIndex 0,
		// selectPurpose(2) stores 2, checks purposeIcons[2] (purposeIcon3) and sets the other five
		// to normal.
		if (purposeIndex != index) {
			showToast("purposeIndex:" + index);
			purposeIndex = index;
			for (int i = 0; i < purposeIcons.length; i++) {
				if (i == index) {
					purposeIcons[i].setBackgroundResource(R.drawable.wc_tb_checked);
				} else {
					purposeIcons[i].setBackgroundResource(R.drawable.wc_tb_normal);
				}
			}
		}
	}

	/**
	 * Unlike selectPurpose, this always repaints and does not change purposeIndex itself, which is
	 * why bindData sets the field before calling it. Indices 1 to 4 expand the detail rows and
	 * point the arrow up; 0, 5 or any other value collapses them. Example: index 3 shows
	 * detailLayout2 to detailLayout4 and purposeLayout2, and checks purposeIcon4. An index outside
	 * 0 to 5 leaves every icon normal.
	 */
	void updatePurposeViews(int index) {
		// 更新箭头图标及详情行的显示
		if (index >= 1 && index <= 4) {
			detailIcon.setBackgroundResource(R.drawable.wc_jt_up);
			detailLayout2.setVisibility(View.VISIBLE);
			detailLayout3.setVisibility(View.VISIBLE);
			detailLayout4.setVisibility(View.VISIBLE);
			purposeLayout2.setVisibility(View.VISIBLE);
		} else {
			detailIcon.setBackgroundResource(R.drawable.wc_tb_jt);
			detailLayout2.setVisibility(View.GONE);
			detailLayout3.setVisibility(View.GONE);
			detailLayout4.setVisibility(View.GONE);
			purposeLayout2.setVisibility(View.GONE);
		}
		
		// 更新图标状态
		for (int j = 0; j < purposeIcons.length; j++) {
			if (j == index) {
				purposeIcons[j].setBackgroundResource(R.drawable.wc_tb_checked);
			} else {
				purposeIcons[j].setBackgroundResource(R.drawable.wc_tb_normal);
			}
		}
	}
	
	private void bindViews() {
		backButton = (Button) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("个人信息");

		// These option arrays are package-private fields, so other classes in this package, such
		// as the click listener given this activity, can reach them.
		sexOptions = getResources().getStringArray(R.array.hr_option_sex);
		jobSortOptions = getResources().getStringArray(R.array.hr_option_job_sort);
		jobLevelOptions = getResources().getStringArray(R.array.hf_option_job_level);
		educationOptions = getResources().getStringArray(R.array.hf_option_education);
		skillOptions = getResources().getStringArray(R.array.hr_option_job_skill);
		workYearOptions = getResources().getStringArray(R.array.hr_option_year);
		locationOptions = getResources().getStringArray(R.array.hr_option_location);
		expectOptions = getResources().getStringArray(R.array.hr_option_expect);
		
		purposeLayout3 = (RelativeLayout) findViewById(R.id.purposeLayout3);
		purposeLayout4 = (RelativeLayout) findViewById(R.id.purposeLayout4);
		sexLayout = (RelativeLayout) findViewById(R.id.sexLayout);
		jobSortLayout = (RelativeLayout) findViewById(R.id.jobSortLayout);
		jobLevelLayout = (RelativeLayout) findViewById(R.id.jobLevelLayout);
		educationLayout = (RelativeLayout) findViewById(R.id.educationLayout);
		workYearLayout = (RelativeLayout) findViewById(R.id.workYearLayout);
		locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
		// This writes the static field, so whichever instance ran bindViews most recently owns the
		// shared reference.
		jobLocationView = (TextView) findViewById(R.id.jobLocationView);
		sexView = (TextView) findViewById(R.id.sexView);
		jobSortView = (TextView) findViewById(R.id.jobSortView);
		jobLevelView = (TextView) findViewById(R.id.jobLevelView);
		educationView = (TextView) findViewById(R.id.educationView);
		workYearView = (TextView) findViewById(R.id.workYearView);
		realNameInput = (EditText) findViewById(R.id.realNameInput);
		companyNameInput = (EditText) findViewById(R.id.companyNameInput);
		positionInput = (EditText) findViewById(R.id.positionInput);
		emailInput = (EditText) findViewById(R.id.emailInput);
		jobSkillInput = (EditText) findViewById(R.id.jobSkillInput);
		
		saveButton = (Button) findViewById(R.id.saveButton);
		

		purposeLayout1 = (RelativeLayout) findViewById(R.id.purposeLayout1);
		detailLayout1 = (RelativeLayout) findViewById(R.id.detailLayout1);
		detailLayout2 = (RelativeLayout) findViewById(R.id.detailLayout2);
		detailLayout3 = (RelativeLayout) findViewById(R.id.detailLayout3);
		detailLayout4 = (RelativeLayout) findViewById(R.id.detailLayout4);
		purposeIcon1 = (ImageView) findViewById(R.id.purposeIcon1);
		detailIcon = (ImageView) findViewById(R.id.detailIcon);
		purposeLayout2 = (RelativeLayout) findViewById(R.id.purposeLayout2);
		detailLayout5 = (RelativeLayout) findViewById(R.id.detailLayout5);
		purposeIcon2 = (ImageView) findViewById(R.id.purposeIcon2);
		purposeIcon3 = (ImageView) findViewById(R.id.purposeIcon3);
		purposeIcon4 = (ImageView) findViewById(R.id.purposeIcon4);
		purposeIcon5 = (ImageView) findViewById(R.id.purposeIcon5);
		purposeIcon6 = (ImageView) findViewById(R.id.purposeIcon6);
		// Array order maps index 0 to 5 onto purposeIcon1 to purposeIcon6, and the same index is
		// used by purposeIndex and the "jobOpportunity" value.
		purposeIcons = new ImageView[]{purposeIcon1, purposeIcon2, purposeIcon3, purposeIcon4, purposeIcon5, purposeIcon6};
		
	}
	
	/** 设置点击监听 */
	private void setListeners() {
		// A single listener instance receives the clicks of every view registered here, including
		// workYearLayout and the purpose and detail rows below.
		backButton.setOnClickListener(clickListener);
		purposeLayout3.setOnClickListener(clickListener);
		purposeLayout4.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		jobSortLayout.setOnClickListener(clickListener);
		jobLevelLayout.setOnClickListener(clickListener);
		educationLayout.setOnClickListener(clickListener);
		locationLayout.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		
		workYearLayout.setOnClickListener(clickListener);
		
		purposeLayout1.setOnClickListener(clickListener);
		detailLayout1.setOnClickListener(clickListener);
		detailLayout2.setOnClickListener(clickListener);
		detailLayout3.setOnClickListener(clickListener);
		detailLayout4.setOnClickListener(clickListener);
		purposeLayout2.setOnClickListener(clickListener);
		detailLayout5.setOnClickListener(clickListener);
	}

	/** 校验输入后提交保存 */
	protected void save() {
		// When any required field is empty, validateInput has already shown a toast, so nothing
		// else happens. The dialog is shown before the thread starts so that it covers the whole
		// save.
		if (validateInput()) {
			showLoadingDialog("正在保存...");
			new SaveInfoThread(this).start();
		}
	}
	
	/** 绑定数据 */
	protected void bindData(Object dataObject) {
		try {
			// A non-JSONObject argument throws ClassCastException, which the generic catch logs. A
			// missing key makes getString throw JSONException partway through, so fields already
			// set keep their new values and the rest keep their old ones.
			JSONObject data = (JSONObject) dataObject;
			
			sexView.setText(data.getString("sexName"));
			// The text holds what the user sees and the tag holds the code for it. Every picker
			// view below follows the same pairing.
			sexView.setTag(data.getString("sex"));
			jobSortView.setText(data.getString("jobSortName"));
			jobSortView.setTag(data.getString("jobSortId"));
			jobLevelView.setText(data.getString("jobLevelName"));
			jobLevelView.setTag(data.getString("jobLevel"));
			educationView.setText(data.getString("educationName"));
			educationView.setTag(data.getString("education"));
			workYearView.setText(data.getString("workYearName"));
			workYearView.setTag(data.getString("workYear"));
			jobLocationView.setText(data.getString("jobLocationName"));
			jobLocationView.setTag(data.getString("jobLocation"));
			realNameInput.setText(data.getString("realName"));
			companyNameInput.setText(data.getString("companyName"));
			positionInput.setText(data.getString("position"));
			emailInput.setText(data.getString("email"));
			jobSkillInput.setText(data.getString("jobSkill"));
			
			// "jobOpportunity" arrives as a string. A non-numeric value throws
			// NumberFormatException, which the generic catch absorbs, leaving purposeIndex and the
			// icons unchanged. Example: "3" gives 3, which expands the detail rows and highlights
			// purposeIcon4.
			purposeIndex = Integer.valueOf(data.getString("jobOpportunity"));
			updatePurposeViews(purposeIndex);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 验证输入 */
	public boolean validateInput() {
		// Checks run in this fixed order and only the first empty field is reported. Text is not
		// trimmed, so a field containing only spaces passes.
		if (jobLocationView.getText().toString().equals("")) {
			showToast("请选择工作地点");
			return false;
		} else if (realNameInput.getText().toString().equals("")) {
			showToast("请输入真实名");
			return false;
		} else if (sexView.getText().toString().equals("")) {
			showToast("请选择性别");
			return false;
		} else if (companyNameInput.getText().toString().equals("")) {
			showToast("请输入公司名");
			return false;
		} else if (positionInput.getText().toString().equals("")) {
			showToast("请输入职位名称");
			return false;
		} else if (emailInput.getText().toString().equals("")) {
			showToast("请输入邮箱");
			return false;
		} else if (jobSortView.getText().toString().equals("")) {
			showToast("请选择方向");
			return false;
		} else if (jobLevelView.getText().toString().equals("")) {
			showToast("请选择级别");
			return false;
		} else if (jobSkillInput.getText().toString().equals("")) {
			showToast("请输入技能");
			return false;
		} else if (educationView.getText().toString().equals("")) {
			showToast("请选择学历");
			return false;
		} else if (workYearView.getText().toString().equals("")) {
			showToast("请选择经验");
			return false;
		} else {
			return true;
		}
	}

	/** 加载数据 */
	public void loadData() {
		// The dialog goes up before LoadInfoThread starts, so it is visible for the whole load.
		showLoadingDialog("正在载入...");
		new LoadInfoThread(this).start();
	}

	public void openMyMessage() {
		startActivity(new Intent(this, HRMyMessageActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_edit_info);
		app = (BrivonixApplication) getApplication();
		// bindViews must run before setListeners and loadData, because both use the fields it
		// assigns. If either ran first, a null field would throw.
		bindViews();
		setListeners();
		// When offline, nothing is loaded, so the form stays empty and purposeIndex stays 0.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadData();
		} else {
			showToast(getString(R.string.no_network));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		jobLocationView = null;
	}
}
