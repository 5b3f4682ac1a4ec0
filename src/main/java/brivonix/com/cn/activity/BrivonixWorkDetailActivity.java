/*
 * Form for adding or editing one work-experience entry. onCreate inflates the layout and finds the
 * views. Unless preference slot 6 holds "yes", it fills the form from the "work_detail" JSON extra
 * when "is_edit" is "edit", and then binds the listeners. Company type and industry are chosen
 * through OptionPickerDialog, the job function through CategoryPicker, and dates through a date
 * dialog. The ids travel in each view's tag. saveWork checks the fields in a fixed order, shows a
 * loading dialog and runs SaveWorkThread. Slot 6 is reset to "no" whenever the user backs out.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.picker.DatePicker;
import brivonix.com.cn.util.CategoryPicker;
import brivonix.com.cn.util.DateSelectDialog;
import brivonix.com.cn.util.DateUtils;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;

public class BrivonixWorkDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	private Button saveButton;

	EditText companyNameEdit;
	EditText otherPositionEdit;
	EditText descriptionEdit;
	EditText leftReasonEdit;

	TextView beginDateView;
	TextView endDateView;
	TextView companyTypeView;
	TextView industryView;
	TextView jobFunctionView;
	Context context;

	String workId;

	DatePicker datePicker;
	private Button dialogConfirmButton;

	private View endDateRow;
	private View beginDateRow;
	OptionPickerDialog dialog;
	/**
	 * Defaults used for a new entry. fillFormFromJson overwrites all three when editing.
	 */
	private String jobFunctionId = "0902";
	private String industryId = "20";
	private String companyTypeId = "1";
	List pickerItems = new ArrayList();
	/**
	 * Parallel to companyTypeValues: the name at index i maps to the value at the same index, e.g.
	 * "国企" to "3".
	 */
	String[] companyTypeNames = { "外资", "合资", "国企", "民营公司", "其他性质" };
	String[] companyTypeValues = { "1", "2", "3", "4", "5" };
	
	BrivonixApplication app;

	Handler handler = new WorkDetailHandler(this);

	private void bindListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		endDateRow.setOnClickListener(this);
		beginDateRow.setOnClickListener(this);
		industryView.setOnClickListener(this);
		companyTypeView.setOnClickListener(this);
		jobFunctionView.setOnClickListener(this);
		otherPositionEdit
				.setOnFocusChangeListener(new OtherPositionFocusListener(this));

	}

	/**
	 * The form is filled only when the intent has extras and "is_edit" equals "edit". A JSON error
	 * is just logged, so the form keeps whatever was set before the failing key.
	 */
	private void loadEditData() {
		if (getIntent().getExtras() != null
				&& getIntent().getStringExtra("is_edit").equals("edit")) {
			try {
				fillFormFromJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every key is read with getString, so any missing key throws a JSONException before the
	 * remaining fields and ids are set.
	 */
	private void fillFormFromJson() throws JSONException {

		String workJosn = getIntent().getStringExtra("work_detail");
		JSONObject object = new JSONObject(workJosn);

		companyNameEdit.setText(object.getString("memName"));
		otherPositionEdit.setText(object.getString("otherPosition"));
		descriptionEdit.setText(object.getString("description"));
		beginDateView.setText(object.getString("beginDate"));
		endDateView.setText(object.getString("endDate"));
		companyTypeView.setText(object.getString("memType_Name"));
		industryView.setText(object.getString("memCalling_Name"));
		jobFunctionView.setText(object.getString("jobFunctionID_Name"));
		leftReasonEdit.setText(object.getString("leftReason"));

		this.jobFunctionId = object.getString("jobFunctionID");
		this.industryId = object.getString("memCalling");
		this.companyTypeId = object.getString("memType");
		workId = object.getString("id");

		// The tags mirror the ids, because saveWork requires the company-type and industry tags to
		// be non-null.
		companyTypeView.setTag(this.companyTypeId);
		industryView.setTag(this.industryId);
		jobFunctionView.setTag(this.jobFunctionId);

	}

	/**
	 * Only the first failing check shows a toast. Checks run in this order: company name, begin
	 * date present and reasonable, end date present and reasonable, trimmed description, company
	 * type, industry, then the tags.
	 */
	private void saveWork() {
		if (companyNameEdit.getText().toString().equals("")) {
			showToast("请输入公司名称！");
		} else if (beginDateView.getText().toString().equals("")) {
			showToast("请输入入职日期！");

		} else if (!DateUtils.isReasonableDate(beginDateView.getText().toString())) {
			showToast("入职日期不合理！");

		} else if (endDateView.getText().toString().equals("")) {
			showToast("请输入离职日期！");
		} else if (!DateUtils.isReasonableDate(endDateView.getText().toString())) {
			showToast("离职日期不合理！");

		} else if (descriptionEdit.getText().toString().trim().equals("")) {
			showToast("请输入工作描述！");

		} else if (companyTypeView.getText().toString().equals("")) {
			showToast("请选择公司性质！");

		} else if (industryView.getText().equals("")) {
			showToast("请选择行业类型！");

		} else if (descriptionEdit.getText().toString().equals("")) {
			showToast("请输入工作描述！");

		} else if (companyTypeView.getTag() == null
				|| industryView.getTag() == null) {
			showToast("数据异常！");

		} else {
			// A missing job-function tag doesn't block saving. It is set to "0".
			if (jobFunctionView.getTag() == null) {
				jobFunctionView.setTag("0");
			}

			showLoadingDialog("正在保存...");
			new Thread(new SaveWorkThread(this)).start();
		}
	}

	public void initViews() {
		app=(BrivonixApplication) getApplication();
		context = this;
		backButton = (Button) findViewById(R.id.backCommonButton);
		titleView = (TextView) findViewById(R.id.titleCommonTextView);
		titleView.setText("工作经历编辑");
		saveButton = (Button) findViewById(R.id.saveWorkButton);

		companyNameEdit = (EditText) findViewById(R.id.companyNameEdit);
		otherPositionEdit = (EditText) findViewById(R.id.otherPositionEdit);
		descriptionEdit = (EditText) findViewById(R.id.jobDescriptionEdit);
		leftReasonEdit = (EditText) findViewById(R.id.leftReasonEdit);
		beginDateView = (TextView) findViewById(R.id.beginDateView);
		endDateView = (TextView) findViewById(R.id.endDateView);
		companyTypeView = (TextView) findViewById(R.id.companyTypeView);
		industryView = (TextView) findViewById(R.id.industryView);
		jobFunctionView = (TextView) findViewById(R.id.jobFunctionView);

		beginDateRow = (View) findViewById(R.id.beginDateRow);
		endDateRow = (View) findViewById(R.id.endDateRow);
	}

	/**
	 * When slot 6 holds "yes", opens the education editor in "add" mode.
	 */
	protected void jumpToEducationIfNeeded() {
		if (PrefsHelper.getString(this, 6).equals("yes")) {
			Intent intent = new Intent(this, BrivonixEducationEditActivity.class);
			intent.putExtra("is_edit", "add");
			startActivity(intent);
		}

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		com.sina.weibo.sdk.c.a_2.b("BrivonixWorkDetailActivity==>>", "onBackPressed()");
		// Same slot-6 reset as the back button in onClick, so leaving by either route clears the
		// "yes" state.
		if (PrefsHelper.getString(this, 6).equals("yes")) {
			PrefsHelper.putString(this, 6, "no");
		}

	
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backCommonButton:
			if (PrefsHelper.getString(this, 6).equals("yes")) {
				PrefsHelper.putString(this, 6, "no");
			}
			finish();
			break;

		case R.id.saveWorkButton:
			saveWork();
			break;

		case R.id.beginDateRow:
			// Each tap builds a new dialog. datePicker and dialogConfirmButton are overwritten to
			// point at the newest dialog's views.
			dialog = new OptionPickerDialog(this, R.style.dialog, R.layout.option_picker_date_dialog_layout);
			dialog.show();
			datePicker = (DatePicker) dialog.getDialog().findViewById(R.id.date_picker);
			dialogConfirmButton = (Button) dialog.getDialog().findViewById(R.id.datePickerOkButton);
			dialogConfirmButton
					.setOnClickListener(new BeginDatePickListener(this));
			break;

		case R.id.beginDateView:
			new DateSelectDialog(this, beginDateView).show();
			break;

		case R.id.endDateRow:

			dialog = new OptionPickerDialog(this, R.style.dialog, R.layout.option_picker_date_dialog_layout);
			dialog.show();
			datePicker = (DatePicker) dialog.getDialog().findViewById(R.id.date_picker);
			dialogConfirmButton = (Button) dialog.getDialog().findViewById(R.id.datePickerOkButton);
			dialogConfirmButton
					.setOnClickListener(new WorkEndDatePickListener(this));
			break;

		case R.id.companyTypeView:
			pickerItems.clear();
			// Passes the two parallel arrays and the target view to OptionPickerDialog.
			dialog = new OptionPickerDialog(this, R.style.dialog,
					companyTypeNames, companyTypeValues, "选择企业性质",
					companyTypeView);
			dialog.show();

			break;

		case R.id.industryView:
			pickerItems.clear();
			// industry_type_values supplies the names shown and industry_type_tags the matching
			// values, paired by index like the company-type arrays.
			String[] names = this.getResources().getStringArray(
					R.array.industry_type_values);
			String[] values = this.getResources().getStringArray(
					R.array.industry_type_tags);

			dialog = new OptionPickerDialog(this, R.style.dialog, names,
					values, "选择行业", industryView);
			dialog.show();
			break;

		case R.id.jobFunctionView:
			new CategoryPicker(this, jobFunctionView, false, false).show(
					jobFunctionView, R.layout.edit_my_jobcategory, "选择职位名称",
					8, false);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work);
		
		initViews();
		// When slot 6 holds "yes", edit data is not loaded and the form starts with its defaults.
		// bindListeners runs last because it needs the views that initViews found.
		if (!PrefsHelper.getString(this, 6).equals("yes")) {
			loadEditData();
		}
		bindListeners();
	
	}

	
}
