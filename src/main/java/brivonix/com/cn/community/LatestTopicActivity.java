/*
 * Shows a paged, pull-to-refresh list of posts, with a footer that reports load progress. A
 * PostLoadThread fetches the data and reports through PostDataHandler, and it is given the page
 * number. onCreate loads page 1, onRefresh reloads page 1, and scrolling the footer into view
 * requests the next page. Tapping a row opens PostDetailActivity with the whole post object. The
 * title-bar more button opens a popup menu with four entries. Each entry dismisses the popup, then
 * sends the user to login when isLoggedIn is false, or to its own screen otherwise.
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
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class LatestTopicActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener{
	protected PullToRefreshListView listView;
	private Button backButton;
	protected PostListAdapter adapter;
	protected ProgressLayout progressLayout;
	protected PopupWindow popupWindow;
	protected Context context;
	protected LayoutInflater inflater;
	private ImageView moreButton;
	protected int mode = 0;
	int page = 1;
	boolean loading = false;
	int loadState;
	List posts = new ArrayList();
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * The popup anchor is held weakly, so the popup does not keep the anchor view alive.
	 */
	private WeakReference anchorRef;

	Handler handler = new PostDataHandler(this);
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * The image loader is shared process-wide, so a repeated init leaves the first configuration
	 * in place. Failed, empty and still-loading images show the default head picture.
	 */
	private void initImageLoader() {
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		this.displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageOnLoading(R.drawable.person_head_default)
		.showImageForEmptyUri(R.drawable.person_head_default)
		.showImageOnFail(R.drawable.person_head_default)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	public void initViews() {
		this.context = this;
		this.inflater = LayoutInflater.from(this);
		backButton = (Button) findViewById(R.id.common_btn_back);
		backButton.setOnClickListener(this);
		((TextView)findViewById(R.id.common_title_text)).setText("最新话题");
		moreButton = (ImageView) findViewById(R.id.common_title_more);
		moreButton.setOnClickListener(this);

		progressLayout = (ProgressLayout) findViewById(R.id.progress);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new PostProgressCallback(this));
		
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);

		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new PostListAdapter(this);
		// The footer is added before setAdapter, which older ListView releases require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
			return;
		}
		page = 1;
		loadPosts(page, handler, 1);
	}

	// action: 1 = first load, 2 = pull to refresh, 3 = next page
	public void loadPosts(int page, Handler handler, int action) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			new PostLoadThread(this, handler, action, page).start();
		} else {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			if (action == 2) {
				listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This rolls back the increment made before a next-page request and clamps at 1.
			// Example: page 4 is raised to 5 by scrolling, fails offline, and returns to 4. A
			// refresh sets page 1, which becomes 0 and then 1 again.
			this.page--;
			if (this.page < 1) this.page = 1;
		}
	}

	/**
	 * This clears the row's icons, then appends one icon for each flag equal to the string "1", in
	 * a fixed order: attach, hot, new, recommend, best. Any other value adds nothing. Example:
	 * attach "1", hot "0", best "1" gives two icons, attach then best.
	 */
	public void addTagIcons(LinearLayout llAttribute,ZhiyouPostBean bean)
	{
		if(llAttribute!=null){
			llAttribute.removeAllViews();
		}
		// One params object is shared by every icon, so each icon wraps its drawable and sits 3
		// pixels from its left neighbour.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 3;
		if (bean.getIsContainsAttach().equals("1")) {
			ImageView imgSticker = new ImageView(this.context);
			imgSticker.setBackgroundResource(R.drawable.tag_attach);
			llAttribute.addView(imgSticker,params);
		}
		if (bean.getIsHot().equals("1")) {
			ImageView imgHot = new ImageView(this.context);
			imgHot.setBackgroundResource(R.drawable.tag_hot);
			llAttribute.addView(imgHot,params);
		}
		if (bean.getIsNewPosts().equals("1")) {
			ImageView imgNew = new ImageView(this.context);
			imgNew.setBackgroundResource(R.drawable.tag_new);
			llAttribute.addView(imgNew,params);
		}
		if (bean.getIsRecommend().equals("1")) {
			ImageView imgRecommend = new ImageView(this.context);
			imgRecommend.setBackgroundResource(R.drawable.tag_recommend);
			llAttribute.addView(imgRecommend,params);
		}
		if (bean.getIsBest().equals("1")) {
			ImageView imgBest = new ImageView(this.context);
			imgBest.setBackgroundResource(R.drawable.tag_best);
			llAttribute.addView(imgBest,params);
		}
	}

	public void showPopupWindow(View anchor){
		this.anchorRef = new WeakReference(anchor);
		if(this.popupWindow==null){
			View menuView = LayoutInflater.from(this).inflate(R.layout.latest_topic_popup, null);
			View viewWonderful = menuView.findViewById(R.id.popup_viewA);
			View viewMyPost = menuView.findViewById(R.id.popup_viewB);
			View viewMyReply = menuView.findViewById(R.id.popup_viewC);
			View viewMyCollect = menuView.findViewById(R.id.popup_viewD);
			viewWonderful.setOnClickListener(this);
			viewMyPost.setOnClickListener(this);
			viewMyReply.setOnClickListener(this);
			viewMyCollect.setOnClickListener(this);
			// Measuring with UNSPECIFIED lets the menu take its natural size, and that size then
			// becomes the popup's width and height.
			menuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			this.popupWindow = new PopupWindow(menuView,menuView.getMeasuredWidth(),menuView.getMeasuredHeight());
			this.popupWindow.setAnimationStyle(R.style.popup_animation);
			this.popupWindow.setTouchable(true);
			this.popupWindow.setFocusable(true);
			// On older Android releases a popup needs a background drawable, even an empty one, to
			// close on outside touches and the back key.
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
			this.popupWindow.showAsDropDown((View)this.anchorRef.get());
		}
	}
	
	public void dismissPopupWindow(){
		if(this.popupWindow != null){
			this.popupWindow.dismiss();
		}
	}

	@Override
	public void onRefresh(){
		page = 1;
		loadPosts(page, handler, 2);
	}
	
	public boolean isLoggedIn(){
		// Only the stored value "-1" counts as logged out. Any other value counts as logged in.
		if (!PrefsHelper.getString(this, 3).equals("-1")) {
			return true;
		}
		return false;
	}

	public void goToLogin() {
		Intent intent = new Intent(this, BrivonixUserLoginActivity.class);
		intent.putExtra("flag", 23);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.common_btn_back:
			finish();
			break;
		case R.id.common_title_more:
			showPopupWindow(view);
			break;
		case R.id.popup_viewB:
			dismissPopupWindow();
			if(!isLoggedIn()){
				goToLogin();
			}else{
				Intent intentB = new Intent(this,ZhiyouMyPostActivity.class);
				startActivity(intentB);
			}
			break;
		case R.id.popup_viewC:
			dismissPopupWindow();
			if(!isLoggedIn()){
				goToLogin();
			}else{
				Intent intentC = new Intent(this,ZhiyouMyReplyActivity.class);
				startActivity(intentC);
			}
			break;
		case R.id.popup_viewD:
			dismissPopupWindow();
			if(!isLoggedIn()){
				goToLogin();
			}else{
				Intent intentD = new Intent(this,ZhiyouMyCollectActivity.class);
				startActivity(intentD);
			}
			break;
		// Besides the back and more buttons, only the four popup entries are registered with this
		// listener, so this branch handles popup_viewA.
		default:
			dismissPopupWindow();
			if(!isLoggedIn()){
				goToLogin();
			}else{
				Intent intentE = new Intent(this,WonderfulBlockActivity.class);
				startActivity(intentE);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latest_topic_list);
		initImageLoader();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 does not map to an entry in posts, so the data index is position - 1:
		// position 1 opens posts.get(0).
		if ((view != footerView) && (position != 0)) {
			Intent intent = new Intent(this, PostDetailActivity.class);
			intent.putExtra("post", (Serializable)posts.get(position - 1));
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.listView.onScrollStateChanged(view, scrollState);
		// With no posts loaded, scroll events never request a next page.
		if (this.posts.size() == 0) return;
		boolean isBottom = false;
		try
		{
			isBottom = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// A next page is requested only when the footer is the last visible row, loadState is 5
		// and no load is flagged as running. page is raised first, and loadPosts lowers it again
		// if the request cannot start.
		if ((isBottom) && (this.loadState == 5) && (!this.loading)) {
			this.listView.setTag(Integer.valueOf(7));
			this.footerText.setText("载入中...");
			this.footerProgress.setVisibility(View.VISIBLE);
			this.page += 1;
			loadPosts(this.page, this.handler, 3);
		}
	}
}
