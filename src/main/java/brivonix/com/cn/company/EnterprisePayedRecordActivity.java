/*
 * Lists payment records for one package in a paged, pull-to-refresh list. onCreate reads packageId
 * from the starting intent before it builds the views and starts the first load, so the id is set
 * before any PayedRecordThread is created. Every load goes through loadData. Online, it starts a
 * PayedRecordThread that reports to the shared handler. Offline, it shows a no-network footer and
 * steps the page back. Pull-to-refresh reloads page 1, and reaching the footer while scrolling
 * requests the next page, guarded by loading.
 */
package brivonix.com.cn.company;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.adapter.PayedRecordAdapter;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class EnterprisePayedRecordActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, OnRefreshListener {
	private Button backButton;
	protected ProgressLayout progressLayout;
	private TextView titleText;

	private View emptyView;
	private TextView emptyTitle;
	private TextView emptyHint;
	int page = 1;
	boolean loading = false;

	List items = new ArrayList();
	PayedRecordAdapter adapter;

	protected String packageId;

	PullToRefreshListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int loadState;

	/**
	 * Reads the "packageId" extra. If the read throws, packageId becomes an empty string and the
	 * stack trace is printed.
	 */
	private void readPackageId() {
		try {
			packageId = this.getIntent().getStringExtra("packageId");
		} catch (Exception ex) {
			packageId = "";
			ex.printStackTrace();
		}
	}

	public void initViews() {
		progressLayout = (ProgressLayout) findViewById(R.id.payrecord_progress_layout);
		progressLayout.setCallBack(new PayedRecordProgressCallBack(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.common_back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("支付记录");

		emptyView = findViewById(R.id.progress_list_data_null);
		emptyTitle = (TextView) findViewById(R.id.progress_list_data_null_title);
		emptyHint = (TextView) findViewById(R.id.progress_list_data_null_hint);
		// The empty-data placeholder and its title and hint all start hidden.
		emptyView.setVisibility(View.GONE);
		emptyTitle.setVisibility(View.GONE);
		emptyHint.setVisibility(View.GONE);
	}

	Handler handler = new PayedRecordHandler(this);

	/**
	 * action is 1 for the first load, 2 for pull-to-refresh and 3 for load-more. When offline,
	 * this method only updates the footer, loadState, loading and page.
	 */
	public void loadData(final int pageIndex, final Handler handler, final int action) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// A pull-to-refresh that cannot run still has to finish its header with a time stamp
			// and scroll the list to the top.
			if (action == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// page never goes below 1. A refresh sets page to 1, the decrement makes it 0, and the
			// clamp puts it back to 1.
			page--;
			if (page < 1)
				page = 1;
		} else {
			new PayedRecordThread(this, handler, action, pageIndex).start();
		}
	}

	public void initList() {
		footerView = LayoutInflater.from(this).inflate(R.layout.progress_layout, null);
		footerText = (TextView) footerView.findViewById(R.id.progress_info);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		adapter = new PayedRecordAdapter(this, items);
		listView = (PullToRefreshListView) findViewById(R.id.payed_list);
		// The footer is added before setAdapter, as older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		} else {
			page = 1;
			loadData(page, handler, 1);
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(page, handler, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_payrecord);
		// This must run before initList, because initList may start the first load.
		readPackageId();
		initViews();
		initList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// With no rows there is nothing to page after.
		if (items.size() == 0) {
			return;
		}
		boolean end = false;
		try {
			// If getPositionForView throws, end stays false and no page is requested.
			end = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception ex) {
		}
		// A load-more needs three things: the footer as the last visible row, loadState at 5 from
		// the offline branch, and no load already pending.
		if (end && loadState == 5 && !loading) {
			loading = true;
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadData(page, handler, 3);
		}
	}
}
