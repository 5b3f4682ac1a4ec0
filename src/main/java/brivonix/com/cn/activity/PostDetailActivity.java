/*
 * Shows one job post fetched by id and lets the poster change its status or open editing and
 * promotion screens. The intent supplies "posId" and "posFlag"; posFlag decides which action views
 * are shown before any data arrives. When online, onCreate calls loadPostFromServer, which runs
 * LoadPostTask on a thread, and bindPostViews copies the loaded post into the text views. Each
 * action view calls startStatusChange with its own state code, which shows a progress dialog and
 * runs PostStatusTask on a thread. The title bar button hands the loaded post to
 * PublishPostActivity with "is_edit" set.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.company.PublishPostActivity;
import brivonix.com.cn.model.JobPost;
import brivonix.com.cn.vas.PositionPopularize;
import brivonix.com.cn.widget.AutofitTextView;
import brivonix.com.cn.widget.ProgressLayout;

public class PostDetailActivity extends BaseActivity implements OnClickListener {
	Context context;
	String posId = "";
	private Button backButton;
	private TextView titleBarView;

	protected TextView titleView;
	protected TextView companyView;
	protected TextView locationView;
	protected TextView tagsView;
	protected TextView headcountView;
	protected TextView educationView;
	protected TextView experienceView;
	protected TextView salaryView;
	protected TextView dateView;
	protected ProgressLayout progressLayout;

	/**
	 * Stays null if the screen starts offline, so the edit button then does nothing.
	 */
	JobPost post = null;

	Handler postHandler = new PostDetailHandler(this);

	Handler actionHandler = new PostActionHandler(this);

	private Button editButton;

	private AutofitTextView pauseView;

	private AutofitTextView editView;

	private AutofitTextView refreshView;

	private AutofitTextView expireView;

	private AutofitTextView pendingReviewView;

	private AutofitTextView reviewView;

	private AutofitTextView popularizeView;

	/**
	 * Defaults to 0 when the extra is missing, which selects the full set of actions.
	 */
	int posFlag;

	public void initViews() {// 获取所有控件并赋值
		progressLayout = (ProgressLayout) findViewById(R.id.ProgressLayout_PostDetail);
		progressLayout.setCallBack(new PostProgressCallback(this));
		progressLayout.setProgress(0);
		context = this;
		backButton = (Button) findViewById(R.id.Button_Back);
		backButton.setOnClickListener(this);
		titleBarView = (TextView) findViewById(R.id.TextView_title);
		titleBarView.setText("职位详情");
		editButton = (Button) findViewById(R.id.ActionButton);
		editButton.setText("编辑");
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(this);

		pauseView = (AutofitTextView) findViewById(R.id.Post_Pause);
		editView = (AutofitTextView) findViewById(R.id.Post_Edit);
		refreshView = (AutofitTextView) findViewById(R.id.Post_Refresh);
		expireView = (AutofitTextView) findViewById(R.id.Post_Expire);
		pendingReviewView = (AutofitTextView) findViewById(R.id.Post_Pending);
		reviewView = (AutofitTextView) findViewById(R.id.Post_Review);
		popularizeView = (AutofitTextView) findViewById(R.id.Post_Populartize);

		pauseView.setOnClickListener(this);
		editView.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		expireView.setOnClickListener(this);
		pendingReviewView.setOnClickListener(this);
		reviewView.setOnClickListener(this);
		popularizeView.setOnClickListener(this);

		// Without extras, posId stays "" and posFlag stays 0.
		if (getIntent().getExtras() != null) {
			posId = getIntent().getStringExtra("posId");
			posFlag = getIntent().getIntExtra("posFlag", 0);
		}

		// Only case 0 sets the promotion view; in every other case it keeps its layout visibility.
		// For example, posFlag 3 shows only the pending-review action, and an unlisted value such
		// as 4 leaves all views as the layout defines them.
		switch (posFlag) {
		case 1:
			pendingReviewView.setVisibility(View.GONE);
			reviewView.setVisibility(View.VISIBLE);
			pauseView.setVisibility(View.GONE);
			editView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			expireView.setVisibility(View.GONE);
			break;
		case 0:
			pauseView.setVisibility(View.VISIBLE);
			editView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.VISIBLE);
			expireView.setVisibility(View.VISIBLE);
			popularizeView.setVisibility(View.VISIBLE);
			pendingReviewView.setVisibility(View.GONE);
			reviewView.setVisibility(View.GONE);
			break;

		case 2:
			pendingReviewView.setVisibility(View.GONE);
			reviewView.setVisibility(View.GONE);
			pauseView.setVisibility(View.GONE);

			editView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			expireView.setVisibility(View.VISIBLE);

			break;

		case 3:
			pendingReviewView.setVisibility(View.VISIBLE);
			reviewView.setVisibility(View.GONE);
			pauseView.setVisibility(View.GONE);

			editView.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			expireView.setVisibility(View.GONE);

			break;

		case 5:
			pendingReviewView.setVisibility(View.GONE);
			reviewView.setVisibility(View.GONE);

			pauseView.setVisibility(View.GONE);
			editView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			expireView.setVisibility(View.GONE);

			break;

		default:
			break;
		}

		titleView = (TextView) findViewById(R.id.Post_Name);
		companyView = (TextView) findViewById(R.id.Post_Company);
		locationView = (TextView) findViewById(R.id.Post_Loc);
		tagsView = (TextView) findViewById(R.id.Post_Tags);
		headcountView = (TextView) findViewById(R.id.Post_Count);
		educationView = (TextView) findViewById(R.id.Post_Edu);
		experienceView = (TextView) findViewById(R.id.Post_Exp);
		salaryView = (TextView) findViewById(R.id.Post_Sal);
		dateView = (TextView) findViewById(R.id.Post_Date);
	}

	void loadPostFromServer() {// 线程加载网络数据
		// An empty JobPost is created before the thread starts, so post is non-null from here on
		// and the edit button's null check passes even before loading finishes.
		post = new JobPost();
		new LoadPostTask(this).start();
	}

	void bindPostViews() {// 数据转化
		titleView.setText(post.getPositionName());
		// The status text is stored on the post rather than shown here; status 4 or any unlisted
		// status leaves it unchanged.
		switch (post.getStatus()) {
		case 0:
			post.setStatusText("招聘中");
			break;
		case 1:
			post.setStatusText("已屏蔽");
			break;
		case 2:
			post.setStatusText("已过期");
			break;
		case 3:
			post.setStatusText("已删除");
			break;

		case 5:
			post.setStatusText("待审核");
			break;
		}
		companyView.setText(post.getCompanyName());
		locationView.setText(post.getLocation());

		ArrayList tags = post.getTags();
		StringBuffer vTags = new StringBuffer();
		// With several tags, each is followed by a space, so ["A","B"] becomes "A B "; a single
		// tag has no trailing space and an empty list leaves the view blank.
		if (tags.size() > 1) {
			for (int i = 0; i < tags.size(); i++) {
				vTags.append((String) tags.get(i)).append(" ");
			}
		} else if (tags.size() == 1) {
			vTags.append((String) tags.get(0));
		}

		tagsView.setText(vTags.toString());
		// A headcount of "0" shows a word for an unspecified number; any other value gets the unit
		// appended, so "3" becomes "3人".
		if (post.getHeadcount().equals("0")) {
			headcountView.setText("若干");
		} else {
			headcountView.setText(new StringBuilder()
					.append(post.getHeadcount()).append("人").toString());
		}

		educationView.setText(post.getEducation());
		dateView.setText(post.getPublishDate());
		experienceView.setText(post.getExperience());
		salaryView.setText(post.getSalary());
	}

	/**
	 * The dialog is shown on the UI thread before PostStatusTask starts, and state is passed to
	 * the task unchanged.
	 */
	private void startStatusChange(int state) {
		showProgressDialog("请稍等..");
		new PostStatusTask(this, state).start();
	}

	public void sendUpdateBroadcast() {// 刷新注册广播
		// Any receiver registered for this action string gets the broadcast; it carries no extras.
		Intent intent = new Intent("brivonix.com.cn.UPDATEUIRECEIVER");
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		// The status codes differ by view: review 3, pending 5, edit view 0, expire 2, refresh 1,
		// pause 4. Editing the post content is done from the title bar button instead.
		switch (v.getId()) {
		case R.id.Button_Back:
			finish();
			break;

		case R.id.Post_Review:
			startStatusChange(3);
			break;
		case R.id.Post_Pending:
			startStatusChange(5);
			break;
		case R.id.Post_Edit:
			startStatusChange(0);
			break;
		case R.id.Post_Expire:
			startStatusChange(2);
			break;
		case R.id.Post_Refresh:
			startStatusChange(1);
			break;

		case R.id.Post_Pause:
			startStatusChange(4);
			break;

		case R.id.Post_Populartize:
			Intent intent = new Intent(this, PositionPopularize.class);
			// Only the id is passed on; promotion does not need the loaded post.
			intent.putExtra("posId", posId);
			startActivity(intent);

			break;

		case R.id.ActionButton:
			if (post != null) {
				Intent editIntent = new Intent(this, PublishPostActivity.class);
				editIntent.putExtra("is_edit", true);
				editIntent.putExtra("post", post);
				startActivity(editIntent);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postdetail);
		initViews();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		} else {
			loadPostFromServer();
		}

	}

}
