/*
 * Shows an employer's recruiting dashboard: the company name, the remaining résumé-view and post
 * quotas, the service period, and entries that open other screens. onCreate binds the views and
 * registers an update receiver. It then either shows a cached company JSON from SessionManager and
 * refreshes it in the background, or fetches it with CompanyInfoTask when the cache is absent or
 * expired. showCompanyInfo fills the header and moves progressLayout to state 2. Most entries
 * check PrefsHelper key 23 first and show a re-login message when it is "0", while onResume
 * refreshes badges and the company name from preferences.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.CreditsExchangeActivity;
import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.vas.PositionPopularizeActivity;
import brivonix.com.cn.widget.ProgressLayout;

public class EmployActivity extends BaseActivity implements View.OnClickListener {

	protected ImageView logoView;
	protected TextView nameView;
	protected TextView resumeCountView;
	protected TextView postCountView;
	protected TextView resumeViewingView;
	protected TextView favouriteResumeView;
	protected TextView recommendedResumeView;
	protected TextView postManageView;
	protected TextView promotePostView;
	protected TextView publishPostView;
	protected TextView searchResumeView;
	protected TextView basicInfoView;
	protected TextView vipCenterView;
	protected RelativeLayout creditsLayout;
	/**
	 * Registered in onCreate for the UPDATEWAREINFORECEIVER action and unregistered in onDestroy,
	 * which checks it for null first.
	 */
	protected EmployUpdateReceiver receiver;
	private TextView titleView;
	private Button backButton;
	protected ProgressLayout progressLayout;
	protected TextView validityView;
	/**
	 * Assigned only on the networked path of onCreate, so it stays null when the activity starts
	 * offline.
	 */
	SessionManager dataStore;
	private Button hiddenButton;
	protected View companyInfoView;
	private RelativeLayout lotteryLayout;
	private ImageView creditsBadge;
	/**
	 * Both flag defaults are overwritten in onResume from keys 47 and 48 before they are read.
	 */
	private String creditsFlag = "1";
	private String lotteryFlag = "1";
	private ImageView lotteryBadge;
	Context context = this;
	/**
	 * Empty until showCompanyInfo or onResume sets it; the publish entry (R.id.search_resume)
	 * treats empty as missing company info and opens CompanyBasicInfoActivity instead.
	 */
	String companyName = "";
	
	Handler handler = new CompanyInfoHandler(this);

	/**
	 * Throws JSONException if any key it reads is absent, and onCreate turns that into progress
	 * state 1. getString gives the text "null" for a JSON null, so that text is mapped to an empty
	 * name.
	 */
	void showCompanyInfo(JSONObject data) throws JSONException{
		companyName = data.getString("memName").equals("null")?"":data.getString("memName");
		nameView.setText(companyName);
		// Remaining résumé views = maxResumeNum - viewingResume, e.g. 50 - 12 = 38 shown as "38份";
		// the post count below uses maxPosNum - postingNum the same way.
		String resumeCount = String.valueOf(data.getInt("maxResumeNum")-data.getInt("viewingResume"));
		resumeCountView.setText(resumeCount+"份");
		String postCount = String.valueOf(data.getInt("maxPosNum")-data.getInt("postingNum"));
		postCountView.setText(postCount+"个");
		// Both dates are epoch milliseconds turned into yyyy-MM-dd by formatDate.
		validityView.setText("有效服务时间："+formatDate(data.getLong("beginValidDate")) + " 至 "+formatDate(data.getLong("endValidDate")));
		progressLayout.setProgress(2);
	}

	/**
	 * Reads timestamp as milliseconds since the epoch and formats it in the device's default time
	 * zone, e.g. 86400000 gives 1970-01-02 under UTC. A new formatter per call means no
	 * SimpleDateFormat instance is shared, since that class is not thread-safe.
	 */
	public String formatDate(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(timestamp);
		return formatter.format(date);
	}
	
	/**
	 * Must run after setContentView, because every lookup is by ID in the inflated layout;
	 * progressLayout starts in state 0 with a ProgressCallback attached.
	 */
	public void initViews() {
		progressLayout = (ProgressLayout) findViewById(R.id.content_layout);
		progressLayout.setCallBack(new ProgressCallback(this));
		progressLayout.setProgress(0);
		backButton = (Button) findViewById(R.id.back_button);
		// The title bar's login button is hidden on this screen.
		hiddenButton = (Button) findViewById(R.id.login_button);
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("我的招聘");
		companyInfoView = findViewById(R.id.company_info_layout);
		companyInfoView.setOnClickListener(this);
		logoView = (ImageView) findViewById(R.id.company_logo);
		nameView = (TextView) findViewById(R.id.company_name);
		resumeCountView = (TextView) findViewById(R.id.resume_count);
		postCountView = (TextView) findViewById(R.id.post_count);
		validityView = (TextView) findViewById(R.id.validity_view);
		resumeViewingView = (TextView) findViewById(R.id.resume_viewing);
		// Several fields are bound to IDs unlike their names (favouriteResumeView to
		// R.id.resume_list, recommendedResumeView to R.id.posted_resume, postManageView to
		// R.id.recommend_resume, publishPostView to R.id.search_resume). onClick switches on the
		// IDs, so the IDs decide what each tap does.
		favouriteResumeView = (TextView) findViewById(R.id.resume_list);
		recommendedResumeView = (TextView) findViewById(R.id.posted_resume);
		postManageView = (TextView) findViewById(R.id.recommend_resume);
		resumeViewingView.setOnClickListener(this);
		favouriteResumeView.setOnClickListener(this);
		recommendedResumeView.setOnClickListener(this);
		postManageView.setOnClickListener(this);
		creditsLayout = (RelativeLayout)findViewById(R.id.credits_layout);
		creditsLayout.setOnClickListener(this);
		
		publishPostView = (TextView) findViewById(R.id.search_resume);
		searchResumeView = (TextView) findViewById(R.id.vip_search);
		basicInfoView = (TextView) findViewById(R.id.basic_info);
		vipCenterView = (TextView) findViewById(R.id.vip_center);
		promotePostView = (TextView) findViewById(R.id.publish_position);
		publishPostView.setOnClickListener(this);
		searchResumeView.setOnClickListener(this);
		basicInfoView.setOnClickListener(this);
		vipCenterView.setOnClickListener(this);
		promotePostView.setOnClickListener(this);
		
		lotteryLayout = (RelativeLayout)findViewById(R.id.lottery_draw);
		lotteryLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every case except credits, lottery, back, VIP centre and publish_position first requires
		// PrefsHelper key 23 to differ from "0".
		switch (v.getId()) {
		case R.id.resume_viewing:
			if(PrefsHelper.getString(getApplicationContext(), 23).equals("0")){
				showMessage("企业信息获取失败，请重新登录");
			}else{
			Intent intent = new Intent(this,ResumeListActivity.class);
			// Both résumé lists use ResumeListActivity and differ only by the "type" extra: "1"
			// here, "2" for R.id.resume_list.
			intent.putExtra("type", "1");
			startActivity(intent);
			}
			break;
		case R.id.resume_list:
			if(PrefsHelper.getString(getApplicationContext(), 23).equals("0")){
				showMessage("企业信息获取失败，请重新登录");
			}else{
			Intent i = new Intent(this,ResumeListActivity.class);
			i.putExtra("type", "2");
			startActivity(i);
			}
			break;
		case R.id.posted_resume:
			if(PrefsHelper.getString(getApplicationContext(), 23).equals("0")){
				showMessage("企业信息获取失败，请重新登录");
			}else{
			startActivity(new Intent(this,OSRecommandResume.class));
			// Key 37 is reset to "0" once this list is opened.
			PrefsHelper.putString(this, 37, "0");
			}
			break;
		case R.id.recommend_resume:
			if(PrefsHelper.getString(getApplicationContext(), 23).equals("0")){
				showMessage("企业信息获取失败，请重新登录");
			}else{
			startActivity(new Intent(this,PostManageActivity.class));
			}
			break;
		case R.id.credits_layout:
			startActivity(new Intent(this,CreditsExchangeActivity.class));
			// Resetting key 47 to "0" makes onResume hide the credits badge on return; key 48 does
			// the same for the lottery badge below.
			PrefsHelper.putString(context, 47, "0");
			break;
		case R.id.lottery_draw:
			startActivity(new Intent(this,LotteryDrawActivity.class));
			PrefsHelper.putString(context, 48, "0");
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.search_resume:
			if(PrefsHelper.getString(getApplicationContext(), 23).equals("0")){
				showMessage("企业信息获取失败，请重新登录");
			}else{
				// With no company name known, publishing is redirected to the basic-info form with
				// flag 0.
				if(companyName.equals(""))
				{
					showMessage("请先完善企业基本信息");
					Intent intent = new Intent(this, CompanyBasicInfoActivity.class);
					intent.putExtra("flag", 0);
					startActivity(intent);
				}
				else{
					Intent intent = new Intent(this, PublishPostActivity.class);
					intent.putExtra("is_edit", false);
					startActivity(intent);
				}
			}
			break;
		case R.id.vip_search:
			if(PrefsHelper.getString(getApplicationContext(), 23).equals("0")){
				showMessage("企业信息获取失败，请重新登录");
			}else{
				startActivity(new Intent(this,SearchResumeActivity.class));
			}
			break;
		// The header area and the basic-info entry share one action.
		case R.id.company_info_layout:
		case R.id.basic_info:
			if(PrefsHelper.getString(getApplicationContext(), 23).equals("0")){
				showMessage("企业信息获取失败，请重新登录");
			}else{
				Intent intent = new Intent(this, CompanyBasicInfoActivity.class);
				intent.putExtra("flag", 0);
				startActivity(intent);
			}
			break;
		case R.id.vip_center:
			startActivity(new Intent(this,CompanyVipCenterActivity.class));
			break;
		case R.id.publish_position:
			startActivity(new Intent(this,PositionPopularizeActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employ);
		
		initViews();
		receiver = new EmployUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("brivonix.com.cn.UPDATEWAREINFORECEIVER");
		// Registered before any load starts and paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);
		
		if(!NetworkUtils.isNetworkAvailable(this)){
			// Without a network nothing is loaded and progressLayout goes to state 4.
			progressLayout.setProgress(4);
		}else{
			dataStore = SessionManager.getInstance(getApplicationContext());
			// The cached JSON is used only when present and not expired per isExpired(59);
			// otherwise CompanyInfoTask fetches it.
			if(dataStore.getJson("company_employ_json") != null){
				try {
					if(dataStore.isExpired(59)){
						new CompanyInfoTask(this).execute();
					}else{
						// The cache fills the screen at once, then RefreshCompanyTask updates it
						// in the background.
						showCompanyInfo(dataStore.getJson("company_employ_json"));
						progressLayout.setProgress(2);
						if(NetworkUtils.isNetworkAvailable(context)){
							new RefreshCompanyTask(EmployActivity.this).execute();
						}else{
							showMessage(getString(R.string.check_network));
						}
					}
				} catch (Exception e) {
					// Any failure while reading the cache, including a JSONException from
					// showCompanyInfo, puts progressLayout into state 1.
					e.printStackTrace();
					progressLayout.setProgress(1);
				}
			}else{
				new CompanyInfoTask(this).execute();
			}
		}
	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs after onCreate and on every return from an entry, so flag and name changes made
		// elsewhere show up here.
		creditsFlag = PrefsHelper.getString(context, 47);
		lotteryFlag = PrefsHelper.getString(context, 48);
		creditsBadge = (ImageView )this.findViewById(R.id.new_credit_badge);
		lotteryBadge = (ImageView )this.findViewById(R.id.new_lottery_badge);
		// Only "1" shows a badge; INVISIBLE keeps the badge's layout space.
		if("1".equals(creditsFlag)){
			creditsBadge.setVisibility(View.VISIBLE);
		}else{
			creditsBadge.setVisibility(View.INVISIBLE);
		}
		if("1".equals(lotteryFlag)){
			lotteryBadge.setVisibility(View.VISIBLE);
		}else{
			lotteryBadge.setVisibility(View.INVISIBLE);
		}
		// A non-empty key 40 overrides the name taken from the JSON, both on screen and for the
		// publish entry's empty-name check.
		if(!PrefsHelper.getString(context, 40).equals("")){
			companyName = PrefsHelper.getString(context, 40);
			nameView.setText(PrefsHelper.getString(context, 40));
		}
	}
	
	
}
