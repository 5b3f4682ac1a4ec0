/*
 * Shows a two-tab detail screen that hosts JobFragment in R.id.content. It extends
 * FragmentActivity directly, so it supplies its own showToast. onCreate registers the activity
 * with the NetworkUtils singleton, inflates the layout, binds views, wires clicks and shows the
 * fragment; onDestroy unregisters it. Selecting the left tab recolors the tabs and re-shows the
 * fragment. Selecting the right tab only swaps the colors and indicators, so whatever content is
 * already showing stays. A ConnBackStackListener holding this activity watches the fragment back
 * stack.
 */
package brivonix.com.cn.humanrelations;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import brivonix.com.cn.R;
import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.fragment.JobFragment;

public class MyConnItemActivity extends FragmentActivity implements
		View.OnClickListener{

	private Button backButton;
	private TextView titleView;
	private Button rightButton;
	
	private TextView leftTabView;
	private TextView rightTabView;
	
	private View leftTabIndicator;
	private View rightTabIndicator;
	
	private FragmentManager supportFragmentManager;
	
	/**
	 * Created lazily once and then reused, so switching tabs never builds a second JobFragment.
	 */
	private JobFragment jobFragment;
	
	private void showJobFragment() {
		if (jobFragment == null) {
			jobFragment = new JobFragment();
		}
		// Replacing a fragment with itself removes it and leaves the content empty.
		if (jobFragment.isAdded()) {
			return;
		}
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.content, jobFragment);
		// commit only schedules the transaction, which the fragment manager runs later on the main
		// thread.
		transaction.commit();
	}
	
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	public void bindViews() {
		backButton = (Button) findViewById(R.id.backButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		// The right header button is made visible and given an icon here. Clicking it only shows a
		// toast.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.set_icon);
		
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("人脉详情");
		
		leftTabView = (TextView) findViewById(R.id.leftTabView);
		rightTabView = (TextView) findViewById(R.id.rightTabView);
		
		leftTabIndicator = findViewById(R.id.leftTabIndicator);
		rightTabIndicator = findViewById(R.id.rightTabIndicator);
	}
	
	public void setListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftTabView.setOnClickListener(this);
		rightTabView.setOnClickListener(this);
	}
	
	public void selectLeftTab() {
		leftTabView.setTextColor(getResources().getColor(R.color.green));
		leftTabIndicator.setVisibility(View.VISIBLE);
		rightTabView.setTextColor(getResources().getColor(R.color.dark));
		rightTabIndicator.setVisibility(View.INVISIBLE);
		showJobFragment();
	}
	
	/**
	 * Unlike selectLeftTab, this makes no fragment transaction.
	 */
	public void selectRightTab() {
		leftTabView.setTextColor(getResources().getColor(R.color.dark));
		leftTabIndicator.setVisibility(View.INVISIBLE);
		rightTabView.setTextColor(getResources().getColor(R.color.green));
		rightTabIndicator.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.rightButton:
			showToast("点击右上按钮");
			break;
		case R.id.leftTabView:
			selectLeftTab();
			break;
		case R.id.rightTabView:
			selectRightTab();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a window feature
		// is requested after content is set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// Paired with removeActivity in onDestroy, so the singleton holds this activity only while
		// it is alive.
		NetworkUtils.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_my_hot_info);
		
		supportFragmentManager = getSupportFragmentManager();
		// The fragment manager must be fetched before showJobFragment, which uses it to begin the
		// transaction.
		supportFragmentManager.addOnBackStackChangedListener(new ConnBackStackListener(this));
		
		bindViews();
		
		setListeners();
		
		showJobFragment();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetworkUtils.getInstance().removeActivity(this);
	}
}
