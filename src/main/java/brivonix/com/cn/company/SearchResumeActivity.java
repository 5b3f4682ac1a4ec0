/*
 * Collects resume search criteria and opens SearchResumeListActivity with them as extras. The
 * keyword comes from the text field. The experience, education and sex values are read from the
 * tags of their text views, which the option pickers are given.
 */
package brivonix.com.cn.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.util.OptionDialogConstants;
import brivonix.com.cn.util.OptionPickerDialog;

/**
 * 搜索简历：关键字、工作经验、学历、性别，结果在 SearchResumeListActivity
 */
public class SearchResumeActivity extends BaseActivity implements View.OnClickListener {
	private EditText keywordEdit;
	private TextView experienceText, educationText, sexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_resume);
		((TextView) findViewById(R.id.title_text)).setText("搜索简历");
		findViewById(R.id.back_button).setOnClickListener(this);
		keywordEdit = (EditText) findViewById(R.id.et_keyword);
		experienceText = (TextView) findViewById(R.id.text_experience);
		educationText = (TextView) findViewById(R.id.text_education);
		sexText = (TextView) findViewById(R.id.text_sex);
		// Tags start empty, so a search without picking an option sends an empty value instead of
		// failing on a null tag.
		experienceText.setTag("");
		educationText.setTag("");
		sexText.setTag("");
		findViewById(R.id.row_experience).setOnClickListener(this);
		findViewById(R.id.row_education).setOnClickListener(this);
		findViewById(R.id.row_sex).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each option row opens a picker tied to its own text view; only back and search leave
		// this screen.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.row_experience:
			new OptionPickerDialog(this, R.style.Custom_Dialog, OptionDialogConstants.EXPERIENCE_NAMES,
					OptionDialogConstants.EXPERIENCE_VALUES, "选择工作经验", experienceText).show();
			break;
		case R.id.row_education:
			new OptionPickerDialog(this, R.style.Custom_Dialog, OptionDialogConstants.EDUCATION_NAMES,
					OptionDialogConstants.EDUCATION_VALUES, "选择学历", educationText).show();
			break;
		case R.id.row_sex:
			// Names and values are parallel: 不限 maps to an empty value, 男 to 1 and 女 to 2.
			new OptionPickerDialog(this, R.style.Custom_Dialog, new String[] { "不限", "男", "女" },
					new String[] { "", "1", "2" }, "选择性别", sexText).show();
			break;
		case R.id.btn_search:
			Intent intent = new Intent(this, SearchResumeListActivity.class);
			intent.putExtra("title", "简历搜索结果");
			// The keyword is trimmed, so input made only of spaces is sent as an empty keyword.
			intent.putExtra("keyword", keywordEdit.getText().toString().trim());
			// Criteria without a control on this screen are still put, as empty strings.
			intent.putExtra("post_kind", "");
			intent.putExtra("expect_area", "");
			intent.putExtra("work_year", experienceText.getTag().toString());
			intent.putExtra("edu_requirement", educationText.getTag().toString());
			intent.putExtra("age", "");
			intent.putExtra("sex", sexText.getTag().toString());
			intent.putExtra("update_time", "");
			startActivity(intent);
			break;
		}
	}
}
