/*
 * Lists the forum blocks the user follows in a pull-to-refresh list that loads the next page when
 * the footer scrolls into view. onCreate reads the personId extra, sets up the image loader and
 * then calls initViews, which wires the list, footer and retry layout and starts the first load.
 * Every load goes through loadBlocks with a type code: 1 for the first page, 2 for pull-to-refresh
 * and 3 for the next page. loadBlocks either reports no network in the footer or starts a
 * BlocksLoadThread that reports to handler. The fields pageIndex, loading and loadState carry
 * paging state between the scroll callback and loadBlocks.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.bean.ZhiyouBlockBean;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class AttentionBlockActivity extends BaseActivity implements
		OnClickListener, OnScrollListener ,OnItemClickListener, OnRefreshListener{

	protected PullToRefreshListView listView;
	protected BlockAdapter adapter;
	protected LayoutInflater inflater;
	protected int page = 1;
	/**
	 * Page number of the latest request: onRefresh resets it to 1, a bottom scroll adds 1, and a
	 * load refused for lack of network takes that 1 back off.
	 */
	int pageIndex = 1;
	/**
	 * A next-page load is allowed only while loading is false and loadState is 5; loadBlocks sets
	 * 5 and clears loading when it finds no network.
	 */
	boolean loading = false;
	int loadState;

	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Rows behind the list; onItemClick reads them by position, and an empty list stops the scroll
	 * callback from paging.
	 */
	List<ZhiyouBlockBean> blocks = new ArrayList<ZhiyouBlockBean>();
	Handler handler = new BlocksHandler(this);
	protected Context context;
	protected ProgressLayout progressLayout;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	private Button backButton;
	private TextView titleView;
	protected String personId;
	
	/**
	 * 初始化ImageLoader
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Loading, empty-URI and failure all show loading_drawable; RGB_565 uses 2 bytes per pixel
		// instead of 4, and only the memory cache is turned on here.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_drawable)
				.showImageForEmptyUri(R.drawable.loading_drawable).showImageOnFail(R.drawable.loading_drawable).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public void readPersonId(){
		try {
			Intent intent = getIntent();
			// An absent extra leaves personId null; only an exception sets it to the empty string.
			personId = intent.getStringExtra("personId");
		} catch (Exception e) {
			e.printStackTrace();
			personId = "";
		}
	}

	/**
	 * The parameter pageIndex is the page handed to the thread, while this.pageIndex is the field
	 * that is rolled back when there is no network.
	 */
	public void loadBlocks(int pageIndex, Handler handler, int type) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// Only a pull-to-refresh (type 2) stamps the list's last-updated time and scrolls back
			// to the top.
			if (type == 2) {
				listView.setLastUpdated("最近更新：" + (new Date()).toLocaleString());
				listView.setSelection(0);
			}
			// Undoes the increment made before a next-page load, so the same page is asked for
			// next time; for example 3 becomes 2, while a refresh at 1 drops to 0 and is clamped
			// back to 1.
			this.pageIndex--;
			if (this.pageIndex < 1) {
				this.pageIndex = 1;
			}
		} else {
			BlocksLoadThread thread = new BlocksLoadThread(this, handler, type,
					pageIndex);
			thread.start();
		}
	}

	public void initViews() {
		context = this;
		inflater = LayoutInflater.from(this);

		backButton = (Button) findViewById(R.id.titlebar_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titlebar_title);
		titleView.setText("关注的版块");
		
		progressLayout = (ProgressLayout) findViewById(R.id.attention_progress);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new RetryCallback(this));

		footerView = LayoutInflater.from(this).inflate(
				R.layout.load_more_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.load_more_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.load_more_footer_progress);

		listView = (PullToRefreshListView) findViewById(R.id.attention_list);
		// The footer is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addFooterView(footerView);
		adapter = new BlockAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);

		// When the screen starts offline, no load runs and the progress layout is set to 4
		// instead.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		} else {
			pageIndex = 1;
			loadBlocks(pageIndex, handler, 1);
		}

	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadBlocks(pageIndex, handler, 2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_layout);
		// readPersonId and initImageLoader run before initViews, because initViews creates the
		// adapter and starts the first load at once.
		readPersonId();
		initImageLoader();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Position 0 and the footer row are ignored, and the other positions are shifted down by
		// one, so position 1 opens blocks[0].
		if (view != footerView && position!=0) {
			Intent intent = new Intent(AttentionBlockActivity.this,
					BlockDetailActivity.class);
			ZhiyouBlockBean block = blocks.get(position - 1);
			if (block != null) {
				intent.putExtra("block", block);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull-to-refresh list can track scrolling itself.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);

		// The list sees every state change first; paging is skipped while there are no rows.
		if (blocks.size() == 0) {
			return;
		}

		// 底部View为最后一个可见条目时自动加载下一页
		boolean isBottom = false;
		try {
			// The bottom is reached when the footer is the last visible row; any exception counts
			// as not at the bottom.
			isBottom = (view.getPositionForView(footerView) == view
					.getLastVisiblePosition());
		} catch (Exception e) {
			isBottom = false;
		}

		// The footer switches to its loading text and pageIndex advances before the request;
		// loadBlocks undoes the step if it finds no network.
		if (isBottom && loadState == 5 && !loading) {
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageIndex++;
			loadBlocks(pageIndex, handler, 3);
		}
	}

}
