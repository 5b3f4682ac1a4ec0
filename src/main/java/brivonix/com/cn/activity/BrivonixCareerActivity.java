/*
 * Edits the job intention. Desired job functions and locations come back from multi-select
 * activities through onActivityResult, salary and start time come from option pickers, and housing
 * and career direction are toggled or typed. Each selection keeps its label as the view's text and
 * its code as the tag, and the profile's three items are joined by spaces. Saving checks these
 * tags and then starts a SaveCareerTask thread. The flag under preference key 6 gates the
 * work-detail page, and leaving by either back path resets it to "no".
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.area.library.City;
import brivonix.com.cn.area.library.MulSelectAreaActivity;
import brivonix.com.cn.area.library.MulSelectPosActivity;
import brivonix.com.cn.area.library.Position;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;

public class BrivonixCareerActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	Activity activity;
	TextView jobFunctionView, jobLocationView, salaryView, checkinView;
	private RadioButton houseYesRadio, houseNoRadio;//是否需要住房 单选按钮
	EditText directionEdit; //职业发展方向
	/**
	 * Starts at "0" and is overwritten by saveCareer from the radios; "1" means housing is wanted,
	 * matching how bindUserInfo reads it.
	 */
	String houseNeeded = "0";
	BrivonixApplication app;
	private JSONObject userInfo;
	private Button saveButton;
	private View checkinRow, salaryRow, jobFunctionRow, jobLocationRow;
	/**
	 * Holds only the latest checkin or salary dialog.
	 */
	private OptionPickerDialog pickerDialog;

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		// initViews also fetches app, so it must run before loadUserInfo.
		activity = BrivonixCareerActivity.this;
		app = (BrivonixApplication) getApplication();
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("求职意向");
		
		// 选择器
		jobFunctionView = (TextView) findViewById(R.id.career_job_function);
		jobLocationView = (TextView) findViewById(R.id.career_job_location);
		salaryView = (TextView) findViewById(R.id.career_salary);
		checkinView = (TextView) findViewById(R.id.career_checkin);
		
		// 单选按钮
		houseYesRadio = (RadioButton) findViewById(R.id.house_yes);
		houseNoRadio = (RadioButton) findViewById(R.id.house_no);
		
		// 编辑文本框
		directionEdit = (EditText) findViewById(R.id.career_direction);
	
		// 按钮
		saveButton = (Button) findViewById(R.id.career_save_button);
		
		// 行元素
		checkinRow = (View) findViewById(R.id.career_checkin_row);
		salaryRow = (View) findViewById(R.id.career_salary_row);
		jobFunctionRow = (View) findViewById(R.id.career_job_function_row);
		jobLocationRow = (View) findViewById(R.id.career_job_location_row);
		
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		userInfo = app.getUserInfo();
		if (userInfo == null)
			return;

		bindUserInfo();
	}

	private void bindUserInfo() {
		// A missing key throws JSONException and stops the binding there, leaving the later views
		// as they were.
		try {
			// The same six variables are reused for the location block after the job function
			// block.
			String name1, name2, name3, code1, code2, code3;
			name1 = userInfo.getString("jobFunction1_Name");
			name2 = userInfo.getString("jobFunction2_Name");
			name3 = userInfo.getString("jobFunction3_Name");
			code1 = userInfo.getString("jobFunction1");
			code2 = userInfo.getString("jobFunction2");
			code3 = userInfo.getString("jobFunction3");
			// Names and codes are joined with single spaces, e.g. names A, B, C and codes 101,
			// 102, 103 give the text "A B C" and the tag "101 102 103"; onClick later splits both
			// on spaces.
			String function = name1 + " " + name2 + " " + name3;
			String codes = code1 + " " + code2 + " " + code3;
			jobFunctionView.setText(function);
			jobFunctionView.setTag(codes);
			name1 = userInfo.getString("jobLocation1_Name");
			name2 = userInfo.getString("jobLocation2_Name");
			name3 = userInfo.getString("jobLocation3_Name");
			code1 = userInfo.getString("jobLocation1");
			code2 = userInfo.getString("jobLocation2");
			code3 = userInfo.getString("jobLocation3");
			String place = name1 + " " + name2 + " " + name3;
			codes = code1 + " " + code2 + " " + code3;
			jobLocationView.setText(place);
			jobLocationView.setTag(codes);
			salaryView.setText(userInfo.getString("salaryLabel")); //期望薪资
			// The salary tag holds salaryNegotiable and the checkin tag holds checkinDate;
			// saveCareer only checks that they are non-null.
			salaryView.setTag(userInfo.getString("salaryNegotiable"));
			checkinView.setText(userInfo.getString("f_CheckinDate"));
			checkinView.setTag(userInfo.getString("checkinDate"));
			directionEdit.setText(userInfo.getString("careerDirection")); //职业发展方向
			// Any value other than "1" checks the no radio.
			if (userInfo.getString("houseNeeded").equals("1")) //是否需要住房
				houseYesRadio.setChecked(true);
			else
				houseNoRadio.setChecked(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 绑定事件监听器
	 */
	private void bindListeners() {
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		salaryRow.setOnClickListener(this);
		jobFunctionRow.setOnClickListener(this);
		jobLocationRow.setOnClickListener(this);
		checkinRow.setOnClickListener(this);
	}

	// 点击“保存”按钮处理事件
	private void saveCareer() {
		// Checks stop at the first failure, but only some of them show a message; a null function,
		// checkin or salary tag returns silently.
		if (jobFunctionView.getText().toString().equals("")) {
			showMessage("请选择意向职位！");
			return;
		}
		if(jobFunctionView.getTag() == null)
		{
			return;
		}
		
		if (jobLocationView.getText().toString().equals("")) {
			showMessage("请选择意向地区！");
			return;
		}
		
		if(jobLocationView.getTag() == null)
		{
			showMessage("数据异常！");
			return;
		}

		// Salary and checkin have no text check, so a null tag is the only thing here that blocks
		// the save.
		if (checkinView.getTag() == null) {
			return;
		}
		if (salaryView.getTag() == null) {
			return;
		}

		// With neither radio checked, houseNeeded keeps its last value, which is "0" at start.
		if (houseYesRadio.isChecked())
			houseNeeded = "1";
		if (houseNoRadio.isChecked())
			houseNeeded = "0";
		showProgress("正在保存...");
		Thread thread = new Thread(new SaveCareerTask(this));
		thread.start();
	}

	/**
	 * Created with this activity when the instance is constructed.
	 */
	Handler handler = new CareerHandler(this);
	
	//下一页
	protected void openWorkDetail()
	{
		// Opens the work-detail page with is_edit set to "add" only while the flag is "yes";
		// otherwise nothing happens.
		if(PrefsHelper.getString(BrivonixCareerActivity.this,6).equals("yes"))
		{
			Intent intent = new Intent(this,BrivonixWorkDetailActivity.class);
			intent.putExtra("is_edit", "add");
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 20 with result 19 carries the area page's picks, and request 22 with result 21
		// the position page's. The name goes to the text and the value to the tag; any other pair,
		// or null data, is ignored.
		if (requestCode == 20
				&& resultCode == 19) {
			if (data != null) {
				jobLocationView.setText(data.getStringExtra("name"));
				jobLocationView.setTag(data.getStringExtra("value"));
			}
		} else if (requestCode == 22
				&& resultCode == 21) {
			if (data != null) {
				jobFunctionView.setText(data.getStringExtra("name"));
				jobFunctionView.setTag(data.getStringExtra("value"));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// After super runs the flag is reset, so later openings of this page and of the basic-info
		// page take the prefill path.
		super.onBackPressed();
		com.sina.weibo.sdk.c.a_2.b("BrivonixCareerActivity==>>", "onBackPressed()");
		// 重置返回标识
		if(PrefsHelper.getString(BrivonixCareerActivity.this,6).equals("yes"))
		{
			PrefsHelper.putString(BrivonixCareerActivity.this,6,"no");
		}
	};

	@Override
	public void onClick(View v) {
		String[] labels;
		String[] codes;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.back_button:  //返回时  将flag更改
			// The same reset as in onBackPressed, so the title-bar button and the system back key
			// both clear the flag.
			if(PrefsHelper.getString(BrivonixCareerActivity.this,6).equals("yes"))
			{
				PrefsHelper.putString(BrivonixCareerActivity.this,6,"no");
			}
			finish();
			break;
		case R.id.career_checkin_row:
			labels = getResources().getStringArray(R.array.array_checkin);
			codes = getResources().getStringArray(R.array.array_checkin_ids);
			pickerDialog = new OptionPickerDialog(this,
					R.style.DialogWithAlpha, labels, codes, "选择到岗时间",
					checkinView);
			pickerDialog.show();
			break;
		case R.id.career_salary_row:
			labels = getResources().getStringArray(R.array.array_salary);
			codes = getResources().getStringArray(R.array.array_salary_ids);
			pickerDialog = new OptionPickerDialog(this,
					R.style.DialogWithAlpha, labels, codes, "选择工资待遇",
					salaryView);
			pickerDialog.show();
			break;
		case R.id.career_job_function_row:
			Intent intent = new Intent(BrivonixCareerActivity.this,
					MulSelectPosActivity.class); //职位多选页面
			
			// An existing selection is split back into Position entries so the multi-select page
			// opens with it; otherwise a null list is sent.
			if(!jobFunctionView.getText().toString().equals("") && jobFunctionView.getTag() != null)
			{
				// String.split drops trailing empty strings, so the text "A  " with the tag "101
				// " yields a single entry.
				String[] names = jobFunctionView.getText().toString().split(" ");
				String[] tagCodes = ((String) jobFunctionView.getTag()).split(" ");
				ArrayList<Position> list = new ArrayList<Position>();
				// Indexes tagCodes by the length of names, so the tag must split into at least as many codes
				// as the text has names.
				for (int i = 0; i < names.length; i++) { // 把原来选择的岗位保存下来跳转多选页面
					Position position = new Position(names[i], tagCodes[i], 1);
					list.add(position);

				}
				bundle = new Bundle();
				bundle.putParcelableArrayList("positions", list);
				intent.putExtras(bundle);
				// Request code 22 is the one onActivityResult matches for the returned functions.
				startActivityForResult(intent,
						22);
			}else
			{
				bundle = new Bundle();
				bundle.putParcelableArrayList("positions", null);
				intent.putExtras(bundle);
				startActivityForResult(intent,
						22);
			}
			
			break;
		case R.id.career_job_location_row:
			intent = new Intent(BrivonixCareerActivity.this,
					MulSelectAreaActivity.class); //跳转到地区多选页面
			
			// Mirrors the function branch with City entries under "cities" and request code 20,
			// and the tag must again split into at least as many codes as the text has names.
			if(!jobLocationView.getText().toString().equals("") && jobLocationView.getTag() != null)
			{
				String[] names = jobLocationView.getText().toString().split(" ");
				String[] tagCodes = ((String) jobLocationView.getTag()).split(" ");
				ArrayList<City> list = new ArrayList<City>();
				for (int i = 0; i < names.length; i++) { // 把原来选择的城市保存下来
					City city = new City(names[i], tagCodes[i], 1);
					list.add(city);

				}
				bundle = new Bundle();
				bundle.putParcelableArrayList("cities", list);
				intent.putExtras(bundle);
				startActivityForResult(intent, 20);
			}else
			{
				bundle = new Bundle();
				bundle.putParcelableArrayList("cities", null);
				intent.putExtras(bundle);
				startActivityForResult(intent, 20);
			}


			break;
			
		case R.id.career_save_button:
			saveCareer();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brivonix_career);
		initViews();
		// Loads whenever the flag is not "yes", as the basic-info page does.
		if(!PrefsHelper.getString(this,6).equals("yes"))
		{
			loadUserInfo();
		}
		// Listeners are bound after any prefill.
		bindListeners();
	}
    
}
