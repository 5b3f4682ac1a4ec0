/*
 * Renders a read-only resume from the JSON cached on the application. onCreate binds the views,
 * then either fills them straight from the cache, shows the offline state or starts
 * LoadPreviewThread. bindResumeData sets the header fields, then builds the job-intent, work,
 * project, education and skill rows, loads the photo with Picasso and, if online, starts
 * PreviewTask. addImages turns imageList into clickable thumbnails. Each builder wraps its work in
 * try/catch, so missing JSON keys leave sections partly or wholly empty rather than stopping the
 * screen. onDestroy clears the shared cache.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.bean.ImageDetail;
import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.AutomaticWrapLayout;
import brivonix.com.cn.widget.ProgressLayout;

public class BrivonixResumePreviewActivity extends BaseActivity implements OnClickListener {

	public static final String TAG = BrivonixResumePreviewActivity.class
			.getSimpleName();

	private ImageView photoView;
	private TextView nameView, sexMaritalView, updateDateView, workedYearView,
			domicileView, locationView, mobileView, emailView;
	private AutomaticWrapLayout skillsLayout;
	private LinearLayout jobIntentLayout, workExpLayout, projectExpLayout,
			educationLayout, imageLayout;
	private Button backButton;
	private TextView titleView;
	/**
	 * addJobIntentRows follows this array's order, and its switch assumes index 0 is job
	 * functions, 1 salary, 2 locations and 3 start date, so the array and the switch must change
	 * together.
	 */
	private String[] jobIntentLabels = { "意向职位：", "期望月薪：", "意向地区：", "到岗时间：" };
	protected Handler handler = new PreviewHandler(this);
	/**
	 * Raw list; addImages casts every element to ImageDetail.
	 */
	List imageList = new ArrayList();
	BrivonixApplication app;
	Context context;
	JSONObject resumeJson;

	final void loadResume() {
		new LoadPreviewThread(this).start();
	}

	/**
	 * A single try wraps every step, so a missing header key such as "email" also skips the row
	 * builders, the photo and PreviewTask. The row builders append to their layouts without
	 * clearing them first, so calling this twice duplicates rows.
	 */
	final void bindResumeData() {
		try {
			nameView.setText(resumeJson.getString("userName"));
			StringBuilder builder = new StringBuilder("(");
			builder.append(sexToText(resumeJson.getString("sex"))).append(",")
					.append(resumeJson.getString("maritalStatus_Name"))
					.append(")");
			sexMaritalView.setText(builder.toString());
			updateDateView.setText("更新日期：" + resumeJson.getString("updateDate"));
			domicileView.setText(resumeJson.getString("domicile_Name"));
			String workedYear = resumeJson.getString("workedYear");
			// Example: "0" shows "无经验" and "3" shows "3年".
			if (workedYear.equals("0")) {
				workedYearView.setText("无经验");
			} else {
				workedYearView.setText(workedYear + "年");
			}
			locationView.setText(resumeJson.getString("location_Name"));
			mobileView.setText(resumeJson.getString("mobileNum"));
			emailView.setText(resumeJson.getString("email"));
			addJobIntentRows();
			addWorkExpRows();
			addProjectRows();
			addEducationRows();
			addSkills();
			// An empty stored path becomes null, for which Picasso makes no request and shows the
			// user_pic placeholder; load errors show the same image.
			String photoPath = PrefsHelper.getString(activity, 20);
			com.squareup.picasso.Picasso.with(activity)
					.load(photoPath.equals("") ? null : photoPath)
					.fit().centerCrop()
					.placeholder(R.drawable.user_pic)
					.error(R.drawable.user_pic).into(photoView);
			if (NetworkUtils.isNetworkAvailable(activity)) {
				new PreviewTask(BrivonixResumePreviewActivity.this).execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: "Java,,SQL" splits into "Java", "" and "SQL", and the empty piece is skipped,
	 * giving two chips. A missing "otherSkills" key is swallowed, and no chips are shown.
	 */
	private void addSkills() {
		try {
			String[] skills = resumeJson.getString("otherSkills").split(",");
			for (int i = 0; i < skills.length; i++) {
				if (!skills[i].equals("")) {
					View skillView = LayoutInflater.from(context).inflate(
							R.layout.item_skill, null);
					TextView name = (TextView) skillView
							.findViewById(R.id.item_name);
					name.setText(skills[i]);
					skillsLayout.addView(skillView);
				}
			}
		} catch (JSONException e) {
		}
	}

	protected ProgressLayout progressLayout;

	/**
	 * setProgress(0) is the starting state. onCreate later moves it to 2 after binding, or to 4
	 * when offline with no cache.
	 */
	private void initViews() {
		progressLayout = (ProgressLayout) findViewById(R.id.progressbar1);
		progressLayout.setCallBack(new PreviewRetryCallback(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_textView);
		titleView.setText("简历预览");
		photoView = (ImageView) findViewById(R.id.iv_photo);
		skillsLayout = (AutomaticWrapLayout) findViewById(R.id.skills_layout);
		nameView = (TextView) findViewById(R.id.tv_name);

		sexMaritalView = (TextView) findViewById(R.id.tv_sex_marital);
		updateDateView = (TextView) findViewById(R.id.tv_update_date);
		domicileView = (TextView) findViewById(R.id.tv_domicile);
		workedYearView = (TextView) findViewById(R.id.tv_worked_year);
		locationView = (TextView) findViewById(R.id.tv_living_location);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		emailView = (TextView) findViewById(R.id.tv_email);
		jobIntentLayout = (LinearLayout) findViewById(R.id.job_intent_layout);
		workExpLayout = (LinearLayout) findViewById(R.id.work_exp_layout);
		projectExpLayout = (LinearLayout) findViewById(R.id.project_exp_layout);
		educationLayout = (LinearLayout) findViewById(R.id.education_layout);
		imageLayout = (LinearLayout) findViewById(R.id.image_layout);
	}

	LayoutInflater inflater;

	/**
	 * Runs only when imageList is non-empty. All thumbnails share one LayoutParams of 100 by 100
	 * pixels with a 10 pixel right margin.
	 */
	@SuppressWarnings("unchecked")
	final void addImages() {
		try {
			if (imageList.size() > 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width = 100;
				params.height = 100;
				params.rightMargin = 10;
				// 初始化视图
				for (int i = 0; i < imageList.size(); i++) {
					ImageView imageView = new ImageView(context);
					// The view is added before its image loads, so a failure for one item still
					// leaves its slot and the loop moves on. The click listener receives the
					// item's index i.
					try {
						imageLayout.addView(imageView, params);
						String imgUrl = ((ImageDetail) imageList.get(i))
								.getImgUrlMin();
						com.squareup.picasso.Picasso.with(activity).load(imgUrl).fit().centerCrop()
								.placeholder(R.drawable.loading)
								.error(R.drawable.loading).into(imageView);
					} catch (Exception e) {
						e.printStackTrace();
					}
					imageView.setOnClickListener(new ImageClickListener(this, i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: "1" gives 男, while "2" or "0" gives 女. Null or non-numeric text makes parseInt
	 * throw, which leaves the initial 男.
	 */
	public String sexToText(String sexCode) {
		String sex = "男";
		try {
			int code = Integer.parseInt(sexCode);
			switch (code) {
			case 1:
				sex = "男";
				break;
			default:
				sex = "女";
				break;
			}
		} catch (NumberFormatException e) {
			com.sina.weibo.sdk.c.a_2.c(TAG, "数据格式转换异常！");
		}

		return sex;
	}

	/**
	 * Each row is added to the layout before its value is set. A JSONException therefore stops the
	 * loop, leaving the failed row with only its label and adding no later rows.
	 */
	public void addJobIntentRows() {
		try {
			for (int i = 0; i < jobIntentLabels.length; i++) {
				View itemView = inflater.inflate(R.layout.item_job_intent, null);
				jobIntentLayout.addView(itemView);
				TextView labelView = (TextView) itemView
						.findViewById(R.id.tv_item_label);
				labelView.setText(jobIntentLabels[i]);
				TextView valueView = (TextView) itemView
						.findViewById(R.id.tv_item_value);
				switch (i) {
				case 0:
					StringBuilder functions = new StringBuilder();
					functions.append(resumeJson.getString("jobFunction1_Name"))
							.append(" ")
							.append(resumeJson.getString("jobFunction2_Name"))
							.append(" ")
							.append(resumeJson.getString("jobFunction3_Name"));
					valueView.setText(functions.toString());
					break;
				case 1:
					String salary = resumeJson.getString("salaryLabel");
					// Example: salaryLabel "8000" shows "8000元/月", while "面议" is shown without the
					// unit.
					if(!salary.equals("面议")){
					valueView.setText(salary + "元/月");
					}else{
						valueView.setText("面议");
					}
					break;
				case 2:
					StringBuilder locations = new StringBuilder();
					// Uses get rather than getString, so each value is appended through its string
					// form.
					locations.append(resumeJson.get("jobLocation1_Name")).append(" ")
							.append(resumeJson.get("jobLocation2_Name"))
							.append(" ")
							.append(resumeJson.get("jobLocation3_Name"));
					valueView.setText(locations.toString());
					break;
				case 3:
					valueView.setText(resumeJson.getString("f_CheckinDate"));
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addWorkExpRows() {
		try {
			// A JSON null in this field prints as "null" and skips the section. A missing key
			// throws and is caught, and a value that is not an array fails the cast and lands in
			// the Exception handler.
			if (!resumeJson.get("workExpList").toString().equals("null")) {
				JSONArray workList = (JSONArray) resumeJson.get("workExpList");
				for (int i = 0; i < workList.length(); i++) {
					JSONObject obj = workList.getJSONObject(i);
					View itemView = inflater
							.inflate(R.layout.item_work_exp, null);
					workExpLayout.addView(itemView);
					TextView companyView = (TextView) itemView
							.findViewById(R.id.tv_company);
					TextView periodView = (TextView) itemView
							.findViewById(R.id.tv_work_period);
					TextView positionView = (TextView) itemView
							.findViewById(R.id.tv_job_function);
					TextView descriptionView = (TextView) itemView
							.findViewById(R.id.tv_description);
					companyView.setText(obj.getString("memName"));
					String startDate = obj.getString("beginDate");
					String endDate = obj.getString("endDate");
					// Example: beginDate "2015-01" and endDate "2017-06" give "2015-01到2017-06".
					String period = startDate + "到" + endDate;
					periodView.setText(period);
					positionView.setText(obj.getString("jobFunctionID_Name"));
					descriptionView.setText(obj.getString("description"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addProjectRows() {
		try {
			// Same null, missing-key and type rules as the work experience list.
			if (!resumeJson.get("projectExpList").toString().equals("null")) {
				JSONArray projectList = (JSONArray) resumeJson
						.get("projectExpList");
				for (int i = 0; i < projectList.length(); i++) {
					JSONObject obj = projectList.getJSONObject(i);
					View itemView = inflater.inflate(R.layout.item_project_exp,
							null);
					projectExpLayout.addView(itemView);
					TextView projectNameView = (TextView) itemView
							.findViewById(R.id.tv_project_name);
					TextView descriptionView = (TextView) itemView
							.findViewById(R.id.tv_project_description);
					TextView summaryView = (TextView) itemView
							.findViewById(R.id.tv_project_summary);
					projectNameView.setText(obj.getString("projectname"));
					descriptionView.setText(obj.getString("description"));
					summaryView.setText(obj.getString("summary"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addEducationRows() {
		try {
			// Same null, missing-key and type rules as the work experience list.
			if (!resumeJson.get("educationList").toString().equals("null")) {
				JSONArray educationList = (JSONArray) resumeJson
						.get("educationList");
				for (int i = 0; i < educationList.length(); i++) {
					JSONObject obj = educationList.getJSONObject(i);
					View itemView = inflater.inflate(R.layout.item_education,
							null);
					educationLayout.addView(itemView);
					TextView periodView = (TextView) itemView
							.findViewById(R.id.tv_study_period);
					TextView degreeView = (TextView) itemView
							.findViewById(R.id.tv_school_degree);
					TextView schoolView = (TextView) itemView
							.findViewById(R.id.tv_school_name);
					TextView specialityView = (TextView) itemView
							.findViewById(R.id.tv_speciality);
					String startDate = obj.getString("beginDate");
					String endDate = obj.getString("endDate");
					String period = startDate + "到" + endDate;
					periodView.setText(period);
					degreeView.setText(obj.getString("degreeName"));
					schoolView.setText(obj.getString("schoolName"));
					specialityView.setText(obj.getString("speciality"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_left_btn:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_preview);
		app = (BrivonixApplication) getApplication();
		context = this;
		// inflater must be set before bindResumeData, since the row builders use it, and initViews
		// must bind the views before either runs.
		inflater = LayoutInflater.from(context);
		resumeJson = app.getResumeJson();
		initViews();
		// With a cached resume the screen is filled at once. Without one, an offline device gets
		// state 4, and an online one loads the resume in the background.
		if (resumeJson != null) {
			bindResumeData();
			progressLayout.setProgress(2);
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				progressLayout.setProgress(4);
			} else {
				loadResume();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared cache, so BrivonixResumeActivity.onResume loads the resume again when it
		// resumes.
		app.setResumeJson(null);
	}
}
