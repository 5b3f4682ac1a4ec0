/*
 * Shows one job post's details in three tabs, swapping a fragment into a single placeholder and
 * highlighting the matching tab title and indicator. onCreate reads the post id and two origin
 * flags from the launching intent, binds the views, then opens the first tab. Those flags decide
 * whether the collect button appears. Tapping collect either routes to the login screen or shows a
 * loading dialog and starts CollectPostTask, while DetailHandler is bound to this activity. Public
 * getters and setters expose the post, company, name and dialog state held here, and onDestroy
 * releases that state and unregisters the activity from NetworkUtils.
 */
package brivonix.com.cn.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.fragment.PostInfoFragment;
import brivonix.com.cn.fragment.PostRequirementFragment;
import brivonix.com.cn.fragment.PostReviewFragment;
import brivonix.com.cn.util.PrefsHelper;

public class BrivonixDetailFragmentActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener{

	private TextView titleView;
	private Button backButton;
	
	/*职位收藏部分*/
	private Button collectButton;//收藏按钮
	Context context;
	brivonix.com.cn.util.LoadingDialog loadingDialog;
	
	/**
	 * tabTitles, tabTitleIds, tabIndicators and tabIndicatorIds are parallel arrays indexed by tab
	 * number: 0 for post info, 1 for requirements, 2 for interview review. initViews and selectTab
	 * walk all four by the length of tabTitleIds, so they must keep the same length.
	 */
	private TextView[] tabTitles = new TextView[3];
	private int[] tabTitleIds = new int[]{
			R.id.detail_tab_layout_postinfo_title,
			R.id.detail_tab_layout_requirement_title,
			R.id.detail_tab_layout_interview_title
	};
	private View[] tabIndicators = new View[3];
	private int[] tabIndicatorIds = new int[]{
			R.id.detail_tab_layout_postinfo_indicator,
			R.id.detail_tab_layout_requirement_indicator,
			R.id.detail_tab_layout_interview_indicator
	};
	
	private PostInfoFragment postInfoFragment;
	private PostRequirementFragment postRequirementFragment;
	private PostReviewFragment postReviewFragment;
	
	private android.support.v4.app.FragmentManager fragmentManager;
	/**
	 * Index of the tab last opened; each show method sets it before calling selectTab.
	 */
	private int currentTab = 0;
	
	//职位概况、企业基本资料
	private JSONObject postDetail;
	private JSONObject companyDetail;
	
	/**
	 * Post id taken from the intent extras; collectPost does not use it and reads its own id from
	 * PrefsHelper instead.
	 */
	String postId;
	private String jobName;
	private String companyName;
	private boolean fromApplyPost;
	private boolean fromCollectPost;
	/**
	 * Raw list handed out by getResultList; onDestroy clears it and then sets it to null, so the
	 * getter returns null after destruction.
	 */
	private ArrayList resultList = new ArrayList();
	private ProgressDialog progressDialog;
	
	/**
	 * Built when the activity object is constructed, so it already exists before onCreate runs.
	 */
	Handler handler = new DetailHandler(this);

	public brivonix.com.cn.util.LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void setLoadingDialog(brivonix.com.cn.util.LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public JSONObject getCompanyDetail() {
		return companyDetail;
	}

	public void setCompanyDetail(JSONObject companyDetail) {
		this.companyDetail = companyDetail;
	}

	public boolean isFromApplyPost() {
		return fromApplyPost;
	}

	public void setFromApplyPost(boolean fromApplyPost) {
		this.fromApplyPost = fromApplyPost;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public JSONObject getPostDetail() {
		return postDetail;
	}

	public void setPostDetail(JSONObject postDetail) {
		this.postDetail = postDetail;
	}
	
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Resets both cached JSON details, then reads the post id and the two origin flags. It assumes
	 * the intent carries extras; a missing flag key reads as false and a missing postId as null.
	 */
	public void readIntentExtras() {
		postDetail = null;
		companyDetail = null;
		
		postId = getIntent().getExtras().getString("postId");
		setFromApplyPost(getIntent().getExtras().getBoolean("fromApplyPostActivity"));
		fromCollectPost = getIntent().getExtras().getBoolean("fromCollectPostActivity");
	}
	
	/**
	 * Binds the three tab titles and indicators and the top bar. Must run after setContentView and
	 * before any show method, since those use tabTitles, tabIndicators and collectButton.
	 */
	public void initViews() {
		for (int i = 0; i < this.tabTitleIds.length; i++) {
			tabTitles[i] = (TextView) this.findViewById(tabTitleIds[i]);
			tabTitles[i].setOnClickListener(this);
			
			tabIndicators[i] = this.findViewById(tabIndicatorIds[i]);
		}
		backButton = (Button) findViewById(R.id.top_bar_com_back_button);
		backButton.setOnClickListener(this);
		
		collectButton  = (Button) findViewById(R.id.top_bar_com_right_button);
		collectButton.setVisibility(View.VISIBLE);
		collectButton.setText("收藏职位");
		collectButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.top_bar_com_title);
		titleView.setText("职位详情");
	}
	
	/**
	 * Creates the post info fragment once and reuses it on later visits; replace swaps it into the
	 * placeholder. Only this tab can show the collect button, and only when the page was not
	 * opened from the collect list.
	 */
	public void showPostInfoTab() {
		currentTab = 0;
		if (postInfoFragment == null) {
			postInfoFragment = new PostInfoFragment();
		}
		
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.detail_fragment_placeholder, postInfoFragment);
		transaction.commit();
		
		selectTab(currentTab);
		
		if (fromCollectPost) {
			collectButton.setVisibility(View.GONE);
		} else {
			collectButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same pattern as showPostInfoTab for tab 1, except that the collect button is always hidden
	 * here.
	 */
	public void showRequirementTab() {
		currentTab = 1;
		if (postRequirementFragment == null) {
			postRequirementFragment = new PostRequirementFragment();
		}
		
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.detail_fragment_placeholder, postRequirementFragment);
		transaction.commit();
		
		selectTab(currentTab);
		
		collectButton.setVisibility(View.GONE);
	}
	
	/**
	 * Tab 2 counterpart of the other show methods; it also hides the collect button.
	 */
	public void showReviewTab() {
		currentTab = 2;
		if (postReviewFragment == null) {
			postReviewFragment = new PostReviewFragment();
		}
		
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.detail_fragment_placeholder, postReviewFragment);
		transaction.commit();
		
		selectTab(currentTab);
		
		collectButton.setVisibility(View.GONE);
	}
	
