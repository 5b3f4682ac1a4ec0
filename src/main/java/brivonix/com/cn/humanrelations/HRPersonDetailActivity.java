/*
 * Shows another user's profile. A header is filled at once from the Friend passed in the intent,
 * and skills, basic facts, work and education rows are then built from a JSON profile. onCreate
 * checks the network; if it is up, it opens a progress dialog and starts a verification task for
 * the friend's id, and otherwise it only shows a toast. The task, the data thread and the handler
 * are each built with this activity, and profileJson must be set before showProfile runs because
 * every add method reads it. The chat button opens HRMessageDetail with the extras that screen
 * reads.
 */
package brivonix.com.cn.humanrelations;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.entity.Friend;
import brivonix.com.cn.util.PlaceholderImageLoader;
import brivonix.com.cn.widget.AutomaticWrapLayout;
import brivonix.com.cn.widget.RoundImageView;

public class HRPersonDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * No method here assigns it; it is package-visible for the helpers that are built with this
	 * activity.
	 */
	JSONObject profileJson;
	Context context;
	private Button backButton, rightButton;
	private TextView titleView;
	private RoundImageView avatarView;
	private TextView nameView, infoView, countView;
	private Button chatButton;
	String friendId;
	private AutomaticWrapLayout skillsLayout;
	private LinearLayout infoContainer;
	private Friend friend;
	/**
	 * Only one dialog exists at a time: showProgress creates one only when this is null, and
	 * hideProgress nulls it after dismissing.
	 */
	private ProgressDialog progressDialog;

	private void addBasicInfo() {
		try {
			View infoItem = null;
			TextView nameView = null;
			TextView contentView = null;

			// Each row inflates person_info_item, then writes the label into R.id.name and the
			// value into R.id.jobName; the same steps repeat for all four rows.
			infoItem = LayoutInflater.from(this.context).inflate(R.layout.person_info_item,
					null);
			nameView = (TextView) infoItem.findViewById(R.id.name);
			nameView.setText("姓名");
			// getString throws for a missing key, which ends this method through the catch. An
			// empty or null value shows as 不详.
			String userName = this.profileJson.getString("userName");
			// getString turns a JSON null into the text "null", so isNull is what catches that
			// case; the other two tests catch an empty string.
			if ((userName == null) || userName.equals("") || this.profileJson.isNull("userName")) {
				userName = "不详";
			}
			contentView = (TextView) infoItem.findViewById(R.id.jobName);
			contentView.setText(userName);
			// Rows are added one at a time, so if a later getString throws, the rows already added
			// stay and the rest are skipped.
			this.infoContainer.addView(infoItem);
			infoItem = null;
			nameView = null;
			contentView = null;

			// 加入 性别
			infoItem = LayoutInflater.from(this.context).inflate(R.layout.person_info_item,
					null);
			nameView = (TextView) infoItem.findViewById(R.id.name);
			nameView.setText("性别");

			contentView = (TextView) infoItem.findViewById(R.id.jobName);
			// Unlike the other rows, sex has no 不详 fallback, so an empty or non-numeric value
			// reaches parseSex and shows as 男.
			contentView.setText(this.parseSex(this.profileJson.getString("sex")));
			this.infoContainer.addView(infoItem);
			infoItem = null;
			nameView = null;
			contentView = null;
			// end

			// 加入 籍贯
			infoItem = LayoutInflater.from(this.context).inflate(R.layout.person_info_item,
					null);
			nameView = (TextView) infoItem.findViewById(R.id.name);
			nameView.setText("籍贯");
			String province = this.profileJson.getString("domicile_Name");
			if ((province == null) || province.equals("") || this.profileJson.isNull("domicile_Name")) {
				province = "不详";
			}
			contentView = (TextView) infoItem.findViewById(R.id.jobName);
			contentView.setText(province);
			this.infoContainer.addView(infoItem);
			infoItem = null;
			nameView = null;
			contentView = null;
			// end

			// 加入 职位
			infoItem = LayoutInflater.from(this.context).inflate(R.layout.person_info_item,
					null);
			nameView = (TextView) infoItem.findViewById(R.id.name);
			nameView.setText("职位");
			String job = this.profileJson.getString("jobFunction1_Name");
			if ((job == null) || job.equals("") || this.profileJson.isNull("jobFunction1_Name")) {
				job = "不详";
			}
			contentView = (TextView) infoItem.findViewById(R.id.jobName);
			contentView.setText(job);
			this.infoContainer.addView(infoItem);
			infoItem = null;
			nameView = null;
			contentView = null;
			// end

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	public void initViews() {
		this.backButton = (Button) this.findViewById(R.id.BackButton);
		this.rightButton = (Button) this.findViewById(R.id.RightButton);
		this.rightButton.setBackgroundResource(R.drawable.ic_friends_menu_on);
		this.titleView = (TextView) this.findViewById(R.id.TextView01);
		this.titleView.setText("人脉详情");
		this.backButton.setOnClickListener(this);

		this.avatarView = (RoundImageView) this.findViewById(R.id.avatar);
		this.nameView = (TextView) this.findViewById(R.id.nameView);
		this.infoView = (TextView) this.findViewById(R.id.infoView);
		this.countView = (TextView) this.findViewById(R.id.countView);
		this.skillsLayout = (AutomaticWrapLayout) this.findViewById(R.id.skillsLayout);
		this.infoContainer = (LinearLayout) this.findViewById(R.id.infoContainer);

		this.chatButton = (Button) this.findViewById(R.id.chatButton);
		this.chatButton.setOnClickListener(this);

	}

	public void showProgress(final String message) {
		// A second call while a dialog is up keeps the first message; loadData changes the text
		// instead.
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(message);
			this.progressDialog.show();
		}
	}

	public void showFriend(final Friend friend) {
		// A new loader, with its own decoded placeholder bitmap, is made on every call.
		final PlaceholderImageLoader loader = new PlaceholderImageLoader(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.ic_launcher_alarmtime));

		loader.displayImage(friend.getFaceImage(), this.avatarView);

		this.nameView.setText(friend.getName());
		this.infoView.setText(friend.getDescription());

		this.countView.setText(String.valueOf(friend.getCount()));
	}

	/**
	 * Created with the activity at construction, before onCreate runs.
	 */
	protected Handler handler = new PersonDetailHandler(this);

	public void showContent() {
		((TextView) this.findViewById(R.id.shanchanLabel)).setVisibility(View.GONE);
		((TextView) this.findViewById(R.id.jinglilunLabel)).setVisibility(View.GONE);

		((LinearLayout) this.findViewById(R.id.infoLayout)).setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			// Nulled so that the next showProgress creates a fresh dialog.
			this.progressDialog = null;
		}
	}

	// "1" is male, any other number female; unparsable values fall back to male
	public String parseSex(final String sex) {
		String sexName = "男";
		try {
			// Example: "1" gives 男, "0" or "2" gives 女, and " 1" with a leading space fails to
			// parse and keeps the default 男.
			final int sexCode = Integer.parseInt(sex);
			switch (sexCode) {
			case 1:
				sexName = "男";
				break;
			default:
				sexName = "女";
				break;

			}
		} catch (final NumberFormatException e) {
			e.printStackTrace();
		}
		return sexName;
	}

	public void loadData() {
		// Only relabels a dialog that is already open. If none is open, none is created, but the
		// thread still starts.
		if (this.progressDialog != null) {
			this.progressDialog.setMessage("载入数据...");
		}

		new LoadPersonDataThread(this).start();
	}

	public void showProfile() {

		((TextView) this.findViewById(R.id.shanchanLabel)).setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.jinglilunLabel)).setVisibility(View.VISIBLE);

		try {
			// Sections are appended in this order. Each add method catches its own errors, so a
			// failing section does not stop the ones after it.
			this.addSkills();
			this.addBasicInfo();
			this.addWorkExperience();
			this.addEducation();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void addSkills() {
		try {
			final String otherSkills = this.profileJson.getString("otherSkills");
			// Example: "Java,,SQL" splits into "Java", "" and "SQL"; the empty piece is skipped,
			// giving two chips. Pieces are not trimmed, so "Java, SQL" yields " SQL" with a
			// leading space.
			final String[] skills = otherSkills.split(",");
			View skillView = null;
			TextView skillLabel = null;
			for (int i = 0; i < skills.length; i++) {
				if (!skills[i].equals("")) {
					skillView = LayoutInflater.from(this.context).inflate(R.layout.person_skill_item,
							null);
					skillLabel = (TextView) skillView.findViewById(R.id.shanchanLabel);
					skillLabel.setText(skills[i]);
					this.skillsLayout.addView(skillView);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void addWorkExperience() {
		try {
			// get throws for a missing key and ends the method with no row; a JSON null prints as
			// "null" and also adds no row.
			final Object obj = this.profileJson.get("workExpList");
			View infoItem = null;
			TextView nameView = null;
			TextView contentView = null;
			if (!obj.toString().equals("null")) {

				final JSONArray workExperiences = (JSONArray) this.profileJson.get("workExpList");
				// An empty array gives one 不详 row, and otherwise only the first entry's memName is
				// shown. A value that is not an array fails the cast and adds nothing.
				if (workExperiences.length() == 0) {
					infoItem = LayoutInflater.from(this.context).inflate(
							R.layout.person_info_item, null);
					nameView = (TextView) infoItem.findViewById(R.id.name);
					nameView.setText("工作经历");
					contentView = (TextView) infoItem.findViewById(R.id.jobName);
					contentView.setText("不详");
					this.infoContainer.addView(infoItem);

					infoItem = null;
					nameView = null;
					contentView = null;
				} else if (workExperiences.length() > 0) {
					final JSONObject workExperience = workExperiences.getJSONObject(0);
					infoItem = LayoutInflater.from(this.context).inflate(
							R.layout.person_info_item, null);
					nameView = (TextView) infoItem.findViewById(R.id.name);
					nameView.setText("工作经历");
					contentView = (TextView) infoItem.findViewById(R.id.jobName);
					contentView.setText(workExperience.getString("memName"));
					this.infoContainer.addView(infoItem);

					infoItem = null;
					nameView = null;
					contentView = null;
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addEducation() {
		try {
			// Follows the same rules as addWorkExperience: a missing or null value adds nothing,
			// an empty array gives 不详, and only the first entry's schoolName is shown.
			final Object obj = this.profileJson.get("educationList");
			View infoItem = null;
			TextView nameView = null;
			TextView contentView = null;
			if (!obj.toString().equals("null")) {

				final JSONArray educations = (JSONArray) this.profileJson.get("educationList");
				if (educations.length() == 0) {
					infoItem = LayoutInflater.from(this.context).inflate(
							R.layout.person_info_item, null);
					nameView = (TextView) infoItem.findViewById(R.id.name);
					nameView.setText("教育经历");
					contentView = (TextView) infoItem.findViewById(R.id.jobName);
					contentView.setText("不详");
					this.infoContainer.addView(infoItem);

					infoItem = null;
					nameView = null;
					contentView = null;
				} else if (educations.length() > 0) {
					final JSONObject education = educations.getJSONObject(0);
					infoItem = LayoutInflater.from(this.context).inflate(
							R.layout.person_info_item, null);
					nameView = (TextView) infoItem.findViewById(R.id.name);
					nameView.setText("教育经历");
					contentView = (TextView) infoItem.findViewById(R.id.jobName);
					contentView.setText(education.getString("schoolName"));
					this.infoContainer.addView(infoItem);

					infoItem = null;
					nameView = null;
					contentView = null;
				}
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.BackButton:
			this.finish();
			break;
		case R.id.chatButton:
			// The extras use the keys faceimg, name and targetid, which HRMessageDetail.initData
			// reads.
			final Intent intent = new Intent(this.context, HRMessageDetail.class);
			intent.putExtra("faceimg", this.friend.getFaceImage());
			intent.putExtra("name", this.friend.getName());
			intent.putExtra("targetid", this.friend.getId());
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brivonix_person_detail);
		this.context = this;
		this.initViews();
		this.friend = (Friend) this.getIntent()
				.getSerializableExtra("friend");
		// The header is filled from the intent's Friend right away, before any network work.
		this.showFriend(this.friend);
		// Without a network only a toast appears: no dialog opens and no profile is loaded.
		if (NetworkUtils.isNetworkAvailable(this.context)) {
			this.showProgress("正在验证...");
			new VerifyFriendTask(this, this.friend.getId()).execute();
		} else {
			this.showToast(this.getString(R.string.network_error));
		}
	}
}
