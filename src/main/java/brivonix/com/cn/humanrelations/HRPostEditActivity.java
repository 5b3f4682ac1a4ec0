package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.entity.PostEntity;
import brivonix.com.cn.util.AreaPickerPopup;
import brivonix.com.cn.util.CategoryPicker;
import brivonix.com.cn.util.OptionDialogConstants;
import brivonix.com.cn.widget.AutoClearEditText;

public class HRPostEditActivity extends BaseActivity implements
		View.OnClickListener {

	PostEntity postEntity;
	protected Context context;
	TextView titleView, salaryView, locationView, descriptionView;

	String[] firstLabels, firstValues, secondLabels, secondValues, thirdLabels,
			thirdValues, fourthLabels, fourthValues;
	Handler handler = new PostEditHandler(this);

	private Button backButton, saveButton;
	private TextView titleView2;
	private RelativeLayout positionLayout, educationLayout, salaryLayout,
			locationLayout, descriptionLayout, industryLayout;
	AutoClearEditText ageEdit, nameEdit, experienceEdit, contactEdit;
	TextView positionView, educationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_post_edit_activity);
		context = this;
		loadOptions();
		initViews();
		postEntity = (PostEntity) getIntent().getSerializableExtra("hrpe");
		fillForm(postEntity);
	}

	private void fillForm(PostEntity postEntity) {
		nameEdit.setText(postEntity.getName());
		educationView.setText(postEntity.getEducation());
		educationView.setTag(postEntity.getEducationCode());
		ageEdit.setText(postEntity.getAge());
		contactEdit.setText((postEntity.getEmail() == null) ? "" : postEntity.getEmail());
		experienceEdit.setText(postEntity.getExperience());
		positionView.setText(postEntity.getLiveCity());
		positionView.setTag(postEntity.getLiveCityCode());
		titleView.setText(postEntity.getWorkingYear());
		titleView.setTag(postEntity.getWorkingYearCode());
		salaryView.setText(postEntity.getSalary());
		salaryView.setTag(postEntity.getSalaryCode());
		locationView.setText(postEntity.getWorkCategory());
		locationView.setTag(postEntity.getWorkCategoryCode());
		descriptionView.setText(postEntity.getWorkingContent());
		descriptionView.setTag(postEntity.getWorkingContentCode());
	}

	private void loadOptions() {
		firstLabels = getResources().getStringArray(R.array.spinner_xueli);
		firstValues = getResources().getStringArray(
				R.array.spinner_xueli_values);
		secondLabels = getResources()
				.getStringArray(R.array.spinner_workyears);
		thirdLabels = getResources().getStringArray(
				R.array.spinner_working_term);
		fourthValues = getResources().getStringArray(
				R.array.spinner_hr_entry_category_value);
		secondValues = getResources().getStringArray(
				R.array.spinner_workyears_values);
		thirdValues = getResources().getStringArray(
				R.array.spinner_working_term_value);
		fourthLabels = getResources().getStringArray(
				R.array.spinner_hr_entry_category);
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleView2 = (TextView) findViewById(R.id.title_text);
		titleView2.setText("");

		ageEdit = (AutoClearEditText) findViewById(R.id.hr_input_age);
		nameEdit = (AutoClearEditText) findViewById(R.id.hr_input_name);
		experienceEdit = (AutoClearEditText) findViewById(R.id.hr_input_experience);
		contactEdit = (AutoClearEditText) findViewById(R.id.hr_input_contact_email);
		positionLayout = (RelativeLayout) findViewById(R.id.want_to_live_layout);
		educationLayout = (RelativeLayout) findViewById(R.id.xueli_layout);
		salaryLayout = (RelativeLayout) findViewById(R.id.working_year_layout);
		locationLayout = (RelativeLayout) findViewById(R.id.work_salary_layout);
		descriptionLayout = (RelativeLayout) findViewById(R.id.working_content_layout);
		industryLayout = (RelativeLayout) findViewById(R.id.hr_work_category_layout);

		positionLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		descriptionLayout.setOnClickListener(this);
		industryLayout.setOnClickListener(this);

		positionView = (TextView) findViewById(R.id.hr_post_want_to_live_city);
		educationView = (TextView) findViewById(R.id.hr_post_xueli);
		titleView = (TextView) findViewById(R.id.hr_post_working_year);
		salaryView = (TextView) findViewById(R.id.hr_post_work_salary);
		locationView = (TextView) findViewById(R.id.hr_post_want_to_work_category);
		descriptionView = (TextView) findViewById(R.id.hr_post_working_content);

		saveButton = (Button) findViewById(R.id.save_button);

		saveButton.setOnClickListener(this);
	}

	public void submitPost() {
		showLoading("");
		new PostSaveThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.want_to_live_layout:
			AreaPickerPopup areaPicker = new AreaPickerPopup(this,
					2, false, false);
			areaPicker.setTargetView(positionView);
			areaPicker.show(positionView, R.layout.hr_personal_basic_info_fragment);
			break;
		case R.id.xueli_layout:
			OptionDialogConstants.showOptions(context, firstLabels, firstValues, "",
					educationView);
			break;
		case R.id.working_year_layout:
			OptionDialogConstants.showOptions(context, secondLabels, secondValues, "",
					titleView);

			break;
		case R.id.work_salary_layout:
			OptionDialogConstants.showOptions(context, thirdLabels, thirdValues, "",
					salaryView);
			break;
		case R.id.working_content_layout:
			OptionDialogConstants.showOptions(context, fourthLabels, fourthValues, "",
					descriptionView);
			break;
		case R.id.hr_work_category_layout:
			new CategoryPicker(this, locationView, false, false)
					.show(locationView, R.layout.hr_personal_basic_info_fragment, "", 8,
							false);
			break;
		case R.id.save_button:
			submitPost();
			break;
		default:
			break;
		}
	}
}
