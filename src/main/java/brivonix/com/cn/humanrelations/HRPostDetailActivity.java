/*
 * Displays one post passed in the intent under the "hrpe" extra, with actions that depend on
 * whether the signed-in user owns it. Owners get a contact layout with refresh and edit buttons.
 * Others get buttons to send a resume through a background task or to compose an email to the
 * post's address. The static needsRefresh flag is reset on create and destroy, and onResume starts
 * a detail load thread whenever it is true.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.entity.PostEntity;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.widget.CustomButton;

public class HRPostDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	private View ownerActionsView;
	private LinearLayout contactLayout;
	private Button sendResumeButton, emailButton;
	private CustomButton refreshButton, editButton;
	private TextView nameView, educationView, ageView, workingYearView,
			salaryView, workCategoryView, workingContentView, experienceView;
	
	PostEntity postEntity;
	/**
	 * Public and static, so it is shared across instances and reachable from other classes; within
	 * this class it is only ever written false.
	 */
	public static boolean needsRefresh = false;
	protected Context context;
	String fromSource;
	
	Handler refreshHandler = new PostRefreshHandler(this);
	Handler handler = new PostDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_post_detail_activity);
		// getStringExtra returns null for a missing extra rather than throwing, so the "default"
		// fallback applies only when reading the intent itself throws.
		try {
			fromSource = getIntent().getStringExtra("from");
		} catch (Exception e) {
			fromSource = "default";
			e.printStackTrace();
		}
		needsRefresh = false;
		context = this;
		// showDetail dereferences this entity at once, so the intent must carry a PostEntity under
		// "hrpe".
		postEntity = (PostEntity) getIntent().getSerializableExtra("hrpe");
		initViews();
		showDetail(postEntity);
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("");

		nameView = (TextView) findViewById(R.id.hr_person_name);
		educationView = (TextView) findViewById(R.id.hr_post_xueli);
		ageView = (TextView) findViewById(R.id.hr_person_age);
		workingYearView = (TextView) findViewById(R.id.hr_post_working_year);
		salaryView = (TextView) findViewById(R.id.hr_post_work_salary);
		workCategoryView = (TextView) findViewById(R.id.hr_post_want_to_work_category);
		workingContentView = (TextView) findViewById(R.id.hr_post_working_content);
		experienceView = (TextView) findViewById(R.id.hr_post_experience);
	}

	/**
	 * Fills the text fields from the entity, combining age and city, e.g. age 28 and city Paris
	 * give "28(Paris)". It then picks one button pair. The owner branch hides owner_actions, shows
	 * the contact layout and wires its refresh and edit buttons; the other branch wires the share
	 * and apply buttons. Each call wires only one pair.
	 */
	void showDetail(PostEntity postEntity) {
		nameView.setText(postEntity.getName());
		educationView.setText(postEntity.getEducation());
		ageView.setText(postEntity.getAge() + "(" + postEntity.getLiveCity() + ")");
		workingYearView.setText(postEntity.getWorkingYear());
		salaryView.setText(postEntity.getSalary());
		workCategoryView.setText(postEntity.getWorkCategory());
		workingContentView.setText(postEntity.getWorkingContent());
		experienceView.setText(postEntity.getExperience());

		ownerActionsView = findViewById(R.id.owner_actions);
		if (isOwnPost()) {
			ownerActionsView.setVisibility(View.GONE);
			contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
			contactLayout.setVisibility(View.VISIBLE);
			refreshButton = (CustomButton) findViewById(R.id.hr_send_resume);
			editButton = (CustomButton) findViewById(R.id.hr_edit_post);
			refreshButton.setOnClickListener(this);
			editButton.setOnClickListener(this);
		} else {
			sendResumeButton = (Button) findViewById(R.id.hr_share_post);
			emailButton = (Button) findViewById(R.id.hr_applie_job);
			sendResumeButton.setOnClickListener(this);
			emailButton.setOnClickListener(this);
		}
	}

	/**
	 * Compares the post's user id with the id held by the UserSession singleton using
	 * String.equals, which is exact and case-sensitive.
	 */
	private boolean isOwnPost() {
		return postEntity.getUserId().equals(UserSession.getInstance(this)
				.getUserId());
	}

	private void loadDetail() {
		showLoading("");
		new PostDetailLoadThread(this).start();
	}

	public void refreshDetail() {
		showLoading("");
		new PostRefreshThread(this).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		// In the owner layout this id belongs to the field named refreshButton, so a click reloads
		// the post rather than sending a resume.
		case R.id.hr_send_resume:
			refreshDetail();
			break;
		case R.id.hr_edit_post:
			Intent intent = new Intent();
			intent.setClass(HRPostDetailActivity.this, HRPostEditActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("hrpe", postEntity);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.hr_share_post:
			// Both non-owner actions need the post's email. With none, a message is shown and the
			// break leaves the switch without starting the task or the email.
			if(postEntity.getEmail() == null) {
				showMessage("暂不能发送简历");
				break;
			}
			new ResumeSendTask(this).execute();
			break;
		case R.id.hr_applie_job:
			if(postEntity.getEmail() == null) {
				showMessage("暂不能发送简历");
				break;
			}
			sendEmail(postEntity.getEmail());
			break;
		default:
			break;
		}
	}

	/**
	 * Puts every given address into EXTRA_EMAIL as one array, the form ACTION_SEND reads, and
	 * always shows a chooser so the user picks the app.
	 */
	public void sendEmail(String... emails) {
		Intent data = new Intent(Intent.ACTION_SEND);
		data.setType("plain/text");
		data.putExtra(Intent.EXTRA_EMAIL, emails);
		data.putExtra(Intent.EXTRA_SUBJECT, "");
		data.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(data, ""));
	}

	@Override
	protected void onResume() { 
		super.onResume();
		// onCreate resets the flag before the first onResume, so this reload runs only if the flag
		// is set true after creation. It is not cleared here, so every later resume reloads again
		// until something resets it.
		if (needsRefresh) {
			loadDetail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		needsRefresh = false;
	}
}
