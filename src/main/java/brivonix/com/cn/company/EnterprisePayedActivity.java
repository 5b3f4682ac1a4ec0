/*
 * Shows a paged, pull-to-refresh list of paid records with a title-bar filter popup over five
 * record kinds. onCreate builds the views, sets packageId and calls initList, which starts the
 * first load when a network is present. Every load goes through loadData. Online, it hands the
 * page and action to a PayedListThread that reports to the shared handler. Offline, it rolls page
 * back and shows a no-network footer. Pull-to-refresh restarts at page 1 with action 2, and
 * scrolling to the footer advances page with action 3, while the loading flag keeps only one
 * load-more pending.
 */
package brivonix.com.cn.company;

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
import java.util.Date;
import java.util.List;

import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.adapter.PayedRecordAdapter;
import brivonix.com.cn.util.FilterDialog;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class EnterprisePayedActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, OnRefreshListener {
	private Button backButton;
	protected ProgressLayout progressLayout;
	TextView titleText;

	FilterDialog popupMenu;
	PayedFilterAdapter popupAdapter;
	/**
	 * Index of the chosen filter row; it is passed to popupAdapter each time the popup opens so
	 * that row is marked.
	 */
	int selectedIndex = 0;

	int page = 1;
	/**
	 * Set when a load-more starts and cleared on the offline path, so a second scroll cannot start
	 * a parallel request.
	 */
	boolean loading = false;
	
	List items = new ArrayList();
	PayedRecordAdapter adapter;

	/**
	 * Five codes, the same count as the labels initViews adds to recordTypes, in the same order.
	 */
	String[] types = { "-1", "3", "4", "5", "9,10" };
	ArrayList recordTypes = new ArrayList();
	String packageId;

	PullToRefreshListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * The offline branch of loadData sets this to 5, and onScrollStateChanged only starts a
	 * load-more while it equals 5.
	 */
	int loadState;
	
	public void initViews() {
		progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
		progressLayout.setCallBack(new PayedProgressCallBack(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.list_back_button);
		titleText = (TextView) findViewById(R.id.list_title_text);
		titleText.setText("全部记录");

		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);

		recordTypes.add("全部记录");
		recordTypes.add("会员套餐记录");
		recordTypes.add("简历下载套餐记录");
		recordTypes.add("职位发布套餐记录");
		recordTypes.add("职位推广记录");
		popupAdapter = new PayedFilterAdapter(this);
	}

	Handler handler = new PayedListHandler(this);

	/**
	 * action tells the caller apart: 1 is the first load or a reload, 2 is pull-to-refresh and 3
	 * is load-more. Offline, nothing is fetched and only the footer and paging state change.
	 */
	public void loadData(final int pageIndex, final Handler handler, final int action) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// A failed pull-to-refresh must still close its header and return to the top, or the
			// header stays in its refreshing state.
			if (action == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This undoes the increment made before a load-more, so scrolling from page 1 to 2
			// while offline brings page back to 1. After onRefresh sets page to 1, the decrement
			// gives 0 and the clamp restores 1.
			page--;
			if (page < 1)
				page = 1;
		} else {
			new PayedListThread(this, handler, action, pageIndex).start();
		}
	}

	public void reload() {
		progressLayout.setProgress(0);
		page = 1;
		loadData(page, handler, 1);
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
		adapter = new PayedRecordAdapter(this, items);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// The footer is added before setAdapter because older ListView versions reject footers
		// added after an adapter is set.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_back_button:
			finish();
			break;
		case R.id.list_title_text:
			popupMenu = new FilterDialog(this, R.layout.filter_dialog);
			ListView lst = (ListView) popupMenu.getLayoutView().findViewById(R.id.filter_list);
			lst.setAdapter(popupAdapter);
			lst.setOnItemClickListener(new PayedFilterItemClickListener(this));
			popupMenu.showBelow(titleText, R.id.filter_list);
			// The selection is set and the adapter invalidated after the popup is shown, so the
			// rows redraw with the current choice marked.
			popupAdapter.setSelectedIndex(selectedIndex);
			popupAdapter.notifyDataSetInvalidated();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_paylist);
		initViews();
		// This is set between initViews and initList, before initList can start the first load.
		packageId = "-1";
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
		// With no rows yet there is nothing to page after; the first page comes from initList or a
		// refresh.
		if (items.size() == 0)
			return;
		boolean end = false;
		try {
			// If getPositionForView throws for the footer, end stays false and no page is
			// requested.
			end = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception ex) {
		}
		if (end && loadState == 5 && !loading) {
			loading = true;
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// The next page is requested here, and loadData lowers it again if the network is
			// down.
			page++;
			loadData(page, handler, 3);
		}
	}
}
