/*
 * Hosts two fragment tabs, company details and company VIP, under one title bar. initViews reads
 * the flag extra to choose the starting tab, takes back fragments the manager already holds, and
 * creates a fragment only for the starting tab; the other tab gets its fragment on its first tap.
 * Tabs are switched by resizing the two frames, not by replacing or hiding fragments, so once
 * added both fragments stay attached.
 */
package brivonix.com.cn.company;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.fragment.CompanyDetailFragment;
import brivonix.com.cn.fragment.CompanyVipFragment;

public class CompanyInfoActivity extends FragmentActivity implements View.OnClickListener {
	
	private FrameLayout frameOne;
	private FrameLayout frameTwo ;
	private FragmentManager  fragmentManager ;
	private CompanyDetailFragment fragmentOne ;
	private CompanyVipFragment fragmentTwo ;
	private View indicatorOne ;
	private View indicatorTwo ;
	protected TextView tabOneText ;
	protected TextView tabTwoText ;
	private Button backButton ;
	private TextView titleText ;
	private Button rightButton ;
	private int startFlag ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so the activity is registered only while it is
		// alive.
		NetworkUtils.getInstance().addActivity(this) ;
		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		this.setContentView(R.layout.fragment_employ_info) ;
		this.initViews() ;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetworkUtils.getInstance().removeActivity(this) ;
	}
	
	public void initViews() {
		// Without extras startFlag stays 0 and the details tab opens; 1 opens the VIP tab, and any
		// other value acts like 0.
		if(this.getIntent().getExtras() != null ){
			startFlag = this.getIntent().getIntExtra("flag", 0) ;
		}
		
		this.backButton = (Button) this.findViewById(R.id.back_btn) ;
		this.rightButton = (Button) this.findViewById(R.id.save_btn) ;
		this.rightButton.setVisibility(View.GONE);
		this.backButton.setOnClickListener(this) ;
		this.titleText = (TextView) this.findViewById(R.id.title) ;
		this.titleText.setText("企业信息") ;
		
		this.tabOneText = (TextView) this.findViewById(R.id.tabOneText) ;
		this.tabTwoText = (TextView) this.findViewById(R.id.tabTwoText) ;
		
		this.tabOneText.setOnClickListener(this);
		this.tabTwoText.setOnClickListener(this);
		
		this.frameOne = (FrameLayout) this.findViewById(R.id.frameOne) ;
		this.frameTwo = (FrameLayout) findViewById(R.id.frameTwo) ;
		
		this.indicatorTwo = findViewById(R.id.indicatorTwo);
		this.indicatorOne = findViewById(R.id.indicatorOne) ;
		
		fragmentManager = this.getSupportFragmentManager() ;
		// After a restore (a rotation) the manager already holds the tabs' fragments: they are taken
		// back, and only a tab without one gets a new fragment.
		this.fragmentOne = (CompanyDetailFragment) fragmentManager.findFragmentById(R.id.frameOne) ;
		this.fragmentTwo = (CompanyVipFragment) fragmentManager.findFragmentById(R.id.frameTwo) ;
		
		if(startFlag == 1) {
			if(this.fragmentTwo == null) {
				this.fragmentTwo = new CompanyVipFragment() ;
				
				FragmentTransaction ft = fragmentManager.beginTransaction() ;
				ft.add(R.id.frameTwo, fragmentTwo) ;
				ft.commit() ;
			}
			
			this.selectTabTwo() ;
			
		} else {
			if(this.fragmentOne == null) {
				this.fragmentOne = new CompanyDetailFragment() ;
				
				FragmentTransaction ft = fragmentManager.beginTransaction() ;
				ft.add(R.id.frameOne, fragmentOne) ;
				ft.commit() ;
			}
			
			this.selectTabOne() ;
		}
	}
	
	/**
	 * 选中第一个tab
	 */
	public void selectTabOne() {
		// Highlights tab one and gives frameOne the full width, while frameTwo gets width 0, which
		// hides it without detaching its fragment. LinearLayout params are used, so both frames
		// must sit in a LinearLayout.
		this.tabOneText.setTextColor(getResources().getColor(R.color.maincolor)) ;
		this.indicatorOne.setBackgroundColor(getResources().getColor(R.color.maincolor)) ;
		this.indicatorTwo.setVisibility(View.INVISIBLE) ;
		this.indicatorOne.setVisibility(View.VISIBLE);
		
		this.tabTwoText.setTextColor(getResources().getColor(R.color.gray)) ;
		this.frameOne.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.frameTwo.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void selectTabTwo() {
		this.tabOneText.setTextColor(getResources().getColor(R.color.gray)) ;
		this.indicatorOne.setVisibility(View.INVISIBLE) ;
		this.indicatorTwo.setVisibility(View.VISIBLE);
		this.indicatorTwo.setBackgroundColor(getResources().getColor(R.color.maincolor)) ;
		
		this.tabTwoText.setTextColor(getResources().getColor(R.color.maincolor)) ;
		// Mirror of selectTabOne: frameOne collapses to width 0 and frameTwo fills the row.
		this.frameOne.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		this.frameTwo.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			this.finish() ;
			break;
		case R.id.tabOneText:
			// The fragment is added only on the first tap; later taps just resize the frames, so
			// the fragment keeps its state.
			if(fragmentOne == null) {
				fragmentOne = new CompanyDetailFragment() ;
				FragmentTransaction ft = fragmentManager.beginTransaction() ;
				ft.add(R.id.frameOne, fragmentOne) ;
				ft.commit() ;
			}
			this.selectTabOne() ;
			break;
		case R.id.tabTwoText: 
			if(fragmentTwo == null) {
				fragmentTwo = new CompanyVipFragment() ;
				FragmentTransaction ft = fragmentManager.beginTransaction() ;
				ft.add(R.id.frameTwo, fragmentTwo) ;
				ft.commit() ;
			}
			this.selectTabTwo() ;
			break;
		default:
			break;
		}	
	}

}
