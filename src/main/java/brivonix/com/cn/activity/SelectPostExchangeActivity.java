/*
 * Lets the user pick posts for a points exchange from a paged, pull-to-refresh list. The intent's
 * code chooses the title, and its score and name fill the confirmation shown by the exchange
 * button. Pages are fetched by PostLoadThread with a what code of 1 for the first load, 2 for a
 * pull refresh and 3 for the next page, requested when the footer row scrolls into view; results
 * return through refreshHandler. loadState must be 5 before another page is requested, and
 * loadingMore stops overlapping page loads.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class SelectPostExchangeActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, OnRefreshListener {

	PullToRefreshListView listView;
	int loadState;
	PostAdapter adapter;
	ProgressBar footerProgress;
	TextView footerText;
	Context activityContext;
	private View footerView;
	/**
	 * Starts at 1, is raised before a next-page request and lowered back when that request finds
	 * no network.
	 */
	int pageNumber = 1;
	boolean loadingMore = false;
	List items = new ArrayList();
	Handler refreshHandler = new RefreshHandler(this);
	private Button backButton;
	private TextView titleView;
	private TextView exchangeButton;
	ProgressLayout progressLayout;

	private OptionPickerDialog confirmDialog;
	private String itemName, itemScore;
	/**
	 * "S_S_POST_UP" gives the pin title; any other code gives the highlight title.
	 */
	String actionCode;

	private void initViews() {
		activityContext = this;
		progressLayout = (ProgressLayout) findViewById(R.id.select_exchange_post_progress_layout);
		progressLayout.setCallBack(new SelectPostProgressCallback(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.community_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.community_activity_title);
		if (actionCode.equals("S_S_POST_UP")) {
			titleView.setText("选择要置顶的职位");
		} else {
			titleView.setText("选择要高亮的职位");
		}

		exchangeButton = (TextView) findViewById(R.id.select_exchange_post_button);
		exchangeButton.setOnClickListener(this);
	}

	/**
	 * 读取Intent信息
	 */
	public void readIntentExtras() {
		// getStringExtra returns null for a missing extra; the empty-string fallback applies only
		// when reading throws.
		try {
			actionCode = getIntent().getStringExtra("code");
			itemScore = getIntent().getStringExtra("score");
			itemName = getIntent().getStringExtra("name");
		} catch (Exception e) {
			e.printStackTrace();
			actionCode = "";
			itemScore = "";
			itemName = "";
		}
	}

	/**
	 * 加载职位信息
	 */
	public void loadPosts(int page, Handler handler, int what) {
		// Offline, the request is undone: the footer shows no connection, loadingMore is released
		// and pageNumber steps back, never below 1, undoing the rise made in onScrollStateChanged.
		// Example: page 3 requested offline leaves pageNumber at 2.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loadingMore = false;
			// A pull refresh still stamps the header time and jumps to the top.
			if (what == 2) {
				listView.setLastUpdated("最近更新：" + (new Date()).toLocaleString());
				listView.setSelection(0);
			}
			pageNumber--;
			if (pageNumber < 1) {
				pageNumber = 1;
			}
		} else {
			new PostLoadThread(this, handler, what, page).start();
		}

	}

	/**
	 * 载入数据，绑定监听器
	 */
	public void setupList() {
		footerView = LayoutInflater.from(this).inflate(R.layout.list_more, null);
		footerText = (TextView) footerView.findViewById(R.id.loadmore_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loadmore_footer_progressbar);
		// The adapter shares the items list, so changes to items show after notifyDataSetChanged.
		adapter = new PostAdapter(this, this, items);
		listView = (PullToRefreshListView) findViewById(R.id.select_exchange_post_listview);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Offline, the progress layout gets state 4 and no load starts.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		} else {
			pageNumber = 1;
			loadPosts(pageNumber, refreshHandler, 1);
		}
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		loadPosts(pageNumber, refreshHandler, 2);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.community_back_button) {
			finish();
		} else if (v.getId() == R.id.select_exchange_post_button) {
			// 增加取消和确定对话框
			confirmDialog = new OptionPickerDialog(activityContext, R.style.dialog, "是否确定花费" + itemScore + "积分兑换"
					+ itemName, "取消", "确定", new PostExchangeConfirmListener(this));
			confirmDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_exchange_post);
		readIntentExtras();
		initViews();
		setupList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is skipped and the adapter index is position - 1, so list row 1 toggles item
		// 0; taps on the footer are ignored.
		if (position != 0 && view != footerView) {
			adapter.toggleItem(position - 1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// setOnScrollListener(this) routes scroll events here, so they are passed back to the
		// list's own handlers.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		/* 数据为空--不用继续下面代码了 */
		if (items.size() == 0) {
			return;
		}
		/* 判断是否滚到最后一行 */
		boolean isLastRow = false;
		try {
			// Any exception counts as not being at the last row.
			if (view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
				isLastRow = true;
			}
		} catch (Exception e) {
		}
		// A next-page request needs loadState 5, the footer in view and no load in progress.
		if (isLastRow && loadState == 5) {
			if (!loadingMore) {
				loadingMore = true;
				listView.setTag(Integer.valueOf(7));
				footerText.setText("载入中...");
				footerProgress.setVisibility(View.VISIBLE);
				pageNumber++;
				loadPosts(pageNumber, refreshHandler, 3);
			}
		}

	}
}
