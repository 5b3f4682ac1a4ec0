/*
 * Hosts four tab pages in a CustomViewPager and keeps a bottom tab bar in step with the visible
 * page. A tab click only moves the pager, and the pager's page-change callback then calls
 * selectTab. selectTab greys all four tabs, hides every existing fragment in one transaction, then
 * highlights and shows the chosen one. onCreate must run initViews and fetch the fragment manager
 * before the first selectTab call, because selectTab dereferences the tab views and
 * fragmentManager. On start it also launches ObtainWeiboNameService and sets the static
 * initialized flag once setup has finished.
 */
package brivonix.com.cn.humanrelations;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.ObtainWeiboNameService;
import brivonix.com.cn.R;
import brivonix.com.cn.adapter.FragmentListPagerAdapter;
import brivonix.com.cn.fragment.FindConnectionsFragment;
import brivonix.com.cn.fragment.HotFragment;
import brivonix.com.cn.fragment.MyCenterFragment;
import brivonix.com.cn.fragment.MyConnectionsFragment;
import brivonix.com.cn.widget.CustomViewPager;

/**
 * 
 * Weibo人脉基础信息的Activity
 * 
 *
 */
public class WeiboHRFragmentActivity extends FragmentActivity  implements OnClickListener{
	// Tab标签
	private View myConnectionsTab, findConnectionsTab, hotTab, myCenterTab;
	// 充当分页的viewPager
	private CustomViewPager viewPager;
	// 充当viewPager分页的四个Fragment
	private MyConnectionsFragment myConnectionsFragment;
	private FindConnectionsFragment findConnectionsFragment;
	private HotFragment hotFragment;
	private MyCenterFragment myCenterFragment;
	// 四个Tab标签的图像
	private ImageView myConnectionsIcon, findConnectionsIcon, hotIcon,myCenterIcon;
	// 四个Tab标签的文字
	private TextView myConnectionsLabel, findConnectionsLabel, hotLabel,myCenterLabel;
	// 存放fragment的列表
	private ArrayList fragmentList = new ArrayList();

	// 充当Fragment的FragmentManager
	private FragmentManager fragmentManager;
	
	/**
	 * Static, so it is shared by every instance of this activity and stays true after the first
	 * onCreate completes; it is set only at the end of onCreate.
	 */
	public static boolean initialized=false;
	
	/**
	 * Index i follows pager order: 0 to 2 pick the first three tabs, and any other value,
	 * including 3, falls to the default branch for the center tab. Fragments are created here only
	 * while still null; after onCreate all four exist, so the show branch is the one that normally
	 * runs.
	 */
	private void selectTab(int i){
		// Resetting and hiding first means only the chosen tab ends up highlighted and only its
		// fragment visible, whichever tab was active before.
		resetTabs();
		// 开启事务
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (i) {
		case 0:
			// 改变Tab标签的显示
			myConnectionsIcon.setImageResource(R.drawable.icon_my_connections);
			myConnectionsLabel.setTextColor(getResources().getColor(R.color.bright_red));
			myConnectionsTab.setBackgroundColor(Color.parseColor("#FF5F33"));
			// fragment不存在，创建；存在，显示；
			if(myConnectionsFragment==null){
				myConnectionsFragment=new MyConnectionsFragment();
				transaction.add(R.id.content, myConnectionsFragment);
			}else{
				transaction.show(myConnectionsFragment);
			}
			break;
		case 1:
			//改变Tab标签的显示
			findConnectionsIcon.setImageResource(R.drawable.icon_find_connections);
			findConnectionsLabel.setTextColor(getResources().getColor(R.color.bright_red));
			findConnectionsTab.setBackgroundColor(Color.parseColor("#FF5F33"));
			// fragment不存在，创建；存在，显示；
			if(findConnectionsFragment==null){
				findConnectionsFragment=new FindConnectionsFragment();	
				transaction.add(R.id.content, findConnectionsFragment);
			}else{
				transaction.show(findConnectionsFragment);
			}
			break;
		case 2:
			// 改变Tab标签的显示
			hotIcon.setImageResource(R.drawable.icon_hot);
			hotLabel.setTextColor(getResources().getColor(R.color.bright_red));
			hotTab.setBackgroundColor(Color.parseColor("#FF5F33"));
			// fragment不存在，创建；存在，显示；
			if(hotFragment==null){
				hotFragment=new HotFragment();
				transaction.add(R.id.content, hotFragment);
			}else{
				transaction.show(hotFragment);
			}
			break;
		default:
			//改变Tab标签的显示
			myCenterIcon.setImageResource(R.drawable.icon_my_center);
			myCenterLabel.setTextColor(getResources().getColor(R.color.bright_red));
			myCenterTab.setBackgroundColor(Color.parseColor("#FF5F33"));
			// fragment不存在，创建；存在，显示；
			if(myCenterFragment==null){
				myCenterFragment=new MyCenterFragment();
				transaction.add(R.id.content, myCenterFragment);
			}else{
				transaction.show(myCenterFragment);
			}
			break;
		}
		// 提交事务（每个事务只能执行一次commit）
		transaction.commitAllowingStateLoss();
	}
	/**
	 * Adds a hide step for each fragment already created and skips null fields, since hide needs
	 * an existing fragment; nothing takes effect until the caller commits.
	 */
	private void hideFragments(FragmentTransaction transaction){
		if(myConnectionsFragment!=null){
			transaction.hide(myConnectionsFragment);
		}
		if(findConnectionsFragment!=null){
			transaction.hide(findConnectionsFragment);
		}
		if(hotFragment!=null){
			transaction.hide(hotFragment);
		}
		if(myCenterFragment!=null){
			transaction.hide(myCenterFragment
					);
		}
	}
	/**
	 * Puts all four tabs into the unselected look (grey icon, default grey label, dark
	 * background), which selectTab then overrides for one tab.
	 */
	private void resetTabs(){
		myConnectionsIcon.setImageResource(R.drawable.icon_my_connections_grey);
		findConnectionsIcon.setImageResource(R.drawable.icon_find_connections_grey);
		hotIcon.setImageResource(R.drawable.icon_hot_grey);
		myCenterIcon.setImageResource(R.drawable.icon_my_center_grey);
		myConnectionsLabel.setTextColor(getResources().getColor(R.color.default_grey));
		findConnectionsLabel.setTextColor(getResources().getColor(R.color.default_grey));
		hotLabel.setTextColor(getResources().getColor(R.color.default_grey));
		myCenterLabel.setTextColor(getResources().getColor(R.color.default_grey));
		myConnectionsTab.setBackgroundColor(Color.parseColor("#292E34"));
		findConnectionsTab.setBackgroundColor(Color.parseColor("#292E34"));
		hotTab.setBackgroundColor(Color.parseColor("#292E34"));
		myCenterTab.setBackgroundColor(Color.parseColor("#292E34"));
	}
	
