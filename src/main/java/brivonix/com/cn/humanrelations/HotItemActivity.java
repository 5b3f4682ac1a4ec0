/*
 * Shows one hot post with its like, dislike and reply counts and its replies, and lets the user
 * comment, vote or share. onCreate binds the views and listeners, then loads comments through a
 * background thread when the network is available. bindHotComment takes the JSON result, fills the
 * header from the first entry of hotCommentList and rebuilds the reply list from that entry's
 * replyList. Submitting a comment checks that the text is not blank before starting another
 * thread.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.entity.HotEntity;

public class HotItemActivity extends BaseActivity {

	Context context;
	HotEntity hotEntity;

	private Button backButton, replyButton;
	private TextView titleView;
	private TextView userNameView, createDateView, hotContentView,
			replyCountView;
	TextView likeCountView, dislikeCountView;
	private LinearLayout replyContainer;
	EditText commentEdit;

	/**
	 * One listener instance serves both the back button and the reply button.
	 */
	View.OnClickListener clickListener = new SubmitClickListener(this);

	Handler handler = new HotItemHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.hot_item_activity);
		hotEntity = (HotEntity) getIntent().getSerializableExtra("hotentity");
		// Must run before setListeners, which uses the replyButton that bindViews looks up.
		bindViews(hotEntity);
		setListeners();
		if (NetworkUtils.isNetworkAvailable(HotItemActivity.this))
			loadComments(true);
		else
			showMessage(getString(R.string.warning_no_network));
			
	}

	private void bindViews(HotEntity hotEntity) {
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("");
		replyContainer = (LinearLayout) findViewById(R.id.reply_container_all);
		replyButton = (Button) findViewById(R.id.submit_reply_btn);
		commentEdit = (EditText) findViewById(R.id.edit_comment_view);

		userNameView = (TextView) findViewById(R.id.hot_item_username);
		createDateView = (TextView) findViewById(R.id.hot_item_create_date);
		hotContentView = (TextView) findViewById(R.id.hot_item_content);
		replyCountView = (TextView) findViewById(R.id.reply_count);
		likeCountView = (TextView) findViewById(R.id.like_count);
		dislikeCountView = (TextView) findViewById(R.id.dislike_count);
	}

	/**
	 * The like, dislike and share rows each get their own SectionClickListener, built with this
	 * activity and a distinct integer.
	 */
	private void setListeners() {
		replyButton.setOnClickListener(clickListener);
		LinearLayout likeBtn = (LinearLayout) findViewById(R.id.hot_item_like);
		likeBtn.setOnClickListener(new SectionClickListener(this, 0));
		LinearLayout dislikeBtn = (LinearLayout) findViewById(R.id.hot_item_dislike);
		dislikeBtn.setOnClickListener(new SectionClickListener(this, 1));
		LinearLayout shareBtn = (LinearLayout) findViewById(R.id.hot_share_btn);
		shareBtn.setOnClickListener(new SectionClickListener(this, 3));
	}

	/**
	 * getCurrentFocus returns null when nothing has focus. The resulting exception is swallowed,
	 * as is any other, so hiding the keyboard never stops the caller.
	 */
	private void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Blank or whitespace-only text shows a message and starts nothing; otherwise the loading
	 * indicator is shown and the submit thread starts.
	 */
	public void submitComment() {
		String replyContent = commentEdit.getText().toString().trim();
		if (replyContent.equals("")) {
			showMessage("");
		} else {
			showLoading("");
			new HotCommentSubmitThread(this).start();
		}
	}

	/**
	 * The subject is used twice, as EXTRA_SUBJECT and as the start of EXTRA_TEXT. For example,
	 * subject "Hi" and body "there" give the text "Hi there".
	 */
	public void shareText(Context ctx, String subject, String body) {
		Intent txtIntent = new Intent(Intent.ACTION_SEND);
		txtIntent.setType("text/plain");
		txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + subject);
		txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, subject + " "
				+ body);
		ctx.startActivity(Intent.createChooser(txtIntent, ""));
	}

	/**
	 * Only the first element of hotCommentList is used. An empty array or a missing key throws
	 * JSONException, which is printed, and the views not yet set are left untouched.
	 */
	public void bindHotComment(JSONObject hotCommentObj) {
		try {
			JSONArray hotCommentArr = hotCommentObj.getJSONArray("hotCommentList");
			JSONObject hotComment = hotCommentArr.getJSONObject(0);
			userNameView.setText(hotComment.getString("userName"));
			createDateView.setText(hotComment.getString("createDate").replace("", " "));
			hotContentView.setText(hotComment.getString("hotContent"));
			replyCountView.setText(hotComment.getString("replyCount"));
			likeCountView.setText(hotComment.getString("likeCount"));
			dislikeCountView.setText(hotComment.getString("dislikeCount"));

			JSONArray replyArr = hotComment.getJSONArray("replyList");
			LayoutInflater inflater = LayoutInflater.from(this);
			// Existing reply views are removed first, so a refresh replaces the list instead of
			// appending to it.
			if (replyContainer != null) {
				replyContainer.removeAllViews();
			}

			for (int i = 0; i < replyArr.length(); i++) {
				JSONObject currentReply = replyArr.getJSONObject(i);
				View subView;
				// Only replies whose hotType is the string "1" are shown; any other value skips
				// the entry without inflating a view.
				if (currentReply.getString("hotType").equals("1")) {
					subView = inflater.inflate(R.layout.hot_item_sub_comment_item, null);
				} else {
					continue;
				}
				TextView subUserTxt = (TextView) subView.findViewById(R.id.sub_comment_username);
				subUserTxt.setText(currentReply.getString("userName"));
				TextView subDateTxt = (TextView) subView.findViewById(R.id.sub_comment_date);
				subDateTxt.setText(currentReply.getString("createDate").replace("", " "));
				TextView subContentTxt = (TextView) subView.findViewById(R.id.sub_comment_item_content);
				subContentTxt.setText(currentReply.getString("hotContent"));
				replyContainer.addView(subView);
				// Runs once per added reply, so when no reply is added the keyboard is left as it
				// was.
				hideKeyboard();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * fromCreate only decides whether the loading indicator is shown; the refresh thread starts
	 * either way.
	 */
	public void loadComments(boolean fromCreate) {
		if (fromCreate)
			showLoading("");
		new HotCommentRefreshThread(this).start();
	}

}
