/*
 * Lists resumes that match search filters passed in the intent, with pull-to-refresh and next-page
 * loading. onCreate calls initViews, then readIntent, then setupViews. That order matters because
 * readIntent writes to titleView and setupViews starts the first load. loadResumes either marks
 * the list offline or starts LoadResumesTask with the requested page and an update type. Scrolling
 * the footer into view while loadState is 5 and no load is running requests the next page.
 */
package brivonix.com.cn.company;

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
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.adapter.ResumeListAdapter;
import brivonix.com.cn.model.ResumeItem;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

/**
 * 搜索简历活动
 */
public class SearchResumeListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, 
	AdapterView.OnItemClickListener, OnRefreshListener {
	/**
	 * loadState and loading gate next-page requests in onScrollStateChanged; pageIndex is the
	 * 1-based page last requested.
	 */
	int loadState;
	int pageIndex = 1;
	boolean loading = false;
	PullToRefreshListView listView;
	ResumeListAdapter adapter;
	String keyword;
	String postKind;
	String expectArea;
	String workYear;
	String eduRequirement;
	String age;
	String sex;
	String updateTime;
	
	private Button backButton;
	private TextView titleView;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	List resumes = new ArrayList();	
	Handler loadHandler = new LoadHandler(this);
	ProgressLayout progressLayout;
	
	public void initViews(){
		progressLayout = (ProgressLayout)findViewById(R.id.listProgressLayout);
		progressLayout.setCallBack(new ListProgressCallback(this));
		progressLayout.setProgress(0);
		
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.titleView);
		titleView.setText("简历列表");
	}
	
	/**
	 * updateType is 1 for the first load, 2 for pull-to-refresh and 3 for the next page; page is
	 * 1-based.
	 */
	public void loadResumes(int page, Handler handler, int updateType){
		// Offline sets loadState to 5, the value onScrollStateChanged requires, so scrolling back
		// to the footer retries once the network returns.
		if(!NetworkUtils.isNetworkAvailable(this)){
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			if(updateType == 2){				
				// For a pull-to-refresh the header still gets a timestamp and the list scrolls to
				// the top, which ends the refresh display.
				listView.setLastUpdated("最近更新："+new Date().toLocaleString());
				listView.setSelection(0);
			}
			// Undoes the page increment made before this call, never going below 1, e.g. 3 goes
			// back to 2 and 1 stays at 1.
			if(--pageIndex < 1)pageIndex = 1;
		}else {
			new LoadResumesTask(this, handler, updateType, page).start();
		}				
	}
		
	public void readIntent(){
		try {			
			// titleView must already exist, so initViews has to run before this method.
			titleView.setText(getIntent().getStringExtra("title"));		
			keyword = getIntent().getStringExtra("keyword");
			postKind = getIntent().getStringExtra("post_kind");
			expectArea = getIntent().getStringExtra("expect_area");
			workYear = getIntent().getStringExtra("work_year");
			eduRequirement = getIntent().getStringExtra("edu_requirement");
			age = getIntent().getStringExtra("age");
			sex = getIntent().getStringExtra("sex");
			updateTime = getIntent().getStringExtra("update_time");			
		} catch (Exception e) {	e.printStackTrace();}
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadResumes(pageIndex, loadHandler, 2);
	}

	public void setupViews(){
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		footerText = (TextView) footerView.findViewById(R.id.moreTextView);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loadingProgress);
	
		// The adapter shares the resumes list, so rows added to it appear once the adapter is
		// notified.
		adapter = new ResumeListAdapter(this, resumes);		
		listView = (PullToRefreshListView)findViewById(R.id.resumeListView);
		
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);				
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		
		if(!NetworkUtils.isNetworkAvailable(this))progressLayout.setProgress(4); 
		else {
			pageIndex = 1;
			loadResumes(pageIndex, loadHandler, 1);
		}		
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.backButton:
			finish();
			break;		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_list_v2);
		initViews();
		readIntent();
		setupViews(); 
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 and the footer are ignored; the other positions map to resumes[position-1],
		// e.g. position 1 opens resumes[0].
		if(position!=0&&view!=footerView){			
			if(PrefsHelper.getString(this, 3).equals("0")){				 
				Intent intent = new Intent(this, ResumeDetailActivity.class);
				//简历ID
				intent.putExtra("resumeId", ((ResumeItem)resumes.get(position-1)).getResumeId());
				intent.putExtra("name", ((ResumeItem)resumes.get(position-1)).getResumeName()); //添加简历名
				intent.putExtra("type", "search");
				startActivity(intent);
				
			}else{
				showToast("请您先登录");
				Intent intent = new Intent();
				intent.setClass(this, BrivonixUserLoginActivity.class);					
				intent.putExtra("flag", 0);
				startActivity(intent);
			}																
		}
	}
	
	@Override
	public void onScroll(AbsListView absListView, int first, int visible, int total) {
		// Forwards scroll events to the list, because this activity is registered as its scroll
		// listener.
		listView.onScroll(absListView, first, visible, total);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int state) {
		listView.onScrollStateChanged(absListView, state);
		// With no resumes, no next-page load is attempted.
		if(resumes.size()==0)return;
		
		boolean lastVisible = false;
		// An exception from the position lookup is treated as the footer not being visible.
		try { lastVisible = absListView.getPositionForView(footerView)==absListView.getLastVisiblePosition(); } 
		catch (Exception e) { }
		if(lastVisible&&loadState==5&&!loading){
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// The page is incremented before loading, and loadResumes takes it back if the device
			// is offline.
			pageIndex++;
			loadResumes(pageIndex, loadHandler, 3);
		}		
	}
	
}
