/*
 * Hosts the employer home screen: a guide-image carousel, city selection, and entry tiles that
 * open search, recommended résumés, publishing, the recruiting dashboard (EmployActivity) or
 * login, depending on the user type under PrefsHelper key 3. onCreate sets up the local databases,
 * update checks, a location lookup when no city is stored, and push registration. onResume
 * refreshes the badge, city label and login/logout button, and loads guide data once. Location
 * results arrive in onLocationResult and are saved as city name and code under keys 7 and 8, which
 * onDestroy clears again. onStart and onStop create and shut down the scheduler for carousel
 * auto-scroll.
 */
package brivonix.com.cn.company;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.SplashActivity;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixMoreActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.area.library.SelectAreaActivity;
import brivonix.com.cn.bean.LocalBean;
import brivonix.com.cn.community.CommunityActivity;
import brivonix.com.cn.config.AppConfig;
import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.db.DatabaseInitializer;
import brivonix.com.cn.listener.LocationListener;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.util.PlaceholderImageLoader;
import brivonix.com.cn.util.LocationHelper;
import brivonix.com.cn.util.Logger;
import brivonix.com.cn.util.NotificationHelper;
import brivonix.com.cn.util.PrefsHelper;

public class EmployMainActivity extends BaseActivity implements View.OnClickListener, LocationListener {

	protected ImageView logoView;
	Context context = this;
	private View searchEntryView;
	private View resumeEntryView;
	private View moreEntryView;
	private View publishEntryView;
	private View communityEntryView;
	private View searchButton;
	private View myRecruitEntryView;
	public TextView cityView;
	private Button loginButton;
	private SessionManager dataStore;
	String userType;
	ViewPager guidePager;
	/**
	 * One ImageView per entry in guideItems, rebuilt by initGuidePages.
	 */
	List guideViews = new ArrayList();
	/**
	 * Recreated in each onStart and shut down in onStop.
	 */
	ScheduledExecutorService scheduler;
	Handler scrollHandler = new AutoScrollHandler(this);
	/**
	 * Read only in onStart; auto-scroll is scheduled only if this is already true at that moment.
	 */
	boolean autoScroll;
	/**
	 * Compared with the stored "version_num" in initGuidePages to choose between reloadImage and
	 * displayImage.
	 */
	int versionNum = 0;
	int currentPage = 0;
	Handler guideHandler = new GuideHandler(this);
	/**
	 * Holds GuideItem objects; while it is empty, onResume calls loadGuideData when online.
	 */
	ArrayList guideItems = new ArrayList();
	private PlaceholderImageLoader imageLoader;
	private Handler locationHandler = new LocationHandler(this);
	private LocationClient locationClient;
	private SharedPreferences prefs;
	private LocationHelper cityLocator;
	private ProgressDialog progressDialog;
	Handler exitHandler = new ExitHandler(this);
	private PushAgent pushAgent;
	private ImageView newBadgeView;

	//微博SDK
	private com.sina.weibo.sdk.a.a.a_2 weiboHandler;
	private com.sina.weibo.sdk.a.b weiboAuth;
	
	private void initWeiboSdk(){
		//初始化新浪微博SDK
		weiboAuth = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY",   
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");  
	}
	
	public void loadGuideData() {
		// The loading runs on a separate LoadGuideThread, not on the UI thread.
		new LoadGuideThread(this).start();
	}

