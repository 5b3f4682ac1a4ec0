/*
 * Shows a paged, pull-to-refresh list of points details. initViews sets up the progress layout and
 * title. initList builds the footer and list and requests page 1 when online. loadData either
 * starts an IntegralDetailThread that posts to the shared handler or, when offline, writes a
 * no-network footer and steps page back. A load-more starts on scroll when the footer is the last
 * visible row, loadState is 5 and no load is pending.
 */
package brivonix.com.cn.company;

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

import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class IntegralDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	int page = 1;
	boolean loading = false;

	private Button backButton;
	private TextView titleText;

	List items = new ArrayList();

	PullToRefreshListView listView;
	int loadState;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	ProgressLayout progressLayout;

	LayoutInflater inflater;
	Context context;
	IntegralDetailAdapter adapter;

	public void initViews() {
		progressLayout = (ProgressLayout) findViewById(R.id.integral_progress_layout);
		progressLayout.setCallBack(new IntegralProgressCallBack(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.common_back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("积分明细");
	}

	Handler handler = new IntegralDetailHandler(this);

	/**
	 * action is 1 for the first load, 2 for pull-to-refresh and 3 for load-more.
	 */
	public void loadData(final int pageIndex, final Handler handler, final int action) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			this.footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// An offline pull-to-refresh still closes the header with a time stamp and scrolls to
			// the top.
			if (action == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This rolls back the page raised by load-more. The clamp keeps a refresh from page 1
			// at 1, not 0.
			page--;
			if (page < 1)
				page = 1;
		} else {
			new IntegralDetailThread(this, handler, action, pageIndex).start();
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(page, handler, 2);
	}

	public void initList() {
		footerView = LayoutInflater.from(this).inflate(R.layout.progress_layout, null);
		footerText = (TextView) footerView.findViewById(R.id.progress_info);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		adapter = new IntegralDetailAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.integra_detail_list);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// At start with no network, the progress layout shows state 4 and nothing is fetched.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		} else {
			page = 1;
			loadData(page, handler, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_button:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_detail);
		inflater = LayoutInflater.from(this);
		context = this;
		initViews();
		initList();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps on position 0 and on the footer row are ignored.
		if (position == 0)
			return;
		if (view == footerView)
			return;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Load-more is only offered once items holds at least one entry.
		if (items.size() == 0)
			return;
		boolean end = false;
		try {
			// A throw from getPositionForView leaves end false.
			end = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception ex) {
		}
		if (end && loadState == 5 && !loading) {
			loading = true;
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// The page is raised before the request, and loadData lowers it again if offline.
			page++;
			loadData(page, handler, 3);
		}
	}
}
