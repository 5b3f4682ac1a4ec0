/*
 * Runs the job-seeker home screen. onCreate binds the tiles and city label, copies and opens the
 * local database, and, with a network, checks for updates and either starts a location lookup or
 * shows the saved city. onLocationResult maps the located city to a code through CityDbHelper and
 * writes the name under PrefsHelper key 7 and the code under key 8; onDestroy blanks both again,
 * so the next launch locates anew. onResume refreshes the promo image and the login button from
 * stored flags, and starts BannerLoadThread while no banners are held; initBanners then builds one
 * image view per banner for the ViewPager. onStart and onStop create and shut down the executor
 * that drives banner auto-scroll.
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
import brivonix.com.cn.vas.ResumePopularize;

/**
 * 求职主页面
 */
public class SeekJobMainActivity extends BaseActivity implements View.OnClickListener, LocationListener {
	
	protected ImageView bannerImage;
	Context activityContext = this;
	/**
	 * initBanners rebuilds this with one ImageView per entry of bannerItems, in the same order, so
	 * a view's index equals the index handed to its BannerClickListener.
	 */
	List bannerViews = new ArrayList();
	// 标识SharedPrefrence版本号
	private SharedPreferences prefs;
	/**
	 * Compared with the saved version_num in initBanners to choose between reloadImage and
	 * displayImage for every banner.
	 */
	int currentVersion = 0;

	private View resumeView;
	private View searchPostView;
	private View searchJobView;
	private View recommendView;

	private View mySeekJobView;
	private View communityView;

	private View moreView;

	// 位置信息
	private LocationClient locationClient;
	/**
	 * Set only when onCreate starts a lookup, that is with a network and an empty key 7; results
	 * come back through onLocationResult.
	 */
	private LocationHelper locator;

	// 切换城市按钮
	public TextView cityText;

	/**
	 * Null whenever no dialog has been created or after dismissProgress closed a showing one.
	 */
	private ProgressDialog progressDialog;

	private com.sina.weibo.sdk.a.b weiboAuth;
	private com.sina.weibo.sdk.a.a.a_2 ssoHandler;

	private Button loginButton;
	// 登陆的标识 0 代表登陆 -1 代表注销
	String loginStatus;

	// 再按一次退出的标识
	boolean exitPending;
	
	private ImageView promoImage;
	
	ViewPager bannerPager;
	/**
	 * Read only in onStart: if it is false at that moment, no scroll task runs until the next
	 * onStart.
	 */
	boolean autoScrollEnabled;
	
	ScheduledExecutorService scheduler;
	
	int bannerIndex = 0;
	
	/**
	 * onResume starts a load only while this is empty, so returning to the screen does not fetch
	 * banners again.
	 */
	ArrayList bannerItems = new ArrayList();
	
	
	/**
	 * Built in onCreate from the ad_default drawable bitmap; initBanners passes every banner image
	 * through it.
	 */
	private PlaceholderImageLoader imageLoader;
	
	//注册友盟推送
	private PushAgent pushAgent;
	

	// 初始化微博授权信息
	private void initWeibo() {
		weiboAuth = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

	}

	/**
	 * Receives the message 0 that handleBackPress posts 2000 ms after the first back press.
	 */
	Handler exitHandler = new SeekJobExitHandler(this);

	
	Handler bannerPageHandler = new BannerPageHandler(this);

	private Handler uiHandler = new MainUiHandler(this);
	
	public void loadBanners() {
		// Runs the banner fetch on its own thread instead of the main thread.
		new BannerLoadThread(this).start();
	}

	Handler dataHandler = new DataHandler(this);