	/**
	 * Colours the chosen title with the theme colour and shows its indicator, while the other two
	 * get the normal text colour and an INVISIBLE indicator that keeps its space in the layout. An
	 * index outside 0 to 2 leaves every tab unselected.
	 */
	public void selectTab(int tabIndex) {
		for (int i = 0; i < this.tabTitleIds.length; i++) {
			if (tabIndex == i) {
				tabTitles[i].setTextColor(getResources().getColor(R.color.theme_color));
				tabIndicators[i].setVisibility(View.VISIBLE);
			} else {
				tabTitles[i].setTextColor(getResources().getColor(R.color.context_text_color));
				tabIndicators[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Opens BrivonixUserLoginActivity with the int extra flag set to 0.
	 */
	protected void startLoginActivity() {//跳到登录界面
		Intent intent = new Intent();
		intent.setClass(this, BrivonixUserLoginActivity.class);
		intent.putExtra("flag", 0);
		startActivity(intent);
	}
	
	/**
	 * Opens login unless the value stored under PrefsHelper key 3 is exactly "0". Otherwise it
	 * reads the post id stored under key 2. An empty id does nothing; any other id gets a fresh
	 * LoadingDialog shown and a CollectPostTask started.
	 */
	public void collectPost() {//收藏职位
		
		final String islogin = PrefsHelper.getString(this, 3);
		if(!islogin.equals("0")){
			startLoginActivity();//如果没有登录/注册过的话，就跳转至登录界面
		}
		else{
			// This local postId hides the field of the same name, so the collected id comes from
			// preferences, not from the intent.
			final String postId = PrefsHelper.getString(this, 2);
			if(!postId.equals("")){
				loadingDialog = new brivonix.com.cn.util.LoadingDialog(this, R.style.dialog, "职位收藏中...");
				// Because the dialog was just created it is not yet showing. show() is wrapped so
				// that any exception it throws is only printed and the task still starts.
				if(loadingDialog != null && !loadingDialog.isShowing()){
					try{
						loadingDialog.show();
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
				new CollectPostTask(this,postId).start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Routes the top bar and tab title clicks; any other view id is ignored.
		switch(v.getId()) {
			case R.id.top_bar_com_back_button:
				finish();	//关闭此Activity
				break;
			case R.id.top_bar_com_right_button:
				collectPost();
				break;
			case R.id.detail_tab_layout_postinfo_title:
				showPostInfoTab();
				break;
			case R.id.detail_tab_layout_requirement_title:
				showRequirementTab();
				break;
			case R.id.detail_tab_layout_interview_title:
				showReviewTab();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this line has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// Registers this activity with NetworkUtils; onDestroy removes the same entry.
		NetworkUtils.getInstance().addActivity(this);
		setContentView(R.layout.detail_tab_container_layout);
		
		context = this;
		this.fragmentManager = this.getSupportFragmentManager();
		this.fragmentManager.addOnBackStackChangedListener(new DetailTabChangeListener(this));
		
		// Order matters here. The intent flags must be read before showPostInfoTab decides the
		// collect button's visibility, and initViews must bind every view that selectTab and the
		// show methods touch.
		this.readIntentExtras();
		this.initViews();
		
		// Highlights tab 0 at once; showPostInfoTab then commits the first fragment and repeats
		// the highlight.
		this.selectTab(currentTab);
		this.showPostInfoTab();
	}
	
	public void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		postDetail = null;
		companyDetail = null;
		if (resultList != null) {
			resultList.clear();
			resultList = null;
		}
		
		// Only a dialog that is still showing gets dismissed, and the field is set to null only if
		// dismiss() does not throw.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try{
				loadingDialog.dismiss();		
				loadingDialog = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		NetworkUtils.getInstance().removeActivity(this);
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public ArrayList getResultList() {
		return resultList;
	}
}
