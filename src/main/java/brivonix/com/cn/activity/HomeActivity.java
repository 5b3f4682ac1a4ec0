/*
 * Home screen that links the job feature buttons to their activities, runs a location lookup, and
 * shows an ad carousel. The seek-job and employ buttons check the login flag in PrefsHelper slot
 * 3: "-1" sends the user to login, and "0" opens the feature. A found city and its region code go
 * into slots 7 and 8, which later lifecycle calls read back and onDestroy clears. Ads are fetched
 * on a background AdLoadThread from onResume while adList is empty and the network is up.
 * initAdPager turns them into pages, and onStart schedules AdScrollTask every three seconds only
 * when autoPlay is set.
 */
package brivonix.com.cn.activity;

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
import brivonix.com.cn.area.library.SelectAreaActivity;
import brivonix.com.cn.bean.LocalBean;
import brivonix.com.cn.community.CommunityActivity;
import brivonix.com.cn.company.EmployActivity;
import brivonix.com.cn.config.AppConfig;
import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.db.DatabaseInitializer;
import brivonix.com.cn.listener.LocationListener;
import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.user.UserSession;
import brivonix.com.cn.util.PlaceholderImageLoader;
import brivonix.com.cn.util.LocationHelper;
import brivonix.com.cn.util.Logger;
import brivonix.com.cn.util.NotificationHelper;
import brivonix.com.cn.util.PrefsHelper;

