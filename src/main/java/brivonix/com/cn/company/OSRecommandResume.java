/*
 * Lists recommended resumes in a paged, pull-to-refresh list with a title-bar filter popup. At
 * start, when online, initList runs a JobCategoryTask rather than loading resumes directly;
 * offline, it sets the progress layout to state 4. Every resume load goes through loadData.
 * Online, it starts a ResumeListThread that reports to the shared handler. Offline, it shows a
 * no-network footer and steps page back. Pull-to-refresh only reloads once jobType, keyword and
 * region all hold text, and tapping a row opens ResumeDetailActivity for the matching entry in
 * resumes.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import brivonix.com.cn.adapter.ResumeListAdapter;
import brivonix.com.cn.model.ResumeItem;
import brivonix.com.cn.util.FilterDialog;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class OSRecommandResume extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	int page = 1;
	boolean loading = false;
	private Button backButton;
	TextView titleText;
	
	PullToRefreshListView listView;
	int loadState;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	protected ProgressLayout progressLayout;

	
	ResumeListAdapter adapter;
	
	/**
	 * These three filters start empty, and onRefresh fetches nothing until all three are
	 * non-empty.
	 */
	protected String jobType = "";
	protected String region = "";
	protected String keyword = "";
	int pageOffset = 1;
	
	FilterDialog popupMenu;
	private ResumeFilterAdapter popupAdapter;
	/**
	 * The filter entries; the title popup only opens when this list holds at least one item.
	 */
	ArrayList menuItems = new ArrayList();
	
	private Context context = this;
	List resumes = new ArrayList();
	
	public void initViews() {
		progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

		progressLayout.setCallBack(new ResumeProgressCallBack(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.list_back_button);
		titleText = (TextView) findViewById(R.id.list_title_text);
		// Initial title text, shown until other code replaces it.
		titleText.setText("暂无职位");
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		popupAdapter = new ResumeFilterAdapter(this);
	}

	Handler handler = new ResumeListHandler(this);

	/**
	 * action is 1 for the first load, 2 for pull-to-refresh and 3 for load-more.
	 */
	public void loadData(final int pageIndex, final Handler handler, final int action) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// An offline pull-to-refresh still has to close its header and return to the top.
			if (action == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This rolls back the load-more increment. For example, page 3 becomes 2, and a
			// refresh at page 1 drops to 0 and is clamped back to 1.
			page--;
			if (page < 1)
				page = 1;
		} else {
			new ResumeListThread(this, handler, action, pageIndex).start();
		}
	}

	public void initList() {
		footerView = LayoutInflater.from(this).inflate(R.layout.progress_layout, null);
		footerText = (TextView) footerView.findViewById(R.id.progress_info);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		adapter = new ResumeListAdapter(this, resumes);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		}else{
			new JobCategoryTask(this).execute(new Void[0]);
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		if (!"".equals(jobType) && !"".equals(keyword) && !"".equals(region)){
			loadData(page, handler, 2);
		}else{
			// Without all three filters, the header is reset so the pull gesture ends without a
			// request.
			listView.resetHeader();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_back_button:
			finish();
			break;
		case R.id.list_title_text:
			// A null or empty menuItems makes a title tap do nothing.
			if(!(menuItems == null || menuItems.size() <= 0)){
				popupMenu = new FilterDialog(this, R.layout.filter_dialog);
				ListView lst = (ListView) popupMenu.getLayoutView().findViewById(R.id.filter_list);
				lst.setAdapter(popupAdapter);
				lst.setOnItemClickListener(new ResumeFilterItemClickListener(this));
				popupMenu.showBelow(titleText, R.id.filter_list);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_list);
		initViews();
		initList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row 0 holds no resume, so list position p maps to resumes index p - 1. For example,
		// tapping position 3 opens resumes.get(2).
		if (position == 0)
			return;
		if (view == footerView)
			return;
		Intent intent = new Intent(context, ResumeDetailActivity.class);
		intent.putExtra("resumeId", ((ResumeItem) resumes.get(position-1)).getResumeId());
		intent.putExtra("name", ((ResumeItem) resumes.get(position-1)).getName());
		intent.putExtra("type", "search");
		startActivity(intent);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Load-more needs at least one resume already in the list.
		if (resumes.size() == 0)
			return;
		boolean end = false;
		try {
			// If getPositionForView throws, end stays false and nothing is requested.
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
			// The page is raised before the request, and loadData lowers it again when there is no
			// network.
			page++;
			loadData(page, handler, 3);
		}
	}
}
