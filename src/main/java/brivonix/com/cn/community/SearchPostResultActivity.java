/*
 * Shows a paged pull-to-refresh list of posts for a search, using the keywords and block passed in
 * the intent, and opens PostDetailActivity with the tapped post. onCreate sets up the image
 * loader, reads the extras and builds the views, and building the views starts loading page 1 when
 * online. loadPage either shows the offline footer and steps the page counter back, or starts a
 * SearchPostLoadThread that reports to the activity's handler. Pull-to-refresh restarts at page 1
 * and reaching the footer fetches the next page. Leaving by the back button or system back sets
 * RESULT_OK. addTagIcons rebuilds a row's strip of flag icons.
 */
package brivonix.com.cn.community;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.bean.ZhiyouBlockBean;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class SearchPostResultActivity extends BaseActivity implements View.OnClickListener,
	AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	
	protected Context context;
	protected TextView titleView;
	protected String keywords;
	protected ZhiyouBlockBean block;
	protected LayoutInflater inflater;
	private Button backButton;
	protected int count = 0;
	private View footerView;
	/**
	 * loadPage sets this to 5 when offline, and the scroll listener only loads another page while
	 * it equals 5.
	 */
	int loadState; //加载状态
	TextView footerText;
	ProgressBar footerProgress;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	protected PullToRefreshListView listView;
	protected SearchPostAdapter adapter;
	protected ProgressLayout progressLayout;
	
	int page = 1; //列表页码
	boolean loading = false; //防止用户连续向下滑动造成连续获取导致错误的处理
	/**
	 * Indexed by list position minus one in onItemClick, because position 0 is the refresh header.
	 */
	List items = new ArrayList(); //用于页面显示的列表项
	/**
	 * Exists from construction, so it is ready when initViews starts the first load.
	 */
	Handler handler = new SearchPostHandler(this);

	/**
	 * Same loader setup as elsewhere, but the post picture placeholder is used while loading, for
	 * an empty URI and on failure.
	 */
	private void initImageLoader(Activity context) {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.post_picture_default)
				.showImageForEmptyUri(R.drawable.post_picture_default)
				.showImageOnFail(R.drawable.post_picture_default)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Reads only when the intent carries extras; otherwise keywords and block stay null, not
	 * empty. The catch only resets keywords, so block can stay null after a failure such as a bad
	 * cast.
	 */
	public void readIntentExtras() {
		
		try {
			Intent intent = getIntent();
			if(intent.getExtras() != null) {
				keywords = intent.getStringExtra("keywords");
				block = (ZhiyouBlockBean) getIntent().getSerializableExtra("block");
			}
		} catch(Exception e) {
			e.printStackTrace();
			keywords = "";
		}
	}

	//dataSrc: 1 首次加载，2 下拉刷新，3 加载更多
	public void loadPage(final int page, final Handler handler, final int dataSrc) {
		
		// Offline: no thread starts. The footer shows the no-connection text, and loading is
		// cleared so scrolling can retry.
		if(!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// Only a refresh updates the header's last-updated text and jumps back to the first
			// row.
			if(dataSrc == 2) {
				listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			//网络不可用时把页码减回去
			if(--this.page < 1) {
				this.page = 1;
			}
		} else {
			// The thread is given the page argument; callers assign the field before passing it.
			new SearchPostLoadThread(this, handler, dataSrc, page).start();
		}
	}

	/**
	 * Clears the layout, then appends one ImageView with a 3 px left margin for each flag equal to
	 * "1". Flags are checked in the order IsContainsAttach, IsHot, IsNewPosts, IsRecommend,
	 * IsBest, so a post with only IsHot and IsBest set gets two icons in that order.
	 */
	public void addTagIcons(LinearLayout iconLayout, ZhiyouPostBean post) {
		
		if(iconLayout != null) {
			iconLayout.removeAllViews();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 3;
		if(post.getIsContainsAttach().equals("1")) {
			// Uses the context field, which initViews sets, so this method needs initViews to have
			// run.
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.p_10);
			iconLayout.addView(image, params);
		}
		if(post.getIsHot().equals("1")) {
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.p_9);
			iconLayout.addView(image, params);
		}
		if(post.getIsNewPosts().equals("1")) {
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.p_14);
			iconLayout.addView(image, params);
		}
		if(post.getIsRecommend().equals("1")) {
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.p_21);
			iconLayout.addView(image, params);
		}
		if(post.getIsBest().equals("1")) {
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.p_11);
			iconLayout.addView(image, params);
		}
	}

	/**
	 * Must follow setContentView. When offline it shows ProgressLayout state 4 instead of starting
	 * a load.
	 */
	public void initViews() {
		context = this;
		inflater = LayoutInflater.from(this);
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_item2);
		titleView.setText("搜索结果");

		progressLayout = (ProgressLayout) findViewById(R.id.progress);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new SearchPostReloadCallback(this));
		
		footerView = LayoutInflater.from(this).inflate(R.layout.loading_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.loading_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_progress);

		listView = (PullToRefreshListView) findViewById(R.id.post_list);
		adapter = new SearchPostAdapter(this);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		
		if(!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		} else {
			page = 1;
			loadPage(page, handler, 1);
		}
	}

	@Override
	public void onRefresh() {
		
		page = 1;
		loadPage(page, handler, 2);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btn_back:
			// The caller gets RESULT_OK whenever the user leaves this way.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * Mirrors the back button. setResult comes before super, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_list);
		initImageLoader(this);
		
		// Reads keywords and block before initViews, which may already start a load thread.
		readIntentExtras();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(view == footerView) return; //点击了底部加载更多时退出
		if(position == 0) return; //点击了顶部的下拉刷新提示时
		
		Intent intent = new Intent(this, PostDetailActivity.class);
		// Position 1 is the first result. The item is passed as Serializable, so it must implement
		// that interface.
		intent.putExtra("post", (Serializable) items.get(position - 1));
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		listView.onScrollStateChanged(view, scrollState);
		if(items.size() != 0) { //数据不为空时，才允许加载更多
			//当ListView滚动到底部时，footer有一个“加载更多”的位置，用ListView中的footer的index与最后一个可见的UI位置相等判断
		    boolean isLast = false;
		    try {
				// If the position lookup throws, the exception is ignored and isLast stays false.
				if(view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
					isLast = true;
				}
			} catch(Exception e) {
			}
			// page is incremented before loading so an offline result can roll it back.
			if(isLast && (loadState == 5) && !loading) {
				listView.setTag(Integer.valueOf(7));
				footerText.setText("载入中...");
				footerProgress.setVisibility(View.VISIBLE);
				page++;
				loadPage(page, handler, 3);
			}
		}
	}
	
}