/**
 * @description 应用首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, LocationListener {

	/**
	 * Alias for this, used as the PrefsHelper context inside listeners and lifecycle methods.
	 */
	Context context = this;

	ViewPager adPager;
	/**
	 * Recreated in every onStart and shut down in every onStop, so each visible period gets its
	 * own executor.
	 */
	ScheduledExecutorService scheduler;
	/**
	 * Read only in onStart, so a change takes effect at the next onStart.
	 */
	boolean autoPlay;

	List adViews = new ArrayList();

	/**
	 * Compared in initAdPager with the "version_num" saved in prefs to choose between reloading
	 * and reusing cached ad images.
	 */
	int currentVersion = 0;
	int pageIndex = 0;
	Handler pageHandler = new PageHandler(this);

	/**
	 * An empty list makes onResume call fetchAds, so the fetch repeats on each resume until ads
	 * arrive.
	 */
	ArrayList adList = new ArrayList<AdItem>();

	Handler adLoadHandler = new AdLoadHandler(this);

	private PlaceholderImageLoader imageLoader;

	public TextView cityView;
	private Button loginButton;
	protected ImageView bannerImage;
	private ImageView jobRedDot;
	private ImageView employRedDot;
	private View nearJobView;

	private View searchView;//兼职搜索
	private View fullTimeView;//全职搜索
	private View seekJobView;//求职
	private View employView;//招聘
	private View moreView;//更多
	private View communityView;//社区
	/**
	 * Set by the first back press; a second press while it is still true leaves the app.
	 */
	boolean exitPressed;
	private LocationHelper locationHelper;
	private ProgressDialog progressDialog;
	private PushAgent pushAgent;
	private com.sina.weibo.sdk.a.b weiboAuth;
	private Handler loopHandler = new LoopHandler(this);
	String loginStatus;
	private com.sina.weibo.sdk.a.a.a_2 ssoHandler;
	/**
	 * Builds the auth object with a redirect URL and scope list; ssoHandler is consulted only in
	 * onActivityResult and only when non-null.
	 */
	private void initWeiboAuth(){
		weiboAuth = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		

	}

	private SharedPreferences prefs;

	/**
	 * Starts a new thread on each call; callers must avoid overlapping fetches, as onResume does
	 * with its empty-list check.
	 */
	public void fetchAds() {
		Thread adThread = new AdLoadThread(HomeActivity.this);
		adThread.start();
	}
	/**
	 * Creates and shows a dialog only when none exists, so a second call keeps the first message;
	 * dismissProgress nulls the field so the next call builds a new dialog.
	 */
	public void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	@Override
	public void onLocationResult(List locations) {
		String value="深圳";
		String region_code="031100";
		
		if( locations!=null && locations.size()>0 ){
			LocationHelper.currentLocation.setName(((LocalBean) locations.get(0)).getName());
			LocationHelper.currentLocation.setCity(((LocalBean) locations.get(0)).getCity());
			showToast("当前定位城市:"+ ((LocalBean) locations.get(0)).getCity());
			value= ((LocalBean) locations.get(0)).getCity();
			if(value!=null && !value.equals("")){
				CityDbHelper db = new CityDbHelper(this);
				if(value.contains("市")){
					value= value.substring(0, value.length()-1);
				}
				String code=	db.findCodeByName(value);
				if(code!=null){
					region_code = code;
				}else{
					region_code = "031100";//深圳default 
				}
				// Closes the database as soon as the single code lookup is done.
				db.closeDatabase("brivonix.db");
			}
			cityView.setText(((LocalBean) locations.get(0)).getCity());
		}else{
			LocationHelper.currentLocation.setName("");
			LocationHelper.currentLocation.setCity("");
			showToast("没有获取到位置信息");
			cityView.setText("深圳");
		}
		// Slot 7 is what onCreate checks to skip relocation and what onResume shows in cityView.
		PrefsHelper.putString(getApplicationContext(), 7, value);
		PrefsHelper.putString(getApplicationContext(), 8, region_code);

	}

	/**
	 * The login button gets no click listener here; onResume attaches it.
	 */
	public void initViews() {
		loginButton = (Button)findViewById(R.id.button_login);
		

		cityView = (TextView) findViewById(R.id.city_button);
		cityView.setOnClickListener(this);

		bannerImage = (ImageView) findViewById(R.id.iv_banner);

		searchView = findViewById(R.id.text_search);

		fullTimeView = findViewById(R.id.bt_fulltime);
		seekJobView = findViewById(R.id.bt_seek_job);
		employView = findViewById(R.id.bt_employ);
		moreView = findViewById(R.id.bt_brivonix_more);
		
		communityView = findViewById(R.id.tv_brivonix_community);
		nearJobView = findViewById(R.id.near_job_button);

		searchView.setOnClickListener(this);
		fullTimeView.setOnClickListener(this);
		seekJobView.setOnClickListener(this);
		employView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		communityView.setOnClickListener(this);
		nearJobView.setOnClickListener(this);

		jobRedDot = (ImageView)findViewById(R.id.red_circle_1);
		employRedDot = (ImageView)findViewById(R.id.red_circle_2);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 18 is the request code used for SelectAreaActivity in onClick, and 17 is the result code
		// expected from it, carrying "name" for display and "value" kept as the view's tag.
		if(requestCode==18 && resultCode==17){
			if(data != null){
				cityView.setText(data.getStringExtra("name"));
				cityView.setTag(data.getStringExtra("value"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on to the single-sign-on handler after the area check, so both
		// flows can share this callback.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}

	}
	
	public void onClick(View v) {
		// Read once per click; for the gated buttons, a value other than "-1" or "0" does nothing.
		String loginFlag = PrefsHelper.getString(HomeActivity.this, 3);
		switch (v.getId()) {

		case R.id.button_login: //登录 注销

			if( loginFlag.equals("-1")){

				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, BrivonixUserLoginActivity.class);
				// Each gated entry point passes its own "flag" extra (10, 8 or 9) to the login
				// screen.
				intent.putExtra("flag", 10);
				startActivity(intent);

			}else if(loginFlag.equals("0")){
				
	
				// Logout clears the session, the prefs and, for a non-anonymous user, the user
				// session, then sets the name slot to "匿名". It then signs out of QQ, resets the
				// button text, clears saved filters and clears the application's login state.
				SessionManager.getInstance(getApplicationContext()).logout();//注销
				PrefsHelper.clear(HomeActivity.this);//清除shardprefes
				String user_id = UserSession.getInstance(HomeActivity.this).getUserId();
				//退出登录后,用户登录id==0,设置为匿名;

				if(!user_id.equals("-1")){
					UserSession.clear(this);
					PrefsHelper.putString(HomeActivity.this, 10, "匿名");
				}
				com.tencent.connect.b.s.a(AppConfig.QQ_APP_ID, this).a( this);//注销 QQ
				loginButton.setText("登录");
				NearjobScreening.clearSavedFilters();//清除数据

				BrivonixApplication.getInstance().clearLoginState();
			}

			break;


		case R.id.city_button:
			startActivityForResult(new Intent(this, SelectAreaActivity.class), 18);
			break;

		case R.id.text_search:
			Intent intent = new Intent(this, PostSearchActivity.class);
			startActivity(intent);
			break;

		case R.id.bt_fulltime://全职
			Intent fullTimeIntent = new Intent(this, FullTimePostActivity.class);
			startActivity(fullTimeIntent);
			break;

		case R.id.near_job_button://附近
			Intent nearJobIntent = new Intent(this, NearJobActivity.class);
			startActivity(nearJobIntent);
			break;

		case R.id.bt_seek_job:
			if( loginFlag.equals("-1")){

				Intent loginIntent = new Intent();
				loginIntent.setClass(HomeActivity.this, BrivonixUserLoginActivity.class);
				loginIntent.putExtra("flag", 8);
				startActivity(loginIntent);
			}else if(loginFlag.equals("0")){
				Intent jobSeek = new Intent(this, MySeekJobActivity.class);		
				startActivity(jobSeek);
			}
			// Resetting slot 53 makes the next onResume hide jobRedDot; slot 54 does the same for
			// employRedDot.
			PrefsHelper.putString(context, 53, "0");
			break;

		case R.id.bt_employ:
			if( loginFlag.equals("-1")){

				Intent loginIntent = new Intent();
				loginIntent.setClass(HomeActivity.this, BrivonixUserLoginActivity.class);
				loginIntent.putExtra("flag", 9);
				startActivity(loginIntent);
			}else if(loginFlag.equals("0")){

				Intent employ = new Intent(this, EmployActivity.class);
				startActivity(employ);
			}
			PrefsHelper.putString(context, 54, "0");
			break;

		case R.id.bt_brivonix_more://更多
			Intent more = new Intent(this, BrivonixMoreActivity.class);
			startActivity(more);
			break;

		case R.id.tv_brivonix_community://社区
			Intent community = new Intent(this, CommunityActivity.class);
			startActivity(community);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs before location starts because onLocationResult writes into cityView.
		setContentView(R.layout.activity_home);
		prefs = this.getSharedPreferences("brivonix", Context.MODE_PRIVATE);

		String enter= PrefsHelper.getString(HomeActivity.this, 15);

		// Slot 15 is a one-time flag. The notification is shown once and the flag is set to "false" so
		// later launches skip it.
		if(enter.equals("true")){
			NotificationHelper.showNotification(this, SplashActivity.class, getString(R.string.logo), R.drawable.ic_launcher);
			PrefsHelper.putString(HomeActivity.this, 15, "false");	
		}

		imageLoader = new PlaceholderImageLoader(BitmapFactory.decodeResource(getResources(), R.drawable.loading_area));

		// init view
		initViews();
		
		//update db
		DatabaseInitializer dbInit = new DatabaseInitializer(HomeActivity.this);
		dbInit.prepare();
		dbInit.update();
		
		//weibo
		initWeiboAuth();

		// Analytics, update checks and location lookup all run only when the network is available;
		// the push setup below always runs.
		if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.tip_network_unavailable));
		} else {
			MobclickAgent.onError(this);

			UmengUpdateAgent.setUpdateOnlyWifi(false);  // 非 Wi-Fi 网络下也提示更新
			UmengUpdateAgent.update( this);
			
			if( PrefsHelper.getString(context, 7).equals("")){
				// A fresh LocalBean is installed before start because onLocationResult writes the
				// result straight into this static object.
				LocationHelper.currentLocation = new LocalBean();
				locationHelper  = LocationHelper.getInstance( this);
				locationHelper.start(this);
			} else {
				cityView.setText(PrefsHelper.getString(context, 7) );
			}
		}
		
		
		pushAgent = PushAgent.getInstance(context);
		pushAgent.onAppStart();

		pushAgent.enable();//开启友盟推送服务
		//获取device_token存储sp
		String device_token = pushAgent.getRegistrationId();
		// The registration id can still be empty at this point; onResume asks again while slot 38
		// stays empty.
		PrefsHelper.putString(context, 38, device_token );


	}


	protected void onDestroy() {
		super.onDestroy();
		Logger.info(HomeActivity.class.getSimpleName(), "onDestroy()");
		//清除location缓存
		PrefsHelper.putString(HomeActivity.this, 7, "");
		PrefsHelper.putString(HomeActivity.this, 8, "");
		if(locationClient != null){
			locationClient.stop();
		}
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			// Returning false after handling back keeps the default back action from running.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The first press shows a toast and sends message 0 to exitHandler after 2000 ms. A second
	 * press while exitPressed is still true opens the launcher home screen and then calls exitApp.
	 */
	public void handleBackPress(){

		if (!exitPressed)
		{
			exitPressed = true;
			Toast.makeText(getApplicationContext(), "再按一次返回退出", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000L);
		}
		else
		{
			Intent localIntent = new Intent("android.intent.action.MAIN");
			localIntent.addCategory("android.intent.category.HOME");
			startActivity(localIntent);
			//退出
			NetworkUtils.getInstance().exitApp(this);
			
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// 检测红点提示
		String jobRedDotFlag = PrefsHelper.getString(context, 53);
		String employRedDotFlag = PrefsHelper.getString(context, 54);

		if (jobRedDotFlag != null && "1".equals(jobRedDotFlag)) {
			jobRedDot.setVisibility(View.VISIBLE);

		} else {
			jobRedDot.setVisibility(View.GONE);

		}
		if (employRedDotFlag != null && "1".equals(employRedDotFlag)) {
			employRedDot.setVisibility(View.VISIBLE);

		} else {
			employRedDot.setVisibility(View.GONE);

		}

		// Picks up the city that onLocationResult or a previous launch stored.
		if( !PrefsHelper.getString(HomeActivity.this, 7).equals("")){
			cityView.setText(PrefsHelper.getString(HomeActivity.this, 7) );
		}
		loginStatus = PrefsHelper.getString(HomeActivity.this, 3);
		if(loginStatus.equals("-1")){
			loginButton.setText("登录");
		}else if(loginStatus.equals("0")){
			loginButton.setText("注销");
		}
		loginButton.setOnClickListener(this);
		
		if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.tip_network_unavailable));
		} else {
			if(adList.size() == 0){
				this.fetchAds();
			}
		}
		
		
		if(PrefsHelper.getString(context, 38).equals("")){
			String device_token = pushAgent.getRegistrationId();
			PrefsHelper.putString(context, 38, device_token );
		}
		

	}

	protected void onStart() {
		super.onStart();
		// A new executor is needed because the previous one was shut down in onStop and cannot be
		// reused.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每三秒钟切换一次图片显示
		if (autoPlay)
			scheduler.scheduleAtFixedRate(new AdScrollTask(this), 1, 3, TimeUnit.SECONDS);
	}

	protected void onStop() {
		super.onStop();
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	/**
	 * Builds one ImageView per ad, with its list index passed to the click listener. For example,
	 * if the saved version is 2 and currentVersion is 3, every image is reloaded and 3 is saved,
	 * so the next build with version 3 uses displayImage.
	 */
	void initAdPager() {
		adViews = new ArrayList();
		// 上次保存的版本号
		int prevV = prefs.getInt("version_num", 0);
		for (int index = 0; index < adList.size(); index++) {
			ImageView imageView = new ImageView(HomeActivity.this);
			// 处理缓存问题
			if (currentVersion > prevV) {
				// 最新版本，重新加载image
				imageLoader.reloadImage(((AdItem) adList.get(index)).imageUrl,
						imageView);
			} else {
				// 已存在，直接复用
				imageLoader.displayImage(((AdItem) adList.get(index)).imageUrl,
						imageView);
			}

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 为imageview设置click处理
			imageView.setOnClickListener(new AdImageClickListener(this, index));
			adViews.add(imageView);

		}
		// 保存当前版本号
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("version_num", currentVersion);
		// commit writes synchronously, so the saved version is on disk before the pager is built.
		editor.commit();
		adPager = (ViewPager) findViewById(R.id.adPager);
		adPager.setAdapter(new AdPagerAdapter(HomeActivity.this));
		adPager.setOnPageChangeListener(new AdPageChangeListener(this));
	}
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	Handler exitHandler = new ExitHandler(this);
	
	private LocationClient locationClient;



}