	public void showProgress(String message) {
		// A dialog is created only while none is held, so a second call before dismissProgress
		// keeps the first dialog and its message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	public void onLocationResult(List list) {

		// Defaults kept when no location arrives: this name and the fallback code are what gets
		// saved below.
		String theCity = "深圳";
		String cityCode = "031100";
		// Only the first LocalBean of the list is used.
		if (list != null && list.size() > 0) {
			LocationHelper.currentLocation.setName(((LocalBean) list.get(0)).getName());
			LocationHelper.currentLocation.setCity(((LocalBean) list.get(0)).getCity());
			showToast("当前定位城市:" + ((LocalBean) list.get(0)).getCity());
			theCity = ((LocalBean) list.get(0)).getCity();
			// If the first result has a null or empty city, the lookup is skipped, that value is
			// saved under key 7 with the default code, and the label shows it.
			if (theCity != null && !theCity.equals("")) {
				CityDbHelper db = new CityDbHelper(this);
				// 把‘市’去掉好搜索
				if (theCity.contains("市")) {
					// Removes just the last character, so a name ending in 市 such as 广州市 is
					// searched as 广州.
					theCity = theCity.substring(0, theCity.length() - 1);
				}
				cityCode = db.queryCode(theCity);

				// An unmatched name falls back to the default code, so key 8 always receives a
				// non-null code.
				if (cityCode == null) {
					cityCode = "031100";
				}
				// The helper is opened for this single query and closed right after it.
				db.release("brivonix.db");
			}
			// The label shows the raw name, 市 included, while key 7 gets the stripped one.
			cityText.setText(((LocalBean) list.get(0)).getCity());
		} else {
			LocationHelper.currentLocation.setName("");
			LocationHelper.currentLocation.setCity("");
			showToast("没有获取到位置信息");
			cityText.setText("深圳");
		}

		// onCreate reads key 7 to decide whether to locate, and onResume reads it to refresh the
		// label.
		PrefsHelper.putString(getApplicationContext(), 7, theCity);
		PrefsHelper.putString(getApplicationContext(), 8, cityCode);
	}

	// 初始化控件
	public void bindViews() {
		// Each tile routes to onClick, which switches on the view id; loginButton gets its
		// listener later, in onResume.
		loginButton = (Button) findViewById(R.id.main_logout_button);
		cityText = (TextView) findViewById(R.id.main_search_job_city_textview);
		cityText.setOnClickListener(this);
		bannerImage=(ImageView)findViewById(R.id.main_banner_image);
		searchPostView = findViewById(R.id.search_post_button_layout);
		searchJobView = findViewById(R.id.search_job_button_layout);
		recommendView = findViewById(R.id.job_recommend_button_layout);
		resumeView = findViewById(R.id.job_resume_button_layout);
		moreView = findViewById(R.id.mian_more_button_layout);
		communityView=findViewById(R.id.mian_community_button_layout);
		mySeekJobView=findViewById(R.id.main_my_seekjob_button_layout);
		searchPostView.setOnClickListener(this);
		searchJobView.setOnClickListener(this);
		recommendView.setOnClickListener(this);
		resumeView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		communityView.setOnClickListener(this);
		mySeekJobView.setOnClickListener(this);
		
		promoImage=(ImageView)findViewById(R.id.job_resume_promo_imageview);
		
	}

