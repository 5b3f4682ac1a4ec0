/*
 * Shows recommended posts in a list where the user ticks posts and submits one application
 * covering all of them. onCreate sets the layout, wires the views with a loading footer, then
 * starts LoadRecommTask if a network is available. Scrolling the footer into view asks pageLoader
 * for the next page, guarded by the loading flag. The submit button gathers the ticked posts by
 * pairing checkedFlags with posts by index, and hands their ids, joined with commas, to
 * SubmitApplyTask.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.callback.PageListener;
import brivonix.com.cn.callback.ResponseCallback;
import brivonix.com.cn.model.PostItem;
import brivonix.com.cn.widget.ProgressLayout;

public class SysRecommPostsActivity extends BaseActivity implements android.view.View.OnClickListener,
		AbsListView.OnScrollListener {
	private Button backButton;
	Button submitButton;
	private TextView titleView;
	private ListView listView;
	
	int page = 1;
	boolean loading = false;
	ArrayList posts;
	RecommAdapter adapter;
	// one Boolean per post, true when the post is checked
	ArrayList checkedFlags = new ArrayList();
	protected ProgressLayout progressLayout;

	Context context;
	String selectedIds = "", lastId = "0", sortKey = "";
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	/**
	 * The handler and both callbacks are built at field initialisation with this activity, before
	 * onCreate runs.
	 */
	Handler handler = new RecommHandler(this);
	ResponseCallback listCallback = new RecommCallback(this);
	PageListener pageLoader = new RecommPageListener(this);
	

	public SysRecommPostsActivity() {
		posts = new ArrayList();
	}

	private void loadRecommendations() {
		// With no network the progress layout goes to state 4 and nothing is fetched.
		if (!NetworkUtils.isNetworkAvailable(this))
			progressLayout.setProgress(4);
		else
			new LoadRecommTask(this).execute(new Void[0]);
	}

	private void initViews() {
		context = this;
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("职位推荐");
		progressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
		progressLayout.setCallBack(new RecommProgressCallback(this));
		progressLayout.setProgress(0);
		listView = (ListView) findViewById(R.id.list);
		submitButton = (Button) findViewById(R.id.button1);
		submitButton.setOnClickListener(this);

		footerView = LayoutInflater.from(this).inflate(R.layout.recomm_list_footer,
				null);
		footerText = (TextView) footerView.findViewById(R.id.recomm_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.recomm_footer_progress);
		footerText.setText("正在加载...");
		listView.addFooterView(footerView);

		adapter = new RecommAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new RecommItemClickListener(this));
	}

	private void submitApply() {
		// A null list, when there are no flags yet, does nothing; an empty one asks the user to
		// pick a post.
		if (getCheckedPosts() != null)
			if (getCheckedPosts().size() == 0) {
				showToast("请选择投递职位");
			} else {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < getCheckedPosts().size(); i++) {
					buffer.append((new StringBuilder(",")).append(
							((PostItem) getCheckedPosts().get(i)).getPostId())
							.toString());
				}

				// Each id is prefixed with a comma and the first comma is then dropped: ids 12 and
				// 34 give ,12,34 and then 12,34.
				String postIds = buffer.toString().replaceFirst(",", "");

				new SubmitApplyTask(this).execute(new String[] { postIds });
			}
	}

	public ArrayList getCheckedPosts() {
		ArrayList checkedPosts = null;
		// Returns null rather than an empty list when there are no flags; submitApply depends on
		// that null check.
		if (checkedFlags == null || checkedFlags.size() == 0)
			return checkedPosts;
		checkedPosts = new ArrayList();
		int tempLength = checkedFlags.size();
		int size = 0;
		for (int i = 0; i < tempLength; i++) {
			if (((Boolean) checkedFlags.get(i)).booleanValue())
				size++;
		}

		int indexArray[] = new int[size];
		int j = 0;
		// Index i of checkedFlags must match index i of posts, so both lists have to keep the same
		// length and order; flags false, true, true return posts 1 and 2.
		for (int i = 0; i < tempLength; i++)
			if (((Boolean) checkedFlags.get(i)).booleanValue()) {
				indexArray[j++] = i;
				checkedPosts.add((PostItem) posts.get(i));
			}

		return checkedPosts;
	}

	protected void openDetail(PostItem post) {
		if (post != null) {
			Intent intent = new Intent(this,
					(brivonix.com.cn.activity.BrivonixDetailFragmentActivity.class));
			intent.putExtra("postId", post.getPostId());
			// Marks the detail screen as opened from neither the application list nor the
			// collection list.
			intent.putExtra("fromApplyPostActivity", false);
			intent.putExtra("fromCollectPostActivity", false);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button1:
			submitApply();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.applysysrecommendlist);
		initViews();
		loadRecommendations();
	}

	/**
	 * Paging is handled only in onScrollStateChanged, so per-frame scroll events are ignored.
	 */
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging waits until at least one post is in the list.
		if (posts.size() == 0)
			return;
		// load the next page once the footer is the last visible row
		boolean atFooter = false;
		// A failure while locating the footer is swallowed and leaves atFooter false.
		try {
			if (view.getPositionForView(footerView) == view
					.getLastVisiblePosition())
				atFooter = true;
		} catch (Exception ex) {

		}
		// The loading flag keeps repeated scroll events from requesting the same page twice.
		if (atFooter && !loading) {
			loading = true;
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在加载...");
			page++;
			// Page is raised first, so pageLoader receives the new number, 2 after the first page.
			pageLoader.loadPage(page);
		}

	}
}
