/*
 * Shows a paged, pull-to-refresh list of fans for the personId passed in the intent. The layout
 * and row handling are the same as the attention list. onCreate reads the id, prepares the image
 * loader, builds the views and starts the first load. loadData handles the offline case itself, or
 * starts a FansLoadThread with the activity, handler, mode and page. page, loading, loadState and
 * dataList are shared with that thread and with dataHandler. Pulling down reloads page 1, reaching
 * the footer requests the next page, and tapping a row opens the user detail page.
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

public class HisHerFansActivity extends BaseActivity implements 
	View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	protected Context context;
	
	// 返回按钮
	private Button backButton;
	
	// 标题
	private TextView titleView;
	
	// 内容列表
	protected PullToRefreshListView listView;
	protected FansListAdapter adapter;
	
	// 加载进度条
	protected ProgressLayout progressLayout;
	
	// 列表底部
	int loadState;
	/**
	 * The footer row under the list shows load-more progress or the offline message.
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
	 * This guard keeps a load-more from starting twice; loadData resets it when offline.
	 */
	boolean loading = false;
	/**
	 * Entries are read as AttentionPerson in onItemClick, one position below their list row.
	 */
	protected ArrayList dataList = new ArrayList();
	
	private void initImageLoader() {
	    imageLoader = ImageLoader.getInstance();
	    // init runs on the shared ImageLoader singleton every time this activity is created.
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
			// An absent extra gives null; "" is only used if reading the intent throws.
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
			// When offline, loadState becomes 5, which lets onScrollStateChanged retry once the
			// footer is visible again.
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// For a pull-to-refresh the header is closed here, since no background thread will
			// finish it.
			if(loadWhat == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This reverses the page++ made before a load-more, with a floor of 1: page 4 returns
			// to 3, and a refresh at page 1 goes to 0 and is reset to 1.
			if(--this.page < 1)
				this.page = 1;
			return;
		}
		
		// Each caller in this class supplies dataHandler here.
		Thread backgroundThread = new FansLoadThread(this, handler, loadWhat, page);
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
		titleView.setText("Ta的粉丝");
		
		// 初始化加载进度条
		progressLayout = (ProgressLayout)findViewById(R.id.progressLayout1);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new FansProgressCallback(this));
		
		// 初始化列表底部
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.textView2);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.progressBar2);
		
		// 初始化列表
		listView = (PullToRefreshListView)findViewById(R.id.refreshListView);	
		// The footer must be attached before setAdapter for it to appear on older ListView
		// versions.
		listView.addFooterView(footerView);
		
		adapter = new FansListAdapter(this);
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
        	// The initial load is mode 1. Without network the progress layout gets state 4 and no
        	// thread starts.
        	loadData(page, dataHandler, 1);
		}
	}
	
	/**
	 * This is created at field initialisation with this activity, before onCreate runs initViews.
	 */
	Handler dataHandler = new FansDataHandler(this);
	

	/*
	 * 继承的监听接口对应的方法
	 */
	

	@Override
	public void onRefresh() {
		page = 1;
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
		// The attention list layout is reused, so the same view ids are looked up.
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
		// The footer and position 0 are skipped. Other rows map to dataList index position - 1, so
		// position 2 opens index 1.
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
		
		// With nothing loaded there is no page to continue from.
		if(dataList.size() == 0)
			return;
		
		boolean isFooterVisible = false;
		try {
			// An exception from the lookup is ignored and the footer counts as not visible.
			if(view.getPositionForView(footerView) == view.getLastVisiblePosition())
				isFooterVisible = true;
        }
        catch(Exception ignored) {
        	
        }
		
		// This needs the footer as the last visible row, loadState 5 from the last attempt, and no
		// load running. page is bumped first and restored by loadData if offline.
		if(isFooterVisible && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadData(page, dataHandler, 3);
		}
	}
}