	/**
	 * Builds and shows a non-cancelable dialog only when none exists; while one exists the call
	 * does nothing and the new message is ignored.
	 */
	public void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	public void onLocationResult(List locations) {
		// These defaults are kept when no location arrives or the city has no code in the
		// database.
		String city = "深圳";
		String code = "031100";
		if (locations != null && locations.size() > 0) {
			LocationHelper.currentLocation.setName(((LocalBean)locations.get(0)).getName());
			LocationHelper.currentLocation.setCity(((LocalBean)locations.get(0)).getCity());
			showMessage("当前定位城市:"+((LocalBean)locations.get(0)).getCity());
			
			city = ((LocalBean)locations.get(0)).getCity();
			// Example: 深圳市 contains 市, so its last character is dropped to give 深圳, which is
			// looked up in CityDbHelper; a null result falls back to the default code.
			if(city != null && !city.equals("")){
				CityDbHelper cityDb = new CityDbHelper(this);
				if(city.contains("市"))
					city = city.substring(0,city.length() - 1);
				code = cityDb.getCityCode(city);
				if(code == null){
					code = "031100";
				}
				cityDb.closeDatabase("brivonix.db");
			}
			
			// The label shows the unstripped city name, while the preferences below get the
			// stripped one.
			cityView.setText(((LocalBean)locations.get(0)).getCity());
		} else {
			// With no result the shared currentLocation is blanked, and the default city is both
			// shown and saved.
			LocationHelper.currentLocation.setName("");
			LocationHelper.currentLocation.setCity("");
			showMessage("没有获取到位置信息");
			cityView.setText("深圳");
		}
		
		//更新城市名称和城市编码
		PrefsHelper.putString(getApplicationContext(), 7, city);
		// onCreate and onResume read key 7 to show the city, and a non-empty key 7 stops onCreate
		// from starting another lookup.
		PrefsHelper.putString(getApplicationContext(), 8, code);
	}

	/**
	 * IDs and field names differ here too (moreEntryView is R.id.recruit_entry, myRecruitEntryView
	 * is R.id.more_entry); onClick switches on the IDs. loginButton gets its listener in onResume,
	 * not here.
	 */
	public void initViews() {
		loginButton = (Button) this.findViewById(R.id.login_button);
		cityView = (TextView) this.findViewById(R.id.city_location);
		cityView.setOnClickListener(this);
		logoView = (ImageView) this.findViewById(R.id.main_logo);
		searchButton = this.findViewById(R.id.home_button);
		searchEntryView = this.findViewById(R.id.search_entry);
		resumeEntryView = this.findViewById(R.id.resume_entry1);
		publishEntryView = this.findViewById(R.id.publish_entry);
		moreEntryView = this.findViewById(R.id.recruit_entry);
		communityEntryView = this.findViewById(R.id.community_entry);
		myRecruitEntryView = this.findViewById(R.id.more_entry);
		
		searchButton.setOnClickListener(this);
		searchEntryView.setOnClickListener(this);
		resumeEntryView.setOnClickListener(this);
		publishEntryView.setOnClickListener(this);
		moreEntryView.setOnClickListener(this);
		communityEntryView.setOnClickListener(this);
		myRecruitEntryView.setOnClickListener(this);
		newBadgeView = (ImageView)this.findViewById(R.id.new_badge);
	}

	/**
	 * Needs guideItems filled and prefs set; each page's click listener is given that page's
	 * index.
	 */
	public void initGuidePages() {
		guideViews = new ArrayList();
		int savedVersionNum = prefs.getInt("version_num", 0);

		for (int i = 0; i < guideItems.size(); i++) {
			ImageView imgView = new ImageView(this);
			// A higher versionNum than the saved one loads images through reloadImage.
			// Otherwise displayImage is used.
			if (versionNum > savedVersionNum) {
				imageLoader.reloadImage(((GuideItem) guideItems.get(i)).imageUrl,
						imgView);
			} else {
				imageLoader.displayImage(((GuideItem) guideItems.get(i)).imageUrl,
						imgView);
			}
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgView.setOnClickListener(new GuideClickListener(this,i));
			guideViews.add(imgView);
		}

		SharedPreferences.Editor editor = prefs.edit();
		// Saves the current version, so the next call takes the displayImage path unless versionNum
		// rises again.
		editor.putInt("version_num", versionNum);
		editor.commit();
		// The adapter and page listener are attached only after guideViews is complete.
		guidePager = (ViewPager) this.findViewById(R.id.guide_pager);
		guidePager.setAdapter(new GuidePagerAdapter(this));
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}