	/**
	 * 初始化四个Tab
	 */
	private void initViews() {

		// The tab containers come from the activity layout, and each icon and label is then looked
		// up inside its own container.
		myConnectionsTab = findViewById(R.id.tab_my_connection);
		findConnectionsTab = findViewById(R.id.tab_find_connections);
		hotTab = findViewById(R.id.tab_hot);
		myCenterTab = findViewById(R.id.tab_my_center);
		
		myConnectionsTab.setOnClickListener(this);
		findConnectionsTab.setOnClickListener(this);
		hotTab.setOnClickListener(this);
		myCenterTab.setOnClickListener(this);
		
		myConnectionsIcon = (ImageView) myConnectionsTab
				.findViewById(R.id.my_connections_image);
		findConnectionsIcon = (ImageView) findConnectionsTab
				.findViewById(R.id.find_connections_image);
		hotIcon = (ImageView) hotTab.findViewById(R.id.hot_image);
		myCenterIcon = (ImageView) myCenterTab.findViewById(R.id.my_center_image);

		myConnectionsLabel = (TextView) myConnectionsTab
				.findViewById(R.id.my_connections_label);
		findConnectionsLabel = (TextView) findConnectionsTab
				.findViewById(R.id.find_connections_label);
		hotLabel = (TextView) hotTab.findViewById(R.id.hot_label);
		myCenterLabel = (TextView) myCenterTab.findViewById(R.id.my_center_label);

	}

	/**
	 * 定义Tab的点击事件
	 */
	@Override
	public void onClick(View v) {
			
		// Clicks only change the pager page, with no scroll animation; the tab highlight changes
		// later through onPageSelected. A view whose id matches none of the four cases is ignored.
		switch (v.getId()) {
		case R.id.tab_my_connection:
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tab_find_connections:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.tab_hot:
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.tab_my_center:
			viewPager.setCurrentItem(3, false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature has to be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.weibo_connections_layout);
		
		// 启动获取微博眸名的Service
		Intent intent = new Intent(this, ObtainWeiboNameService.class);
		startService(intent);

		// 初始化指示器
		initViews();

		// The pager is looked up by the same id that selectTab passes to transaction.add as its
		// container.
		fragmentManager = getSupportFragmentManager();	
		viewPager = (CustomViewPager) findViewById(R.id.content);
		Fragment fragment = null;
		// Builds the page list in tab order 0 to 3 and also stores each fragment in its field, so
		// that selectTab and hideFragments can reach it; the default case never runs for i in this
		// range.
		for (int i = 0; i < 4; i++) {
			switch (i) {
			case 0:
				fragment = myConnectionsFragment = new MyConnectionsFragment();
				break;
			case 1:
				fragment = findConnectionsFragment = new FindConnectionsFragment();
				break;
			case 2:
				fragment = hotFragment = new HotFragment();
				break;
			case 3:
				fragment = myCenterFragment = new MyCenterFragment();
				break;
			default:
				break;
			}
			fragmentList.add(fragment);
		}

		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			/**
			 * 当页面切换时，选择Tab显示的内容
			 */
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

		});
		// A limit of 3 keeps the three pages other than the current one retained, so all four
		// fragments stay alive while switching.
		viewPager.setOffscreenPageLimit(3);
		// Sets the first tab's look and shows its fragment at start-up, since no tab has been
		// selected through the listener yet.
		selectTab(0);
		initialized = true;
	}
}
