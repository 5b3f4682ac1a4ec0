/*
 * Edits or adds one education record. onCreate binds the views and listeners. Unless the value
 * under PrefsHelper key 6 is "yes", it also fills the form from the JSON string in the
 * education_detail extra when is_edit is "edit". The degree field opens a list picker built from
 * two parallel arrays, and each date row opens a date dialog whose OK button goes to
 * StartDatePickListener or EndDatePickListener. Saving checks the required fields, shows a loading
 * dialog and runs SaveEducationTask on a new thread. Leaving through the back button or system
 * back resets key 6 to "no".
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.picker.DatePicker;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;

public class BrivonixEducationEditActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private TextView titleView;
	
	TextView degreeView;
	TextView beginDateView;
	TextView endDateView;
	
	EditText schoolEdit;
	EditText specialityEdit;
	EditText certificateEdit;
	private Button saveButton;
	
	private View beginDateRow;
	private View endDateRow;
	
	Context context;
	/**
	 * Empty for a new record; filled from the id field of the edit detail.
	 */
	String educationId = "";
	/**
	 * Stays "70" unless the edit detail supplies a degreeID; the same value is then stored as
	 * degreeView's tag.
	 */
	private String degreeId = "70";
	BrivonixApplication app;
	
	OptionPickerDialog pickerDialog;
	DatePicker datePicker;
	private Button datePickerOkButton;
	
	/**
	 * degreeNames and degreeValues are matched by index, for example index 5 pairs 本科 with "50".
	 * Both are handed to OptionPickerDialog, so they must keep the same length and order.
	 */
	private String[] degreeNames = {"初中", "高中", "中技", "中专", "大专", "本科", "硕士", "博士", "其他"};
	private String[] degreeValues = {"10", "20", "25", "30", "40", "50", "60", "70", "80"};
	
	private void initViews() {
		app = (BrivonixApplication) this.getApplication();
		context = this;
	
		backButton = (Button) findViewById(R.id.top_bar_com_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_bar_com_title);
		titleView.setText("教育经历编辑");
		
		degreeView = (TextView) findViewById(R.id.ee_degree_input_view);
		beginDateView = (TextView) findViewById(R.id.ee_begin_date_input_view);
		endDateView = (TextView) findViewById(R.id.ee_end_date_input_view);
		
		schoolEdit = (EditText) findViewById(R.id.ee_school_input_view);
		specialityEdit = (EditText) findViewById(R.id.ee_speciality_input_view);
		certificateEdit = (EditText) findViewById(R.id.ee_certificate_input_view);

		saveButton = (Button) findViewById(R.id.ee_save_button);
		
		beginDateRow = (View) findViewById(R.id.ee_begin_date_row);
		endDateRow = (View) findViewById(R.id.ee_end_date_row);
		
		beginDateRow.setOnClickListener(this);
		endDateRow.setOnClickListener(this);
	}
	
	private void bindListeners() {
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		degreeView.setOnClickListener(this);
	}
	
	/**
	 * Does nothing without extras. With extras present it expects an is_edit string and fills the
	 * form only when that string equals "edit".
	 */
	private void loadEditMode() {
		if (getIntent().getExtras() != null) {
			if (getIntent().getStringExtra("is_edit").equals("edit")) {
				this.fillFormFromIntent();
			}
		}
	}
	
	/**
	 * Copies each field in order. getString throws on a missing key, and the exception is caught
	 * and printed, so fields before the missing one stay filled. Because id and degreeID are read
	 * last, a missing display field leaves educationId empty and degreeId at its default.
	 */
	private void fillFormFromIntent() {
		String educationDetailStr = this.getIntent().getStringExtra("education_detail");

		try {
			JSONObject educationDetail = new JSONObject(educationDetailStr);
			
			degreeView.setText(educationDetail.getString("degreeName"));
			beginDateView.setText(educationDetail.getString("beginDate"));
			endDateView.setText(educationDetail.getString("endDate"));
			schoolEdit.setText(educationDetail.getString("schoolName"));
			specialityEdit.setText(educationDetail.getString("speciality"));
			certificateEdit.setText(educationDetail.getString("certificate"));
			educationId = educationDetail.getString("id");
			degreeId = educationDetail.getString("degreeID");
			
			// The degree id is kept as the degree view's tag alongside the shown name.
			degreeView.setTag(degreeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks the fields in a fixed order and shows only the first failing tip; the certificate is
	 * optional. The save starts only when every check passes.
	 */
	private void submitForm() {
		String schoolName = schoolEdit.getText().toString();
		String speciality = specialityEdit.getText().toString();
		
		if (schoolName.equals("")) {
			showTip("请输入学校名称！");
		} else if (speciality.equals("")) {
			showTip("请输入专业！");
		} else if (degreeView.getText().toString().equals("")) {
			showTip("请选择学历！");
		} else if (beginDateView.getText().equals("")) {
			showTip("请选择开始日期！");
		} else if (endDateView.getText().toString().equals("")) {
			showTip("请选择结束日期！");
		} else {
			// The loading dialog is shown before the thread starts, so it is up while
			// SaveEducationTask runs.
			showLoadingDialog("正在保存...");
			new Thread(new SaveEducationTask(this)).start();
		}
	}
	
	Handler handler = new EducationEditHandler(this);
	
	/**
	 * Opens the superiority page only while key 6 holds "yes".
	 */
	protected void openSuperiorityPage() {//跳转至我的优势编辑界面
		if (PrefsHelper.getString(this, 6).equals("yes")) {
			Intent intent = new Intent(this, BrivonixSuperiorityActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		com.sina.weibo.sdk.c.a_2.b("BrivonixEducationEditActivity==>>", "onBackPressed()");
		// After the default back handling has finished the activity, key 6 is switched from "yes"
		// back to "no".
		if (PrefsHelper.getString(this, 6).equals("yes")) {
			PrefsHelper.putString(this, 6, "no");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.top_bar_com_back_button:
				// Same key 6 reset as onBackPressed, then the page closes.
				if (PrefsHelper.getString(this, 6).equals("yes")) {
					PrefsHelper.putString(this, 6, "no");
				}
				finish();
				break;
			case R.id.ee_degree_input_view:
				// The picker receives degreeView as its target, together with both degree arrays.
				pickerDialog = new OptionPickerDialog(this, R.style.date_choose_dialog, degreeNames, degreeValues,
						"选择学历", degreeView);
				pickerDialog.show();
				break;
			case R.id.ee_begin_date_row:
				// The dialog is shown first, and only then are its picker and OK button looked up
				// from it. The start and end rows differ only in the OK listener they attach.
				pickerDialog = new OptionPickerDialog(this, R.style.date_choose_dialog,
						R.layout.option_picker_date_dialog_layout);
				
				pickerDialog.show();
		        
		        datePicker = (DatePicker)pickerDialog.getDialog().findViewById(R.id.date_picker);
		        datePickerOkButton = (Button)pickerDialog.getDialog().findViewById(R.id.datePickerOkButton);
		        datePickerOkButton.setOnClickListener(new StartDatePickListener(this));
		        break;
			case R.id.ee_end_date_row:
				pickerDialog = new OptionPickerDialog(this, R.style.date_choose_dialog,
						R.layout.option_picker_date_dialog_layout);
				
				pickerDialog.show();
		        
		        datePicker = (DatePicker)pickerDialog.getDialog().findViewById(R.id.date_picker);
		        datePickerOkButton = (Button)pickerDialog.getDialog().findViewById(R.id.datePickerOkButton);
		        datePickerOkButton.setOnClickListener(new EndDatePickListener(this));
		        break;
			case R.id.ee_save_button:
				submitForm();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.education_edit_layout);
		
		this.initViews();
		this.bindListeners();

		// When key 6 is "yes", the form stays empty even if edit extras were passed.
		if (!PrefsHelper.getString(this, 6).equals("yes")) {
			this.loadEditMode();
		}
	}
}