	/**
	 * Nulls the dialog so the next showProgress builds a new one.
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Double-press exit: the first back press sets this flag, shows a toast and posts message 0 to
	 * exitHandler after 2000 ms; while it is still true, the next press opens the home screen and
	 * calls exitApp.
	 */
	boolean exitPending;
	public void handleBackPress() {
		if (exitPending == false) {
			exitPending = true;
			Toast.makeText(this.getApplicationContext(), "再按一次返回退出",
					Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			this.startActivity(i);
			NetworkUtils.getInstance().exitApp(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 18 matches the startActivityForResult call for R.id.city_location; only
		// result code 17 with data updates the label, and the area value is stored as the label's
		// tag.
		if(requestCode == 18 && resultCode == 17){
			if(data != null){
				cityView.setText(data.getStringExtra("name"));
				cityView.setTag(data.getStringExtra("value"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		if(weiboHandler != null){
			/**
			 * 当 SSO 授权 Activity 退出时，该函数被调用。
			 */
			weiboHandler.a(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The user type is read fresh on each click. "-1" sends protected entries to
		// BrivonixUserLoginActivity with a per-entry flag (4, 5, 6, 0), "0" opens the feature, and
		// any other value does nothing for those entries.
		String userType = PrefsHelper.getString(this, 3);
		switch(v.getId()){
		case R.id.home_button:
			startActivity(new Intent(this,SearchResumeActivity.class));
			break;
		case R.id.search_entry:
			startActivity(new Intent(this,SearchResumeActivity.class));
			break;
		case R.id.resume_entry1:
			if (userType.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(this, BrivonixUserLoginActivity.class);
				intent.putExtra("flag", 4);
				startActivity(intent);
			}else if (userType.equals("0")) {
				Intent intent = new Intent(context,OSRecommandResume.class);			
				startActivity(intent);
			}
			break;
		case R.id.recruit_entry:
			startActivity(new Intent(this,BrivonixMoreActivity.class));
			break;
		case R.id.publish_entry:
			if (userType.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(this, BrivonixUserLoginActivity.class);
				intent.putExtra("flag", 5);
				startActivity(intent);
			}else if (userType.equals("0")) {
				Intent intent = new Intent(this, PublishPostActivity.class);
				intent.putExtra("is_edit", false);
				startActivity(intent);
			}
			break;
		case R.id.more_entry:
			if (userType.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(this, BrivonixUserLoginActivity.class);
				intent.putExtra("flag", 6);
				startActivity(intent);
			}else if (userType.equals("0")) {
				Intent intent = new Intent(this, EmployActivity.class);				
				startActivity(intent);
			}
			// Key 53 is reset to "0" on every tap of this entry, whatever the user type.
			PrefsHelper.putString(context, 53, "0");
			break;
		case R.id.community_entry:
			startActivity(new Intent(this,CommunityActivity.class));
			break;
		case R.id.city_location:
			startActivityForResult(new Intent(this,SelectAreaActivity.class), 18);
			break;
		case R.id.login_button:
			if (userType.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(this, BrivonixUserLoginActivity.class);
				intent.putExtra("flag", 0);
				startActivity(intent);
			} else if (userType.equals("0")) {
				// Logout clears the session and all preferences first, so the anonymous name
				// written to key 10 afterwards survives the clear.
				dataStore.clearSession();
				PrefsHelper.clear(this);
				if (!UserSession.getInstance(this).getLoginState().equals("-1")) {
					UserSession.logout(this);
					PrefsHelper.putString(this, 10, "匿名");
				}
				com.tencent.connect.b.s account = com.tencent.connect.b.s.a(AppConfig.qqAppId, this);
				account.a(this);	
				// The label returns to 登录 at once; onResume sets it again from key 3.
				loginButton.setText("登录");
				BrivonixApplication.getInstance().logout();
				
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_main);
		// These private "brivonix" preferences hold version_num for initGuidePages.
		prefs = getSharedPreferences("brivonix", Context.MODE_PRIVATE);
		String notifyAction = PrefsHelper.getString(this, 15);
		// A "true" in key 15 shows one notification and is reset to "false", so it shows only once
		// per setting.
		if (notifyAction.equals("true")) {
			NotificationHelper.showNotification(this, SplashActivity.class,
					this.getString(R.string.app_name), R.drawable.icon);
			PrefsHelper.putString(this, 15, "false");
		}
		// The logo bitmap is the placeholder for guide images.
		imageLoader = new PlaceholderImageLoader(BitmapFactory.decodeResource(
				getResources(), R.drawable.logo));
		
		initViews();
		DatabaseInitializer dbInitializer = new DatabaseInitializer(this);
		// The database is created and loaded before any location result needs the city-code
		// lookup.
		dbInitializer.createDatabase();
		dbInitializer.loadData();
		//初始化微博SDK
		initWeiboSdk();
		if(NetworkUtils.isNetworkAvailable(this)){
			MobclickAgent.onError(this);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			//检查地理位置信息
			if(PrefsHelper.getString(context, 7).equals("")){
				LocationHelper.currentLocation = new LocalBean();
				cityLocator = LocationHelper.getInstance(this);
				cityLocator.start(this);
			}else{
				cityView.setText(PrefsHelper.getString(context, 7));
			}
		}else{
			showMessage(getString(R.string.no_network));
		}
		
		//initializePush
		pushAgent = PushAgent.getInstance(context);
		pushAgent.onAppStart();
		pushAgent.enable();
		String pushtoken = pushAgent.getRegistrationId();
		// onResume stores the registration ID again while key 38 is still empty.
		PrefsHelper.putString(context, 38, pushtoken);
		// Assigned here, before any click can reach the logout branch of onClick that uses it.
		dataStore = SessionManager.getInstance(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(EmployMainActivity.class.getSimpleName(), "onDestroy()");
		// Clearing keys 7 and 8 makes the next onCreate with a network start a new location
		// lookup.
		PrefsHelper.putString(this, 7, "");
		PrefsHelper.putString(this, 8, "");
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.handleBackPress();
			// Returning false without calling super keeps the default back handling from finishing
			// the activity; handleBackPress decides instead.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		String newWorldFlag = PrefsHelper.getString(context, 57);
		// Key 57 set to "1" shows the new badge; any other value hides it with GONE.
		if(newWorldFlag != null && "1".equals(newWorldFlag)){
			newBadgeView.setVisibility(View.VISIBLE);
		}else{
			newBadgeView.setVisibility(View.GONE);
		}
		if (!PrefsHelper.getString(this, 7).equals("")) {
			cityView.setText(PrefsHelper.getString(this, 7));
		}
		// This refreshes the field; onClick reads key 3 itself.
		userType = PrefsHelper.getString(this, 3);
		if (userType.equals("-1")) {
			loginButton.setText("登录");
		} else if (userType.equals("0")) {
			loginButton.setText("注销");
			
		}
		
		loginButton.setOnClickListener(this);
		if(NetworkUtils.isNetworkAvailable(this)){
			// Guide data loads only while guideItems is still empty, not again on every resume.
			if(guideItems.size() == 0 ){
				loadGuideData();
			}			
		}else{
			showMessage(getString(R.string.no_network));
		}
		if (PrefsHelper.getString(context, 38).equals("")) {
			String pushtoken = pushAgent.getRegistrationId();
			PrefsHelper.putString(context, 38, pushtoken);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A fresh executor is made on each start because the one shut down in onStop can take no
		// new tasks.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		if (autoScroll) {
			// CarouselTask runs first after 1 s and then every 3 s until onStop shuts the executor
			// down.
			scheduler.scheduleAtFixedRate(new CarouselTask(this), 1, 3, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}


}
