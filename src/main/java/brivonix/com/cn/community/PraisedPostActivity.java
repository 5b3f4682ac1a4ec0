/*
 * Shows a pull-to-refresh list of the users who praised one post, picked by the postId intent
 * extra, and opens UserDetailActivity for a tapped row. onCreate reads the id, sets up the shared
 * image loader and then builds the views, and building the views starts the first load of page 1
 * when the network is up. Every load goes through loadPage. It either shows the offline footer and
 * steps the page counter back, or starts a PraisedPostLoadThread with the activity's handler.
 * Pull-to-refresh restarts at page 1, and scrolling the footer into view asks for the next page.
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
import java.util.Iterator;

import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class PraisedPostActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
	AdapterView.OnItemClickListener, OnRefreshListener {
	
	protected PullToRefreshListView listView;
	protected PraisedUserAdapter adapter;
	protected ProgressLayout progressLayout;
	protected Context context;
	protected String postId; //帖子ID
	protected int count = 0;
	private View footerView;
	/**
	 * loadPage sets this to 5 when offline, and onScrollStateChanged only requests another page
	 * while it equals 5.
	 */
	int loadState; //加载状态
	TextView footerText;
	ProgressBar footerProgress;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private Button backButton; //返回按钮
	private TextView titleView; //标题
	
	int page = 1; //列表页码
	boolean loading = false; //防止用户连续向下滑动造成连续获取导致错误的处理
	protected ArrayList items = new ArrayList(); //用于页面显示的列表项
	/**
	 * Created along with the activity, so it already exists when initViews starts the first load
	 * and passes it to the load thread.
	 */
	Handler handler = new PraisedPostHandler(this);

	/**
	 * Initialises the process-wide ImageLoader with its default configuration. Avatars are cached
	 * in memory and decoded as RGB_565, and the default avatar is shown while loading, for an
	 * empty URI and on failure.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.avatar_default)
				.showImageForEmptyUri(R.drawable.avatar_default)
				.showImageOnFail(R.drawable.avatar_default)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * getStringExtra returns null rather than throwing when the extra is missing, so postId can
	 * end up null; the empty-string fallback only applies if reading throws.
	 */
	public void readPostId() {
		try {
			postId = getIntent().getStringExtra("postId");
		} catch(Exception e) {
			e.printStackTrace();
			postId = "";
		}
	}

	//dataSrc: 1 首次加载，2 下拉刷新，3 加载更多
	public void loadPage(final int page, final Handler handler, final int dataSrc) {
		// With no network no thread is started. The footer spinner is hidden and the offline text
		// shown, and loading is cleared so a later scroll can try again.
		if(!NetworkUtils.isNetworkAvailable(this)) {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// A failed pull-to-refresh still stamps the header's last-updated text and returns the
			// list to the top.
			if(dataSrc == 2) {
				listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			//网络不可用时把页码减回去
			if(--this.page < 1) {
				this.page = 1;
			}
		} else {
			// The thread gets the page argument; callers update the field first and pass it in.
			new PraisedPostLoadThread(this, handler, dataSrc, page).start();
		}
	}

	/**
	 * Needs setContentView to have run. When offline it shows ProgressLayout state 4 instead of
	 * loading.
	 */
	public void initViews() {
		context = this;
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_item2);
		titleView.setText("赞过本帖的人");
		
		progressLayout = (ProgressLayout) findViewById(R.id.progress);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new PraisedPostReloadCallback(this));
		
		footerView = LayoutInflater.from(this).inflate(R.layout.loading_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.loading_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_progress);
		
		listView = (PullToRefreshListView) findViewById(R.id.post_list);
		listView.addFooterView(footerView);
		adapter = new PraisedUserAdapter(this);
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

	public boolean hasKey(JSONObject jsonObject, String keyName) {
		
	    Iterator<String> iterator = jsonObject.keys();
	    while(iterator.hasNext()) {
	    	String key = iterator.next();
	    	if(key != null && key.equals(keyName)) {
                return true;
	    	}
	    }
	    return false;
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_list);
		
		// readPostId runs before initViews because initViews may already start a load thread.
		readPostId();
		initImageLoader();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(view == footerView) return; //点击了底部加载更多时退出
		if(position == 0) return; //点击了顶部的下拉刷新提示时
		
		Intent intent = new Intent(this, UserDetailActivity.class);
		// Position 0 is the refresh header, so position 1 maps to items.get(0).
		intent.putExtra("personId", ((PraisedUser) items.get(position - 1)).personId);
		intent.putExtra("personName", ((PraisedUser) items.get(position - 1)).personName);
		intent.putExtra("personHead", ((PraisedUser) items.get(position - 1)).personHead);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The activity is registered as the list's scroll listener, so it forwards events to the
		// list's own handling.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		listView.onScrollStateChanged(view, scrollState);
		if(items.size() != 0) { //数据不为空时，才允许加载更多
			//当ListView滚动到底部时，footer有一个“加载更多”的位置，用ListView中的footer的index与最后一个可见的UI位置相等判断
		    boolean isLast = false;
		    try {
				// An exception from the position lookup is swallowed and leaves isLast false.
				if(view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
					isLast = true;
				}
			} catch(Exception e) {
			}
			// page is raised before loadPage so that an offline result can decrement it again.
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
