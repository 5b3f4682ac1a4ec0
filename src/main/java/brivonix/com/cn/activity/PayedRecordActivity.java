/*
 * Lists the user's payment records in a pull-to-refresh list with a footer for loading more.
 * loadRecords either reports the offline state directly or starts a RecordLoadTask thread with
 * RecordHandler. It uses action 1 for the first load, 2 for a pull refresh and 3 for the next
 * page. Scroll events are forwarded to the PullToRefreshListView before the paging check.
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
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

/**
 * 支付记录Activity
 * 
 */
public class PayedRecordActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, OnRefreshListener {
	protected RecordAdapter adapter;
	private TextView titleText;
	private Button backButton;
	PullToRefreshListView listView;
	private View emptyView;
	TextView totalText;
	TextView amountText;
	/**
	 * Paging in onScrollStateChanged requires this to be 5; the offline branch of loadRecords sets
	 * that value.
	 */
	int loadState;
	int pageIndex = 1;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	boolean loadingMore = false;
	Context context = this;
	String keyword = "";
	String status = "";

	Handler handler = new RecordHandler(this);
	protected List records = new ArrayList();
	protected ProgressLayout progressLayout;

	/**
	 * Expects setContentView to have run already; the progress layout starts at 0 with its
	 * callback attached.
	 */
	public void initViews() {
		progressLayout = (ProgressLayout) this
				.findViewById(R.id.progress_layout);
		progressLayout.setCallBack(new PayedRecordProgressCallback(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("支付记录");
		emptyView = findViewById(R.id.empty_view);
		totalText = (TextView) findViewById(R.id.total_text);
		amountText = (TextView) findViewById(R.id.amount_text);
	}

	/**
	 * When offline, it ends any load-more, shows the message in the footer and, for a pull
	 * refresh, stamps the update time and scrolls to the top. pageIndex is stepped back to undo
	 * the caller's increment but never goes below 1: a failed load of page 3 returns it to 2, and
	 * a refresh at page 1 stays at 1.
	 */
	public void loadRecords(int index, Handler handler, int action) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.loadState = 5;
			this.footerProgress.setVisibility(View.GONE);
			this.footerText.setText("网络无连接");
			loadingMore = false;
			if (action == 2) {
				this.listView.setLastUpdated("最近更新："
						+ new Date().toLocaleString());
				this.listView.setSelection(0);
			}
			pageIndex--;
			if (pageIndex < 1) {
				pageIndex = 1;
			}
			return;
		}
		RecordLoadTask loadTask = new RecordLoadTask(this, handler, action,
				index);
		loadTask.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_layout);
		initViews();
		initListView();
	}

	/**
	 * The footer is attached before setAdapter. When offline, the progress layout is set to 4 and
	 * nothing loads; otherwise page 1 is requested with action 1.
	 */
	public void initListView() {

		footerView = LayoutInflater.from(this).inflate(R.layout.footer_layout,
				null);
		footerText = (TextView) footerView.findViewById(R.id.loading_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.loading_progress);
		adapter = new RecordAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.progressLayout
					.setProgress(4);
		} else {
			pageIndex = 1;
			loadRecords(pageIndex, handler, 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position != 0 && view == footerView) {
		}
	}

	@Override
	public void onRefresh() {
		// A pull refresh always restarts at page 1 with action 2.
		pageIndex = 1;
		loadRecords(pageIndex, handler, 2);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so that the pull-to-refresh list sees every scroll event.
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded first; the next page is then requested only when records exist, the footer is
		// the last visible row, loadState is 5 and no load-more is running. An exception from
		// getPositionForView counts as not being at the bottom.
		this.listView.onScrollStateChanged(view, scrollState);
		if (records.size() != 0) {
			boolean scrolledToLastItem = false;
			try {
				int position = view.getPositionForView(footerView);
				scrolledToLastItem = position == view.getLastVisiblePosition() ? true
						: false;
			} catch (Exception ex) {
			}
			// 判断滚动到底部
			if (scrolledToLastItem && loadState == 5 && !loadingMore) {
				// pageIndex is advanced before the request, so loadRecords can step it back if the
				// device is offline.
				this.listView
						.setTag(Integer.valueOf(7));
				this.footerText.setText("载入中...");
				this.footerProgress.setVisibility(View.VISIBLE);
				pageIndex++;
				loadRecords(pageIndex, handler, 3);
			}

		}
	}

}
