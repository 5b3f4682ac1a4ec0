/*
 * Shows a paged, pull-to-refresh list of people for the personId passed in the intent. onCreate
 * reads the id, prepares the image loader, builds the views and starts the first load. loadData
 * either handles the offline case itself or hands the activity, handler, mode and page to a
 * background thread. The activity shares page, loading, loadState and dataList with that thread
 * and with dataHandler. Pulling down reloads page 1. Scrolling the footer into view requests the
 * next page, and tapping a row opens that person's detail page.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class HeSheAttentionActivity extends BaseActivity implements 
	View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	protected Context context;
	
	// 返回按钮
	private Button backButton;
	
	// 标题
	private TextView titleView;
	
	// 内容列表
	protected PullToRefreshListView listView;
	protected AttentionListAdapter adapter;
	
	// 加载进度条
	protected ProgressLayout progressLayout;
	
	// 列表底部
	int loadState;
	/**
	 * The footer row shows load-more progress or the offline message under the list.
	 */
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	// 图片加载器
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	// Ta的id
	protected String personId;
	
	protected int startIndex = 0; 
	int page = 1;
	/**
	 * This flag stops a second load-more while one is running; loadData clears it when there is no
	 * network.
	 */
	boolean loading = false;
	/**
	 * onItemClick reads entries as AttentionPerson, and list positions are shifted by one against
	 * this list.
	 */
	protected ArrayList dataList = new ArrayList();
	
	private void initImageLoader() {
	    imageLoader = ImageLoader.getInstance();
	    // init is called on the shared ImageLoader singleton each time this activity is created.
	    imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	    
		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageOnLoading(R.drawable.item_default_icon)
			.showImageForEmptyUri(R.drawable.item_default_icon)
			.showImageOnFail(R.drawable.item_default_icon)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}
	
	/**
	 * 获取跳转该页面时，传递过来的用户ID
	 */
	public void loadPersonId() {
		try {
			Intent intent = this.getIntent();
			// getStringExtra yields null when the extra is absent; the empty-string fallback
			// applies only when an exception is thrown.
			personId = intent.getStringExtra("personId");
		} 
		catch (Exception e) {
			e.printStackTrace();
			personId = "";
		}
	}
	
	/**
	 * 加载数据，loadWhat为1时首次载入，2时下拉刷新，3时加载更多
	 */
	public void loadData(final int page, final Handler handler, final int loadWhat) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// When offline, loadState becomes 5, which onScrollStateChanged treats as permission
			// to retry once the footer is seen again.
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// A pull-to-refresh must close its header here, because no thread will run to finish
			// it.
			if(loadWhat == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This undoes the page++ made before a load-more, with a floor of 1: page 3 falls back
			// to 2, while a refresh at page 1 drops to 0 and is reset to 1.
			if(--this.page < 1)
				this.page = 1;
			return;
		}
		
		// Every caller in this class passes dataHandler as the handler.
		Thread backgroundThread = new AttentionLoadThread(this, handler, loadWhat, page);
		backgroundThread.start();
	}
	
	/**
	 * 初始化页面控件
	 */
	public void initViews() {
		context = this;
		
		// 初始化返回按钮
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		
		// 初始化标题
		titleView = (TextView)findViewById(R.id.titleTextView);
		titleView.setText("关注的人");
		
		// 初始化加载进度条
		progressLayout = (ProgressLayout)findViewById(R.id.progressLayout1);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new AttentionProgressCallback(this));
		
		// 初始化列表底部
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.textView2);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.progressBar2);
		
		// 初始化列表
		listView = (PullToRefreshListView)findViewById(R.id.refreshListView);	
		// The footer is added before setAdapter, which older ListView versions require for a
		// footer to show.
		listView.addFooterView(footerView);
		
		adapter = new AttentionListAdapter(this);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		
		// 判断网络情况
		if (!NetworkUtils.isNetworkAvailable(this))
			progressLayout.setProgress(4);
		else {
        	// 加载数据
        	page = 1;
        	// The first load uses mode 1. When offline, the progress layout is set to state 4
        	// instead and nothing is requested.
        	loadData(page, dataHandler, 1);
		}
	}
	
	/**
	 * This is built during field initialisation with this activity, so it exists before onCreate
	 * reaches initViews.
	 */
	Handler dataHandler = new AttentionDataHandler(this);
	

	/*
	 * 继承的监听接口对应的方法
	 */
	

	@Override
	public void onRefresh() {
		page = 1;
		// A refresh always restarts from page 1 in mode 2.
		loadData(page, dataHandler, 2);	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回按钮
			case R.id.backButton:
				finish();
				break;				
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attentionlist);
		
		// 初始化ID
		loadPersonId();
		
		// 初始化图片加载器
		initImageLoader();
		
		// 初始化控件和数据
		initViews();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Footer taps and position 0 are ignored. Other positions are shifted by one, so position
		// 1 opens dataList index 0.
		if(view != footerView && position != 0) {
			Intent intent = new Intent(this, UserDetailActivity.class);
			intent.putExtra("personId", ((AttentionPerson)dataList.get(position - 1)).id);
			intent.putExtra("personName", ((AttentionPerson)dataList.get(position - 1)).name);
			intent.putExtra("personHead", ((AttentionPerson)dataList.get(position - 1)).head);
			startActivity(intent);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		
		// With nothing loaded yet there is no page to continue from.
		if(dataList.size() == 0)
			return;
		
		boolean isFooterVisible = false;
		try {
			// Any exception from the position lookup is swallowed and leaves isFooterVisible
			// false.
			if(view.getPositionForView(footerView) == view.getLastVisiblePosition())
				isFooterVisible = true;
        }
        catch(Exception ignored) {
        	
        }
		
		// Load-more fires only when the footer is the last visible row, the last attempt left
		// loadState at 5 and no load is running. page is advanced first and rolled back by
		// loadData if offline.
		if(isFooterVisible && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadData(page, dataHandler, 3);
		}
	}
}
