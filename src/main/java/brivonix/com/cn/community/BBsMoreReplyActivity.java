/*
 * Shows one reply from the "detail" extra as a list header, pages further replies below it, and
 * lets the user answer that reply's author through an input bar with a face panel. onCreate runs
 * initViews and then initData, which fills the header, builds the ReplyHelper and starts the first
 * ReplyLoadThread with replyHandler. Reply loads carry a type code: 1 for the first load, 2 for
 * pull-to-refresh, 3 for the next page and 5 after a reply is sent. Sending checks login and
 * input, then postReply runs ReplyPostRunnable on its own thread; requestReply builds the form
 * fields from postsId, hasImage and the quote id held by replyHelper. Paging shares page, state,
 * loading and replies between the scroll callback and loadReplies.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.bean.ZhiyouPostDetail;
import brivonix.com.cn.bean.ZhiyouPostUrl;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.utils.DisplayUtils;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.utils.ReplyHelper;
import brivonix.com.cn.view.CirclePageIndicator;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.PullToRefreshListView;

public class BBsMoreReplyActivity extends BaseActivity implements
		OnClickListener, OnScrollListener, OnRefreshListener {

	// 图片加载
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	Context context;

	/**
	 * Set from the "detail" extra in loadPostDetail; while it is null the header stays unfilled
	 * and replyToAuthor only shows an error toast.
	 */
	ZhiyouPostDetail postDetail = null;

	Handler replyHandler = new ReplyHandler(this);
	ReplyHelper replyHelper;

	private TextView backView;
	private TextView titleView;

	private CirclePageIndicator pageIndicator;
	private ViewPager viewPager;
	PullToRefreshListView listView;

	ReplyAdapter adapter;

	// 顶部与底部View
	private View headerView;
	private View footerView;
	ProgressBar footerProgress;
	TextView footerText;

	/**
	 * This list is passed to the ReplyAdapter constructor; while it is empty, scrolling never
	 * triggers a next-page load.
	 */
	List replies = new ArrayList();
	/**
	 * Reply page last asked for: onRefresh resets it to 1, and each bottom scroll adds 1 before
	 * the request.
	 */
	int page = 1;
	private final int pageSize = 15;// 每页15条数据
	/**
	 * A next-page load starts only while loading is false and state is 5.
	 */
	int state;

	boolean loading = false;
	/**
	 * Sent as isContainImage "1" or "0" in requestReply, and set back to false by clearInput.
	 */
	boolean hasImage = false;

	// 表情回复
	private ImageView avatarView;
	private ImageView faceButton;
	private Button sendButton;
	EditText inputEdit;
	LinearLayout faceLayout;
	RelativeLayout replyLayout;
	TextView replyTipView;
	String replyContent = "";
	String postsId;
	/**
	 * Holds the author name followed by a full-width colon, which replyToAuthor writes into the
	 * input.
	 */
	String replyPrefix = "";
	Handler postReplyHandler = new PostReplyHandler(this);

	private LayoutInflater inflater;

	private void initViews() {
		context = this;
		inflater = LayoutInflater.from(context);
		backView = (TextView) findViewById(R.id.titlebar_back);
		titleView = (TextView) findViewById(R.id.titlebar_title);
		titleView.setText("查看更多回复");
		avatarView = (ImageView) findViewById(R.id.titlebar_avatar);

		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		listView = (PullToRefreshListView) findViewById(R.id.reply_list_view);
		sendButton = (Button) findViewById(R.id.facequick_send);
		faceButton = (ImageView) findViewById(R.id.facequick_face);
		inputEdit = (EditText) findViewById(R.id.facequick_edittext);
		faceLayout = (LinearLayout) findViewById(R.id.facequick_face_layout);

		replyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
		replyLayout.setVisibility(View.GONE);

		replyTipView = (TextView) findViewById(R.id.reply_to_tip);
		replyTipView.setOnClickListener(this);

		backView.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		headerView = inflater.inflate(R.layout.reply_header, null);
		footerView = inflater.inflate(R.layout.load_more_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.load_more_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.load_more_footer_progress);

		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		adapter = new ReplyAdapter(this, context, replies);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// A touch-down anywhere on the list hides the keyboard; returning false lets the list
		// still scroll and take clicks.
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hideKeyboard();
				}
				return false;
			}
		});
	}

	private void postReply(String content, int isQuote) {
		// The progress dialog is shown before the thread starts; the send work runs on a new
		// thread, off the UI thread.
		showProgressDialog(getString(R.string.commiting_msg_hint));
		Thread thread = new Thread(new ReplyPostRunnable(this, content, isQuote));
		thread.start();
	}

	private void openPhotoPreview(List<ZhiyouPostUrl> images, int pos) {
		// A null list or a null entry at pos ends the call without opening anything.
		if (images == null || images.get(pos) == null) {
			return;
		}
		ArrayList<String> path = new ArrayList<String>();

		// Every image's big-photo URL is collected in order, so the preview can page through all
		// of them, starting at pos.
		for (int i = 0; i < images.size(); i++) {
			ZhiyouPostUrl url = images.get(i);
			String imageUrl = url.getBigPhoto();
			path.add(imageUrl);
		}

		Intent intent = new Intent(this, PhotoPreview.class);
		intent.putExtra("pos", pos);
		intent.putExtra("type", 0);
		intent.putStringArrayListExtra("pathList", path);
		startActivity(intent);
	}

	// 提交回复
	String requestReply(String text, int isQuote) {
		// Performs the reply post on the calling thread and returns the response text, or the
		// empty string if building the fields or posting throws.
		String jsonString = "";
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The user id is read from PrefsHelper key 26.
			nameValuePairs.add(new BasicNameValuePair("forumUserId", PrefsHelper
					.getString(context, 26)));
			nameValuePairs.add(new BasicNameValuePair("postsId", postsId));
			// An isQuote of 0 sends "0"; any other value sends the id replyHelper currently holds.
			nameValuePairs.add(new BasicNameValuePair("quoteApplyId",
					isQuote == 0 ? "0" : replyHelper.getQuoteApplyId()));
			nameValuePairs.add(new BasicNameValuePair("applyContent", text));

			if (hasImage) {
				nameValuePairs.add(new BasicNameValuePair("isContainImage", "1"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("isContainImage", "0"));
			}

			jsonString = HttpPoster.post("http://bbs.example/replyPosts.do", nameValuePairs,
					BBsMoreReplyActivity.this.context);
		} catch (Exception e) {
		}
		return jsonString;
	}

	/**
	 * The image loader must be ready before loadPostDetail displays the header images, and
	 * ReplyHelper needs the views that initViews found.
	 */
	private void initData() {
		initImageLoader();
		loadPostDetail();
		replyHelper = new ReplyHelper(context, faceLayout, viewPager, pageIndicator, inputEdit);
		replyHelper.init();
		loadReplies(page, replyHandler, 1);
	}
	
	/**
	 * 初始化ImageLoader
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Unlike a memory-only setup, these options also cache images on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_drawable)
				.showImageForEmptyUri(R.drawable.loading_drawable)
				.showImageOnFail(R.drawable.loading_drawable).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void loadPostDetail() {

		// postsId is read only when the intent carries extras; otherwise it stays null and is sent
		// as such.
		if (getIntent().getExtras() != null) {
			postDetail = (ZhiyouPostDetail) getIntent().getSerializableExtra("detail");
			postsId = getIntent().getStringExtra("postsId");
		}

		if (postDetail != null) {
			ImageView avatarView = (ImageView) headerView.findViewById(R.id.avatar);
			ImageView culturalView = (ImageView) headerView.findViewById(R.id.postdetail_cultural_img);
			TextView nameView = (TextView) headerView.findViewById(R.id.postdetail_author_name);
			TextView timeView = (TextView) headerView.findViewById(R.id.postdetail_send_time);
			TextView contentView = (TextView) headerView.findViewById(R.id.postdetail_container);
			TextView replyButton = (TextView) headerView.findViewById(R.id.postdetail_reply_btn);

			nameView.setText(postDetail.getPersonName());
			String floor = postDetail.getFloor();
			// The floor and time form one label; floor "3" gives 第3楼 followed by the post time.
			timeView.setText("第" + floor + "楼 " + postDetail.getPersonTime());

			String content = postDetail.getPersonContent();
			// The text is converted by DisplayUtils first, and the result is turned into a
			// SpannableString before display.
			content = DisplayUtils.convertContent(context, content, false);
			SpannableString spannableString = DisplayUtils.toSpannable(content);
			contentView.setText(spannableString);

			replyButton.setOnClickListener(this);

			ImageView imageView = (ImageView) headerView.findViewById(R.id.thumb_img);

			// Only the first image's small photo is shown as a thumbnail; with no images the
			// thumbnail is hidden, so its click handler cannot fire.
			if (postDetail.getImages() != null && postDetail.getImages().size() > 0) {
				String imageUrl = ((ZhiyouPostUrl) postDetail.getImages().get(0)).getSamllPhoto();
				imageLoader.displayImage(imageUrl, imageView,displayOptions);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openPhotoPreview(postDetail.getImages(), 0);
				}
			});

			// A failure while loading the avatar is ignored, and the rest of the header stays as
			// set.
			try {
				imageLoader.displayImage(postDetail.getPersonHead(), avatarView,displayOptions);
			} catch (Exception e) {

			}
		}
	}

	private void replyToAuthor() {
		// Both a missing reply and an empty author name stop quoting with a toast.
		if (postDetail == null || "".equals(postDetail.getPersonName())) {
			String hint = getString(R.string.err_reply_author_null);
			Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
			return;
		}
		// The quote id is the shown reply's applyId, so the sent reply points at that reply.
		replyHelper.setQuoteApplyId(postDetail.getApplyId());
		StringBuilder sb = new StringBuilder();
		sb.append(postDetail.getPersonName());
		sb.append("：");
		replyPrefix = sb.toString();
		inputEdit.setText(replyPrefix);
		// Places the cursor just after the colon; for the name "Li" the input is "Li：" and the
		// cursor sits at 3.
		inputEdit.setSelection(postDetail.getPersonName().length() + 1);
		replyHelper.setQuoting(true);
		replyHelper.setMode(0);
		showKeyboard();
	}

	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputEdit, 0);
	}

	/**
	 * Resets the input after a send: quoting is turned off, but the quote id is set back to the
	 * shown reply's applyId, and the current page is reloaded with type 5.
	 */
	final void clearInput() {
		inputEdit.setText("");
		faceButton.setImageResource(R.drawable.facequick_face);
		replyHelper.setMode(0);
		hasImage = false;
		replyHelper.setQuoting(false);
		replyHelper.setQuoteApplyId(postDetail.getApplyId());
		replyHelper.setContent("");
		replyContent = "";
		hideKeyboard();
		loadReplies(page, replyHandler, 5);
	}

	private boolean isLoggedIn() {
		// Any stored value at key 3 other than "-1" counts as logged in, a null included.
		return !"-1".equals(PrefsHelper.getString(context, 3));
	}

	private void gotoLogin() {
		Intent intent = new Intent(BBsMoreReplyActivity.this,
				BrivonixUserLoginActivity.class);
		startActivity(intent);
	}

	// 隐藏键盘
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * Each call starts a new ReplyLoadThread that reports to the given handler.
	 */
	public void loadReplies(int page, Handler handler, int type) {
		ReplyLoadThread thread = new ReplyLoadThread(this, handler, page, type);
		thread.start();
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1 with type 2.
		page = 1;
		loadReplies(page, replyHandler, 2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.postdetail_reply_btn:
			// The reply button toggles between the input bar and the tip; opening the bar also
			// starts quoting the author.
			if (replyLayout.getVisibility() == View.GONE) {
				replyTipView.setVisibility(View.GONE);
				replyLayout.setVisibility(View.VISIBLE);
				replyToAuthor();
			} else {
				replyLayout.setVisibility(View.GONE);
				replyTipView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.facequick_face:
			if (faceLayout.getVisibility() == View.GONE) {
				faceLayout.setVisibility(View.VISIBLE);
			} else {
				faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.facequick_send:
			// A logged-out user gets a toast and is sent to the login screen, and nothing is
			// posted.
			if (!isLoggedIn()) {
				String hint = getString(R.string.err_reply_not_login);
				Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
				gotoLogin();
				break;
			}
			String text = inputEdit.getText().toString().trim();
			if ("".equals(text)) {
				Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// While quoting, everything up to and including the first full-width colon is cut off;
			// "Li：hello" becomes "hello", and text with no colon is kept whole because indexOf
			// gives -1.
			if (replyHelper.isQuoting()) {
				try {
					text = text.substring(text.indexOf("：") + 1);
				} catch (Exception e) {
				}
				// A bare prefix such as "Li：" is empty after the cut and is refused.
				if ("".equals(text)) {
					Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// isQuote is always 1 here, so requestReply always sends the quote id held by
			// replyHelper.
			postReply(text, 1);
			break;
		case R.id.reply_to_tip:
			this.finish();
			break;
		case R.id.titlebar_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_more_list);
		// initViews must run first, because loadPostDetail fills views inside headerView.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader.getInstance returns one shared instance, so clearing its memory cache here
		// also drops images cached for other screens.
		try {
			if (imageLoader != null) {
				imageLoader.clearMemoryCache();
				imageLoader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list sees every state change first; paging is skipped while there are no replies.
		listView.onScrollStateChanged(view, scrollState);

		if (replies.size() == 0) {
			return;
		}

		// 底部View为最后一个可见条目时自动加载下一页
		boolean isBottom = false;
		try {
			// The bottom is reached when the footer is the last visible row; any exception counts
			// as not at the bottom.
			isBottom = (view.getPositionForView(footerView) == view
					.getLastVisiblePosition());
		} catch (Exception e) {
			isBottom = false;
		}

		// The footer switches to its loading text and page advances before the request is made.
		if (isBottom && state == 5 && !loading) {
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadReplies(page, replyHandler, 3);
		}
	}

}
