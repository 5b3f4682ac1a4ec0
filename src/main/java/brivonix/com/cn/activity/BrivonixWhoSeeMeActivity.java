/*
 * Shows a paged, pull-to-refresh list of posts. Tapping a row opens its detail screen. onCreate
 * sets the layout and progress view in initViews, then setupListView attaches the adapter, footer
 * and listeners and loads page 1. loadPage takes a method code: setupListView passes 1, onRefresh
 * passes 2, and the scroll-triggered load-more passes 3. The fetch runs on LoadPageThread, which
 * is handed the handler. pageIndex, loadState and loadingMore are shared between the scroll
 * callback and loadPage to control paging.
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

public class BrivonixWhoSeeMeActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener{

	private Button backButton;
	private TextView titleView;

	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;


	protected ProgressLayout progressLayout;
	
	PullToRefreshListView listView;
	WhoSeeMeAdapter adapter;
	Context context;
	/**
	 * The scroll listener asks for another page only while this equals 5. loadPage sets 5 when
	 * offline.
	 */
	int loadState;
	int pageIndex = 1;
	/**
	 * Set while a load-more is in flight, so repeated scroll-stop events don't start duplicate
	 * page requests.
	 */
	boolean loadingMore = false;
	ArrayList items = new ArrayList();
	Handler handler = new WhoSeeMeHandler(this);
	
	private void initViews() {

		this.setContentView(R.layout.who_see_me);

		backButton = (Button) findViewById(R.id.backCommonButton);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleCommonTextView);
		titleView.setText("谁看过我");

		// initViews must run before setupListView, which calls setProgress on this layout when
		// offline.
		progressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
		progressLayout.setCallBack(new ProgressLayoutCallback(this));
		progressLayout.setProgress(0);
	       
	}
	
	@Override
	public void onRefresh() {
		// A refresh always restarts from the first page.
		this.pageIndex = 1;
		this.loadPage(pageIndex, handler,2);
		
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ){
		case R.id.backCommonButton:
			finish();
			break;
		}

	}


	public void setupListView() {
		
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.txtListViewFooter);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pgBarListViewFooter);
		adapter = new WhoSeeMeAdapter(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.whoSeeMeListView);
		
		listView.setAdapter(adapter);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		if ( !NetworkUtils.isNetworkAvailable(this) ){
			progressLayout.setProgress(4);
		}else{
			loadPage(pageIndex, handler,1);
		}
		
	}
	
	/**
	 * When offline, this undoes the increment made by onScrollStateChanged, never going below 1.
	 * For example, a load-more from page 3 raises pageIndex to 4, then drops it back to 3. A
	 * refresh sets 1, which becomes 0 and is clamped back to 1. Only a refresh (method 2) updates
	 * the last-updated label and scrolls to the top.
	 */
	public void loadPage(final int pageIndex, final Handler handler, final int method){
		if ( !NetworkUtils.isNetworkAvailable(this) ){
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			this.footerText.setText("网络无连接");
			loadingMore = false;
			
			if ( method == 2 ){
				this.listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
				this.listView.setSelection(0);
			}
			--this.pageIndex;
			if ( this.pageIndex < 1 ){
				this.pageIndex = 1;
			}
		}else{
			new LoadPageThread(this, handler,method).start();
		}
	};
	
    protected void openDetail(PostItem item){
    	if ( item != null ){
    		Intent intent = new Intent(this, BrivonixDetailFragmentActivity.class);
    		intent.putExtra("postId", item.getPostId());
    		intent.putExtra("fromApplyPostActivity", true);
    		intent.putExtra("fromCollectPostActivity", false);
    		startActivity(intent);
    	}
        
    }
    
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 and the footer are ignored. List positions are shifted by one, so the row at
		// position 1 maps to items[0].
		if ( position == 0 || view == footerView ){
			return;
		}
		
		PostItem item = (PostItem) items.get(position - 1);
		openDetail(item);
	}	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list gets the event first, so its pull-to-refresh state stays in step even when
		// nothing is loaded.
		listView.onScrollStateChanged(view, scrollState);
		if ( items.size() == 0 ){
			return;
		}
		boolean scrollEnd = false;
		// Errors from getPositionForView are swallowed, and scrollEnd stays false, so no page is
		// requested.
		try {
		    if ( view.getPositionForView(footerView) == view.getLastVisiblePosition() ){
		        scrollEnd = true;
		    }
		} catch(Exception e){}
		if (scrollEnd && loadState == 5 && ! loadingMore) {
			loadingMore = true;
			listView.setTag(7);
			this.footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			
			++this.pageIndex;
			this.loadPage(this.pageIndex, handler,3);

		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		initViews();
		setupListView();
	}
	
}
