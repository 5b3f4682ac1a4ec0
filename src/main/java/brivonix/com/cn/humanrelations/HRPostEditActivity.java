/*
 * Lets the owner edit a post received under the "hrpe" extra and save it through a background
 * thread. Coded fields are shown as text, with the code kept in each view's tag; fillForm seeds
 * both text and tag from the entity. Each picker opened from a row click is handed the view it
 * targets. Option label and value arrays are read from resources in onCreate, before initViews and
 * fillForm.
 */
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
	TextView workingYearView, salaryView, workCategoryView, workingContentView;

	/**
	 * Label and value arrays for four fields, all read from string-array resources; each option
	 * dialog call passes one field's label array together with its value array.
	 */
	String[] educationLabels, educationValues, workingYearLabels, workingYearValues, salaryLabels,
			salaryValues, workingContentLabels, workingContentValues;
	Handler handler = new PostEditHandler(this);

	private Button backButton, saveButton;
	private TextView titleView;
	private RelativeLayout liveCityLayout, educationLayout, workingYearLayout,
			salaryLayout, workingContentLayout, workCategoryLayout;
	/**
	 * Free-text inputs with no picker; fillForm writes to them directly, and the contact field
	 * holds the post's email.
	 */
	AutoClearEditText ageEdit, nameEdit, experienceEdit, contactEdit;
	TextView liveCityView, educationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_post_edit_activity);
		context = this;
		loadOptions();
		initViews();
		// Read only after initViews because fillForm writes straight into the views that initViews
		// looks up. If the extra is missing, fillForm fails on its first getter.
		postEntity = (PostEntity) getIntent().getSerializableExtra("hrpe");
		fillForm(postEntity);
	}

	/**
	 * Sets both text and tag on the six coded fields, so each display label starts out paired with
	 * its code. The four free-text fields get text only.
	 */
	private void fillForm(PostEntity postEntity) {
		nameEdit.setText(postEntity.getName());
		educationView.setText(postEntity.getEducation());
		educationView.setTag(postEntity.getEducationCode());
		ageEdit.setText(postEntity.getAge());
		// A null email is replaced with an empty string before it reaches the field.
		contactEdit.setText((postEntity.getEmail() == null) ? "" : postEntity.getEmail());
		experienceEdit.setText(postEntity.getExperience());
		liveCityView.setText(postEntity.getLiveCity());
		liveCityView.setTag(postEntity.getLiveCityCode());
		workingYearView.setText(postEntity.getWorkingYear());
		workingYearView.setTag(postEntity.getWorkingYearCode());
		salaryView.setText(postEntity.getSalary());
		salaryView.setTag(postEntity.getSalaryCode());
		workCategoryView.setText(postEntity.getWorkCategory());
		workCategoryView.setTag(postEntity.getWorkCategoryCode());
		workingContentView.setText(postEntity.getWorkingContent());
		workingContentView.setTag(postEntity.getWorkingContentCode());
	}

	/**
	 * The arrays are loaded in a different order from their use in onClick, but each goes into its
	 * own field, so the order does not matter. A field's labels and values come from two separate
	 * resources.
	 */
	private void loadOptions() {
		educationLabels = getResources().getStringArray(R.array.spinner_xueli);
		educationValues = getResources().getStringArray(
				R.array.spinner_xueli_values);
		workingYearLabels = getResources()
				.getStringArray(R.array.spinner_workyears);
		salaryLabels = getResources().getStringArray(
				R.array.spinner_working_term);
		workingContentValues = getResources().getStringArray(
				R.array.spinner_hr_entry_category_value);
		workingYearValues = getResources().getStringArray(
				R.array.spinner_workyears_values);
		salaryValues = getResources().getStringArray(
				R.array.spinner_working_term_value);
		workingContentLabels = getResources().getStringArray(
				R.array.spinner_hr_entry_category);
	}

	/**
	 * Looks up the inputs, the six clickable rows with their display views, and the save button.
	 * This activity becomes the listener for the rows, back and save; the text inputs get no
	 * listener.
	 */
	public void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("");

		ageEdit = (AutoClearEditText) findViewById(R.id.hr_input_age);
		nameEdit = (AutoClearEditText) findViewById(R.id.hr_input_name);
		experienceEdit = (AutoClearEditText) findViewById(R.id.hr_input_experience);
		contactEdit = (AutoClearEditText) findViewById(R.id.hr_input_contact_email);
		liveCityLayout = (RelativeLayout) findViewById(R.id.want_to_live_layout);
		educationLayout = (RelativeLayout) findViewById(R.id.xueli_layout);
		workingYearLayout = (RelativeLayout) findViewById(R.id.working_year_layout);
		salaryLayout = (RelativeLayout) findViewById(R.id.work_salary_layout);
		workingContentLayout = (RelativeLayout) findViewById(R.id.working_content_layout);
		workCategoryLayout = (RelativeLayout) findViewById(R.id.hr_work_category_layout);

		liveCityLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		workingYearLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		workingContentLayout.setOnClickListener(this);
		workCategoryLayout.setOnClickListener(this);

		liveCityView = (TextView) findViewById(R.id.hr_post_want_to_live_city);
		educationView = (TextView) findViewById(R.id.hr_post_xueli);
		workingYearView = (TextView) findViewById(R.id.hr_post_working_year);
		salaryView = (TextView) findViewById(R.id.hr_post_work_salary);
		workCategoryView = (TextView) findViewById(R.id.hr_post_want_to_work_category);
		workingContentView = (TextView) findViewById(R.id.hr_post_working_content);

		saveButton = (Button) findViewById(R.id.save_button);

		saveButton.setOnClickListener(this);
	}

	/**
	 * Shows the loading indicator, then starts the save thread with this activity.
	 */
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
			// The area popup gets liveCityView both as its target and as the anchor it is shown
			// against.
			AreaPickerPopup areaPicker = new AreaPickerPopup(this,
					2, false, false);
			areaPicker.setTargetView(liveCityView);
			areaPicker.show(liveCityView, R.layout.hr_personal_basic_info_fragment);
			break;
		case R.id.xueli_layout:
			// Each option dialog receives the field's labels, its values, an empty string and the
			// view to update.
			OptionDialogConstants.showOptions(context, educationLabels, educationValues, "",
					educationView);
			break;
		case R.id.working_year_layout:
			OptionDialogConstants.showOptions(context, workingYearLabels, workingYearValues, "",
					workingYearView);

			break;
		case R.id.work_salary_layout:
			OptionDialogConstants.showOptions(context, salaryLabels, salaryValues, "",
					salaryView);
			break;
		case R.id.working_content_layout:
			OptionDialogConstants.showOptions(context, workingContentLabels, workingContentValues, "",
					workingContentView);
			break;
		case R.id.hr_work_category_layout:
			// Work category uses a CategoryPicker rather than an option dialog, built and shown in
			// one expression with workCategoryView as both target and anchor.
			new CategoryPicker(this, workCategoryView, false, false)
					.show(workCategoryView, R.layout.hr_personal_basic_info_fragment, "", 8,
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
