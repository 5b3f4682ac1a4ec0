/*
 * Lets the user pick one of their job posts to promote under the package id taken from the
 * launching intent, then opens the payment screen for that post. Pages load on PositionLoadThread,
 * which reports to handler, a PositionHandler built with this activity. loadType tells loads
 * apart: 1 is the first load, 2 a pull-to-refresh from page 1, and 3 the next page. A next-page
 * load starts only when the footer row scrolls into view, loadState is 5 and no load is running.
 */
package brivonix.com.cn.company;

import android.content.Intent;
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
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.adapter.PositionAdapter;
import brivonix.com.cn.model.JobPost;
import brivonix.com.cn.vas.PayforPosPopularize;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class SelPopularizePosActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	
	private Button backButton;
	private TextView titleText;
	PullToRefreshListView listView;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int loadState;
	PositionAdapter adapter;
	protected String packageId;
	ProgressLayout progressLayout;
	
	private void initViews() {
		progressLayout = (ProgressLayout)findViewById(R.id.progress_show);
		progressLayout.setCallBack(new PositionProgressCallBack(this));
		progressLayout.setProgress(0);
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText("选择要推广的职位");
	}
	
	/**
	 * getStringExtra returns null when the extra is absent, so packageId can be null as well as
	 * the empty string set when reading the intent throws.
	 */
	public void readPackageId() {
		try {
			Intent launchIntent = this.getIntent();
			packageId = launchIntent.getStringExtra("packageId");
		} catch (Exception ex) {
			ex.printStackTrace();
			packageId = "";
		}
	}
	
	/**
	 * One-based page counter: moved forward before a next-page load and moved back by
	 * loadPositions when that load cannot start.
	 */
	int pageIndex = 1;
	boolean loading = false;
	
	/**
	 * Offline, no thread starts; the footer shows the no-connection text and loadState becomes 5,
	 * so a later scroll to the footer can retry. The page is rolled back, e.g. 3 after a scroll
	 * returns to 2, while a refresh at page 1 drops to 0 and is clamped to 1.
	 */
	public void loadPositions(int page, Handler handler, int loadType) {
		if(!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// Only a pull-to-refresh gets the last-updated stamp and is scrolled back to the top.
			if(loadType == 2) {
				listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			pageIndex--;
			if(pageIndex < 1)
				pageIndex = 1;
		}else {
			new PositionLoadThread(this, handler, loadType, page).start();
		}
	}
	
	List positions = new ArrayList();
	Handler handler = new PositionHandler(this);
	
	/**
	 * The footer is added before setAdapter, which older ListView versions require.
	 */
	public void initListView() {
		footerView = LayoutInflater.from(this).inflate(R.layout.footerview, null);
		footerText = (TextView)footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.progressbar);
		adapter =new PositionAdapter(this, positions);
		listView = (PullToRefreshListView)findViewById(R.id.popularize_pos_list);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// Offline at start, the progress layout shows state 4 and no load is queued.
		if(!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);//网络无连接
		} else {
			pageIndex = 1;
			loadPositions(pageIndex, handler, 1);
		}
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadPositions(pageIndex, handler, 2);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_popularize_pos);
		readPackageId();
		initViews();
		initListView();
	}

	@Override
	public void onItemClick(AdapterView <?> parent, View view, int position,
			long id) {
		// Row 0 is not a post and rows are offset by one against positions, so tapped row 3 reads
		// positions.get(2).
		if(position == 0 || view == footerView)
			return;
		JobPost jobPost = (JobPost)positions.get(position - 1);
		Intent i = new Intent(this, PayforPosPopularize.class);
		i.putExtra("packageId", packageId);
		i.putExtra("posId", jobPost.getId());
		startActivity(i);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded because this activity, not the list, is registered as the list's scroll
		// listener.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		if(positions.size() == 0) {
			return;
		}
		boolean scrollEnd = false;
		// If the lookup throws, scrollEnd stays false and no page is requested.
		try {
			if(view.getPositionForView(footerView) == view.getLastVisiblePosition())
				scrollEnd = true;
		} catch(Exception ex) {
			
		}
		if(scrollEnd && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageIndex++;
			loadPositions(pageIndex, handler, 3);
		}
	}
}
