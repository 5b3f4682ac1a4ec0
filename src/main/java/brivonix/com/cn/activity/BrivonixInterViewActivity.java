/*
 * Shows interview invitations in a pull-to-refresh list that loads pages one at a time. Each load
 * runs in InterViewLoadThread, which is given the handler and an origin type: 1 for the first
 * load, 2 for a pull refresh and 3 for the next page on scroll. pageNumber, loading and listState
 * are shared by the scroll, refresh and offline paths. A scroll fetches more only when the footer
 * is visible, listState is 5 and no load is running. Tapping a row opens the detail page with that
 * item's memReply text.
 */
package brivonix.com.cn.activity;

import android.content.Context;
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

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.model.PostItem;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class BrivonixInterViewActivity extends BaseActivity implements View.OnClickListener,
														AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener{

	private Button backButton; //返回按钮
	private TextView titleView;//标题
	
	protected ProgressLayout progressLayout; //显示载入程序加载状态的控件
	
	InterViewAdapter adapter;
	PullToRefreshListView listView; //显示面试邀请列表
	
	/**
	 * Only the value 5 lets a scroll to the footer fetch the next page. The offline path sets it
	 * to 5 so a later scroll can retry.
	 */
	int listState; //列表状态，控制何时滚动加载
	
	private View footerView;//列表底部视图
	TextView footerText;//列表底部提示文字
	ProgressBar footerProgress;	//滚动加载进度图

	Context context;
	int pageNumber = 1; //表示当前是第几页
	/**
	 * Set before a scroll load starts, so further scroll events cannot start a second load.
	 */
	boolean loading = false; //正判断加载是否正在进行
	
	ArrayList interviews = new ArrayList();
	
	Handler handler = new InterViewHandler(this);
	
	/**
	 * Sets the layout itself, so it must run before initListView looks up the list and footer.
	 */
	private void initViews() {
		setContentView(R.layout.wb_interview_list_view);//绑定布局界面
		
		backButton = (Button) findViewById(R.id.top_bar_com_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_bar_com_title);
		titleView.setText("面试邀请");
		
		progressLayout = (ProgressLayout) findViewById(R.id.interview_progress_layout);
		progressLayout.setCallBack(new InterViewProgressCallback(this));
		progressLayout.setProgress(0);
	}
	
	/**
	 * When offline at start, the progress layout is set to 4 and no load is tried. Otherwise page
	 * 1 is loaded with origin type 1.
	 */
	public void initListView() {
		footerView = LayoutInflater.from(this).inflate(R.layout.wb_post_list_footer,null);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		
		adapter = new InterViewAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.wb_post_list_listview);
		listView.setAdapter(adapter);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		
		if(!NetworkUtils.isNetworkAvailable(this))
			progressLayout.setProgress(4);
		else
			loadInterviewPage(pageNumber, handler, 1);
	}
	
	
	/**
	 * When offline, it resets the footer, clears loading and undoes the page increment made by a
	 * scroll, never going below 1. For example, a scroll from page 2 asks for page 3 and falls
	 * back to 2, while a refresh at page 1 drops to 0 and is clamped back to 1. For a refresh it
	 * also stamps the update time and returns to the top.
	 */
	public void loadInterviewPage( int pageNumber, Handler handler, int orginType) {//加载面试记录页
		if (!NetworkUtils.isNetworkAvailable(this)) {
			listState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
	
			if (orginType == 2) {
				listView.setLastUpdated("最近更新：" + new Date().toLocaleString());//更新刷新完成时间
				listView.setSelection(0);
			}
			this.pageNumber--;
			if (this.pageNumber < 1) {
				this.pageNumber = 1;
			}
		} else {
			InterViewLoadThread interViewLoadThread = new InterViewLoadThread(this, handler, orginType);
			interViewLoadThread.start();
		}
	}
	
	protected void openInterviewDetail(PostItem postItem){
		if (postItem != null) {
			Intent intent = new Intent(this,BrivonixInterViewDetailActivity.class);
			intent.putExtra("memReply", postItem.getMemReply());
			startActivity(intent);
		}
	}
	
	@Override
	public void onRefresh() {//从第一页重新加载
		pageNumber = 1;
		loadInterviewPage(pageNumber, handler, 2);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.top_bar_com_back_button:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;

		initViews();
		initListView();//初始化列表控件
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0 && view != footerView) {//第1项为“最近更新：刚刚”栏目
			int pos = position - 1;//“最近更新：刚刚”栏目占了一项，因此，点击第position项，其实点击的是数组的第postion - 1项
			// For example, tapping position 3 reads interviews index 2.
			PostItem postItem = (PostItem) interviews.get(pos);
			this.openInterviewDetail(postItem);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Passes each scroll event on to the list so the list's own handler still sees it.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		if(interviews.size() == 0)//列表为空时不做滚动加载
			return;
		boolean scrollEnd = false;//记录是否已滚动到最底部
		try {
		// The footer counts as reached when it is the last visible position. Any exception from
		// this lookup leaves scrollEnd false.
		if (view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
			scrollEnd = true;
		}
		} catch(Exception e) { }
		if (scrollEnd && listState == 5 && !loading) {
			loading = true;
			listView.setTag(7);

			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);

			// The page is advanced before the load, and the offline path steps it back.
			pageNumber++;
			loadInterviewPage(pageNumber, handler, 3);

		}
	}
}
