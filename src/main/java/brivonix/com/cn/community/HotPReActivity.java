/*
 * Shows a paged, pull-to-refresh list of posts with status icons, plus a drop-down menu leading to
 * post lists. onCreate prepares the image loader and builds the views, which starts the first
 * load. loadData handles the offline case itself or hands the activity, handler, mode and page to
 * a HotPostLoadThread. page, loading, loadState and dataList are shared with that thread and with
 * dataHandler. The menu items go to login first whenever isLoggedIn finds the stored value equal
 * to "-1"; otherwise they open the chosen list. A tapped row is passed as a Serializable extra to
 * the post detail page.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

/**
 * 帖子列表页，右上角菜单可进入各帖子列表，未登录时先跳转登录
 */
public class HotPReActivity extends BaseActivity implements 
	View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, 
	OnRefreshListener {
	protected Context context;
	protected LayoutInflater inflater;
	
	// 返回按钮
	private Button backButton;
	
	// 菜单按钮
	private ImageView moreButton;
	protected PopupWindow popupWindow;
	/**
	 * Holds the view the menu was last opened from, weakly, so the activity does not keep it alive
	 * through this field.
	 */
	private WeakReference anchorRef;
	
	// 内容列表
	protected PullToRefreshListView listView;
	/**
	 * The adapter is built with this activity and is attached to the list in initViews.
	 */
	protected HotPostListAdapter adapter;
	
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
	
	protected int startIndex = 0; 
	int page = 1;
	/**
	 * This guard stops overlapping load-more requests; loadData resets it when offline.
	 */
	boolean loading = false;
	List dataList = new ArrayList();
	/**
	 * Created at field initialisation with this activity, so it exists before initViews starts the
	 * first load.
	 */
	Handler dataHandler = new HotPostDataHandler(this);
	
	private void initImageLoader() {
	    imageLoader = ImageLoader.getInstance();
	    // init runs on the shared ImageLoader singleton each time this activity is created.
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
	 * 初始化页面控件
	 */
	public void initViews() {
		context = this;
		// addStatusIcons builds its icon views with context, so initViews must run before any row
		// is bound.
		inflater = LayoutInflater.from(this);
		
		// 初始化返回按钮
		backButton = (Button)findViewById(R.id.headLeftButton);
		backButton.setOnClickListener(this);
		
		// 初始化更多按钮
		moreButton = (ImageView)findViewById(R.id.headRightButton);
		moreButton.setOnClickListener(this);
		
		// 初始化加载进度条
		progressLayout = (ProgressLayout)findViewById(R.id.progressLayout1);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new HotPostProgressCallback(this));
		
		// 初始化列表底部
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.textView2);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.progressBar2);
		
		// 初始化列表
		listView = (PullToRefreshListView)findViewById(R.id.refreshListView);
		adapter = new HotPostListAdapter(this);
		// The footer is added before setAdapter, which older ListView versions need for a footer
		// to show.
		listView.addFooterView(footerView);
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
        	// The first load is mode 1. When offline, the progress layout is set to state 4 and no
        	// thread starts.
        	loadData(page, dataHandler, 1);
		}
	}
	
	/**
	 * 加载数据，loadWhat为1时首次载入，2时下拉刷新，3时加载更多
	 */
	public void loadData(final int page, final Handler handler, final int loadWhat) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// When offline, loadState 5 lets onScrollStateChanged retry once the footer is visible
			// again.
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			// A pull-to-refresh closes its header here, since no thread will run to finish it.
			if(loadWhat == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This reverses the page++ made before a load-more, with a floor of 1: page 2 returns
			// to 1, and a refresh at page 1 drops to 0 and is reset to 1.
			if(--this.page < 1)
				this.page = 1;
			return;
		}
		
		// Every caller in this class passes dataHandler here.
		Thread backgroundThread = new HotPostLoadThread(this, handler, loadWhat, page);
		backgroundThread.start();
	}
	
	/**
	 * 根据帖子状态添加标记图标
	 */
	public void addStatusIcons(LinearLayout layout, ZhiyouPostBean post) {
		// Clearing first matters because rows are reused, so icons from a previously bound post
		// would otherwise remain.
		if(layout != null)
			layout.removeAllViews();
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object with a 3-pixel left margin is shared by every icon, spacing them
		// apart.
		layoutParams.leftMargin = 3;
		
		// Each flag must equal exactly "1". Icons are appended in a fixed order: attachment, hot,
		// new, recommended, best. A post flagged hot and best gets two icons, hot first.
		if(post.getIsContainsAttach().equals("1")) {
			ImageView attachIcon = new ImageView(context);
			attachIcon.setBackgroundResource(R.drawable.pic2);
			layout.addView(attachIcon, layoutParams);
		}
		if(post.getIsHot().equals("1")) {
			ImageView hotIcon = new ImageView(context);
			hotIcon.setBackgroundResource(R.drawable.pic1);
			layout.addView(hotIcon, layoutParams);
		}
		if(post.getIsNewPosts().equals("1")) {
			ImageView newIcon = new ImageView(context);
			newIcon.setBackgroundResource(R.drawable.pic6);
			layout.addView(newIcon, layoutParams);
		}
		if(post.getIsRecommend().equals("1")) {
			ImageView commendIcon = new ImageView(context);
			commendIcon.setBackgroundResource(R.drawable.pic13);
			layout.addView(commendIcon, layoutParams);
		}
		if(post.getIsBest().equals("1")) {
			ImageView bestIcon = new ImageView(context);
			bestIcon.setBackgroundResource(R.drawable.pic3);
			layout.addView(bestIcon, layoutParams);
		}
	}

	
	/**
	 * 关闭菜单
	 */
	public void dismissPopup() {
		// Safe to call before the menu has ever been built.
		if(popupWindow != null) 
			popupWindow.dismiss();
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadData(page, dataHandler, 2);	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回按钮
			case R.id.headLeftButton:
				finish();
				break;
				
			// 更多按钮
			case R.id.headRightButton:
				showPopupWindow(v);
				break;
				
			// 全部明星帖子
			case R.id.popupAllStar:
				// Each menu item closes the popup before checking login, so the menu is gone
				// whether login or the target page opens.
				dismissPopup();
				if(!isLoggedIn())
					goToLogin();
				else {
					Intent intent = new Intent(this, WonderfulBlockActivity.class);
					startActivity(intent);
				}
				break;
				
			// 我的帖子
			case R.id.popupMyPost:
				dismissPopup();
				if(!isLoggedIn())
					goToLogin();
				else {
					Intent intent = new Intent(this, ZhiyouMyPostActivity.class);
					startActivity(intent);
				}
				break;
				
			// 我回复过的
			case R.id.popupMyReply:
				dismissPopup();
				if(!isLoggedIn())
					goToLogin();
				else {
					Intent intent = new Intent(this, ZhiyouMyReplyActivity.class);
					startActivity(intent);
				}
				break;
				
			// 我的收藏
			case R.id.popupMyFavorite:
				dismissPopup();
				if(!isLoggedIn())
					goToLogin();
				else {
					Intent intent = new Intent(this, ZhiyouMyCollectActivity.class);
					startActivity(intent);
				}
				break;
				
			// A click from any other view only closes the popup.
			default:
				dismissPopup();
				break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotper);
		
		// 初始化图片加载器
		initImageLoader();
		
		// 初始化控件和数据
		initViews();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Footer taps and position 0 are ignored. Other rows map to dataList index position - 1,
		// so position 1 sends the first post.
		if(view != footerView && position != 0) {
			Intent intent = new Intent(this, PostDetailActivity.class);
			// The post is passed whole in the intent, so its element must be Serializable or the
			// cast fails.
			intent.putExtra("post", (Serializable)dataList.get(position - 1));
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
			// An exception from this lookup is ignored, and the footer is then treated as not
			// visible.
			if(view.getPositionForView(footerView) == view.getLastVisiblePosition())
				isFooterVisible = true;
        }
        catch(Exception ignored) {
        	
        }
		
		// Load-more needs the footer as the last visible row, loadState 5 from the last attempt,
		// and no load running. page is advanced first and restored by loadData if offline.
		if(isFooterVisible && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadData(page, dataHandler, 3);
		}
	}
	
	/**
	 * 检测是否成功登陆
	 */
	public boolean isLoggedIn() {
		// Any stored value other than "-1" counts as logged in.
		if (!PrefsHelper.getString(this, 3).equals("-1"))
			return true;
		else
			return false;
	}
	
	/**
	 * 点击菜单时，未登录则先登录
	 */
	public void goToLogin() {
		Intent intent = new Intent(this, BrivonixUserLoginActivity.class);
		// The login page receives flag 23 as an int extra.
		intent.putExtra("flag", 23);
		startActivity(intent);
	}
	
	/**
	 * 显示下拉菜单
	 */
	public void showPopupWindow(View v) {
		// The anchor is updated on every call, even when the popup already exists.
		anchorRef = new WeakReference(v);
		// The popup is built and shown only while popupWindow is null; later calls with a popup
		// already built only replace the anchor.
		if(popupWindow == null) {
			View layout = LayoutInflater.from(this).inflate(R.layout.butnmorelist, null);
			// 全部明星
			View allStars = layout.findViewById(R.id.popupAllStar);
			// 我的帖子
			View myPost = layout.findViewById(R.id.popupMyPost);
			// 我回复过的
			View myReply = layout.findViewById(R.id.popupMyReply);
			// 我的收藏
			View favorite = layout.findViewById(R.id.popupMyFavorite);
			
	    	allStars.setOnClickListener(this);
	    	myPost.setOnClickListener(this);
	    	myReply.setOnClickListener(this);
	    	favorite.setOnClickListener(this);
	    	
	    	// 设置好参数之后再show
	    	layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
	    	// The layout is first measured with UNSPECIFIED specs, and its natural size becomes
	    	// the window's width and height.
	    	popupWindow = new PopupWindow(layout, layout.getMeasuredWidth(), layout.getMeasuredHeight());
	    	popupWindow.setAnimationStyle(R.style.AnimationPreview);
	    	popupWindow.setTouchable(true);
	    	popupWindow.setFocusable(true);
	 	   	// Together with touchable and focusable, the background drawable lets the popup take
	 	   	// input while it is shown.
	 	   	popupWindow.setBackgroundDrawable(new BitmapDrawable());
	 	   	popupWindow.setOnDismissListener(new HotPostPopupDismissListener(this));
	 	   	// The menu opens below the anchor view just stored.
	 	   	popupWindow.showAsDropDown((View)anchorRef.get());
		}
	}
}