	// 显示banner
	public void initBanners() {
		ImageView imageView;
		// A new list replaces the old one, so views from an earlier call are dropped, not appended
		// to.
		bannerViews = new ArrayList();
		// Images use reloadImage only when currentVersion is above the saved value; saving it
		// after the loop means just the first run after a rise takes that path.
		int previousVer = prefs.getInt("version_num", 0);
		for (int i = 0; i < bannerItems.size(); i++) {
			imageView = new ImageView(this);
			if (currentVersion > previousVer) {
				imageLoader.reloadImage(((BannerItem) bannerItems.get(i)).imageUrl, imageView);
			} else {
				imageLoader.displayImage(((BannerItem) bannerItems.get(i)).imageUrl, imageView);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The listener keeps the loop index i, the position of this item in bannerItems.
			imageView.setOnClickListener(new BannerClickListener(this, i));
			bannerViews.add(imageView);
		}
		// commit writes synchronously, so the new version is stored before the pager is set up.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("version_num", currentVersion);
		edit.commit();

		bannerPager = (ViewPager) findViewById(R.id.applicant_admin_index_banner_view);

		bannerPager.setAdapter(new BannerAdapter(this));
		bannerPager.setOnPageChangeListener(new BannerPageListener(this));
		

	}
	
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 处理回退键
	public void handleBackPress() {
		// Two-step exit: the first press sets exitPending, shows a toast and posts the delayed
		// message; a press while exitPending is still true sends the user to the home screen and
		// calls NetworkUtils' exit for this activity.
		if (!exitPending) {

			exitPending = true;
			Toast.makeText(getApplicationContext(), "再按一次返回退出", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			NetworkUtils.getInstance().exit(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 选择区域后返回
		if (requestCode == 18 && resultCode == 17) {
			if (data != null) {
				cityText.setText(data.getStringExtra("name"));
				cityText.setTag(data.getStringExtra("value"));
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Key 3 holds "-1" when logged out and "0" when logged in; gated tiles open the login
		// screen with a flag per button (0 login, 1 recommend, 2 resume, 3 my seek job), and any
		// other value makes them do nothing.
		String loginState = PrefsHelper.getString(this, 3);
		switch (v.getId()) {

		// 点击切换城市
		case R.id.main_search_job_city_textview:
			Intent i = new Intent(this, SelectAreaActivity.class);
			startActivityForResult(i, 18);
			break;
		case R.id.search_post_button_layout:
			 startActivity(new Intent(SeekJobMainActivity.this,PostSearchActivity.class));
			break;
		case R.id.search_job_button_layout:
			startActivity(new Intent(SeekJobMainActivity.this, PostSearchActivity.class));
			break;
		case R.id.mian_community_button_layout:
			startActivity(new Intent(SeekJobMainActivity.this,CommunityActivity.class));
			break;
		case R.id.main_my_seekjob_button_layout:
			if (loginState.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(SeekJobMainActivity.this, BrivonixUserLoginActivity.class);
				
				intent.putExtra("flag", 3);
				startActivity(intent);
			} else if (loginState.equals("0")){
				startActivity(new Intent(SeekJobMainActivity.this, MySeekJobActivity.class));
			}
			break;
		case R.id.job_recommend_button_layout:
			if (loginState.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(SeekJobMainActivity.this, BrivonixUserLoginActivity.class);
				
				intent.putExtra("flag", 1);
				startActivity(intent);
			} else if (loginState.equals("0")){
				startActivity(new Intent(activityContext, SysRecommPostsActivity.class));
			}
			break;
		case R.id.job_resume_button_layout:
			if (loginState.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(SeekJobMainActivity.this, BrivonixUserLoginActivity.class);
				
				intent.putExtra("flag", 2);
				startActivity(intent);
			} else if (loginState.equals("0")){
				startActivity(new Intent(activityContext, ResumePopularize.class));
			}
			break;
		case R.id.mian_more_button_layout:
			startActivity(new Intent(this, BrivonixMoreActivity.class));
			break;
		case R.id.main_logout_button:
			if (loginState.equals("-1")) {
				Intent intent = new Intent();
				intent.setClass(SeekJobMainActivity.this, BrivonixUserLoginActivity.class);
				intent.putExtra("flag", 0);
				startActivity(intent);
			} else if (loginState.equals("0")){
				// 注销并清除本地保存的用户信息
				SessionManager.getInstance(getApplicationContext()).logout();
				// The name 匿名 is written under key 10 after PrefsHelper.clear, so the clear does
				// not wipe it.
				PrefsHelper.clear(this);
				// 用户ID不为-1时清除用户信息并将用户名设为"匿名"
				if (!UserSession.getInstance(this).getUserId().equals("-1")) {
					UserSession.clear(SeekJobMainActivity.this);
					PrefsHelper.putString(SeekJobMainActivity.this, 10, "匿名");
				}
				com.tencent.connect.b.s mTencent = com.tencent.connect.b.s.a(AppConfig.appId, SeekJobMainActivity.this);
				mTencent.a(SeekJobMainActivity.this);
				// Set here because onResume, which also sets this label, does not run while the
				// screen stays in front.
				loginButton.setText("登录");
				BrivonixApplication.getInstance().clearUserData();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seekjob_main);

		prefs = getSharedPreferences("brivonix", Context.MODE_PRIVATE);
		// When key 15 is "true", a notification opening SplashActivity is posted once; resetting
		// it to "false" keeps later creates from posting again.
		if (PrefsHelper.getString(SeekJobMainActivity.this, 15).equals("true")) {

			String title = getString(R.string.app_name);
			NotificationHelper.showNotification(SeekJobMainActivity.this, SplashActivity.class, title, R.drawable.ic_launcher);
			PrefsHelper.putString(SeekJobMainActivity.this, 15, "false");

		}
		imageLoader=new PlaceholderImageLoader(BitmapFactory.decodeResource(getResources(), R.drawable.ad_default));

		// Must run before the network branch below, which writes to cityText.
		bindViews();

		// 拷贝数据库
		DatabaseInitializer db = new DatabaseInitializer(this);
		// The database is copied before it is opened, and both happen before locating starts,
		// ahead of the CityDbHelper query in onLocationResult.
		db.copyDatabase();
		db.openDatabase();
		// 初始化微博SDK
		initWeibo();

		if (NetworkUtils.isNetworkAvailable(this)) {
			// 实时获取错误信息
			MobclickAgent.onError(this);
			// umeng检查版本并提示用户更新
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			// 如果用户没有选择城市，获取位置
			if (PrefsHelper.getString(activityContext, 7).equals("")) {
				// onLocationResult writes name and city into LocationHelper.currentLocation, so a
				// fresh bean is set before the lookup starts.
				LocationHelper.currentLocation = new LocalBean();
				locator = LocationHelper.getInstance(this);
				locator.start(this);
			} else {
				cityText.setText(PrefsHelper.getString(activityContext, 7));
			}
		} else {
			// Offline, neither the update check nor locating runs, and the label keeps its layout
			// text.
			showToast(getString(R.string.bad_network));
		}
		
		// 友盟消息推送
		pushAgent = PushAgent.getInstance(activityContext);
		//sdk开启推送服务
		pushAgent.onAppStart();
		pushAgent.enable();
		
		// The id is stored under key 38 now, and onResume retries while that key is still empty.
		String device_token=pushAgent.getRegistrationId();
		PrefsHelper.putString(activityContext, 38, device_token);
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log(SeekJobMainActivity.class.getSimpleName(), "onDestroy()");
		// Blanking keys 7 and 8 makes the next onCreate with a network run a location lookup
		// instead of reusing this city.
		PrefsHelper.putString(this, 7, "");
		PrefsHelper.putString(this, 8, "");
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			// super is not called for back, so the default finish does not happen here;
			// handleBackPress alone decides.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
		
		// 根据配置显示或隐藏推广图片
		String promoFlag = PrefsHelper.getString(activityContext, 57);
		// Only the value "1" shows the promo image; any other value, null included, hides it.
		if (promoFlag != null && "1".equals(promoFlag)) {
			promoImage.setVisibility(View.VISIBLE);
		} else {
			promoImage.setVisibility(View.GONE);
		}

		if (!PrefsHelper.getString(this, 7).equals("")) {
			cityText.setText(PrefsHelper.getString(this, 7));
		}
		// Read on every resume so a login or logout made in another screen updates the button;
		// values other than "-1" and "0" leave its text unchanged.
		loginStatus = PrefsHelper.getString(this, 3);
		if (loginStatus.equals("-1")) {
			// 登陆 注册按钮
			loginButton.setText("登录");
		} else if (loginStatus.equals("0")) {
			// 注销按钮
			loginButton.setText("注销");
		}
		loginButton.setOnClickListener(this);
		
		// 加载banner
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Banners are fetched only while none are held.
			if (bannerItems.size() == 0) {
				loadBanners();
			}
		} else {
			showToast(getString(R.string.bad_network));
		}
		
		if(PrefsHelper.getString(activityContext, 38).equals("")){
			String device_token=pushAgent.getRegistrationId();
			PrefsHelper.putString(activityContext, 38, device_token);
		}
		
	}

	// 滚动广告
	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is made on each start because onStop shuts the previous one down, and a
		// shut-down executor rejects new tasks.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		if (autoScrollEnabled) {
			// The first scroll comes after 1 second, then one every 3 seconds, all on the
			// executor's single thread.
			scheduler.scheduleAtFixedRate(new BannerScrollTask(this), 1, 3, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (scheduler != null) {
			// shutdown stops further runs of the periodic task, so banners do not scroll while the
			// screen is hidden.
			scheduler.shutdown();
		}
	}

}
