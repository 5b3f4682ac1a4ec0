/*
 * Shows one resume to a company user and lets them invite the candidate, dial the candidate's
 * number, or view attached photos. onCreate reads resumeId, type and name from the intent and
 * wires the views, then starts a background fetch unless the network is down, in which case the
 * progress layout is set to state 4. bindResume fills the header from resumeJson and then calls
 * the section binders, which inflate one row per JSON entry; a section whose value prints as
 * "null" is skipped. Inviting starts InviteInterviewActivity with request code 272, and a
 * cancelled result makes onResume reload once without a loading dialog while handleInviteResult
 * suppresses its dialogs.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.InviteInterviewActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.util.PlaceholderImageLoader;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.AutomaticWrapLayout;
import brivonix.com.cn.widget.ProgressLayout;

/**
 * 查看简历
 */
public class 	ResumeDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Resume id and source type from the launching intent; resumeId is forwarded as "resId" when
	 * inviting.
	 */
	String resumeId;
	String type;
	/**
	 * Parsed resume payload that every bind method reads; it must be set before bindResume or
	 * handleInviteResult runs.
	 */
	JSONObject resumeJson;
	private Button backButton; 
	private TextView titleView;	
	private Button inviteButton; // 邀请面谈
	private Button interviewButton;
	private Button callButton;
	
	private TextView nameView;
	private TextView sexAgeView; 
	private TextView updateDateView;
	private TextView domicileView;
	private TextView workYearsView; // 经验
	private TextView locationView; 	//工作地点
	private TextView mobileView; // 手机
	private TextView emailView; 	// 邮箱
	
	AutomaticWrapLayout skillsLayout;
	LinearLayout jobInfoLayout;
	LinearLayout workExpLayout;
	LinearLayout projectExpLayout;
	LinearLayout educationLayout;
	LinearLayout photoLayout;
	private LayoutInflater inflater; 

	private PlaceholderImageLoader avatarLoader;	
	 private OptionPickerDialog dialog;
	 
	/**
	 * Set to 0 by bindResume and by a result of 1 in handleInviteResult.
	 */
	protected int inviteState = 1;
	protected ProgressLayout progressLayout;
			
	private String email = "";
	private String userName = "";
	private String resumeName = "查看简历";
	private String mobileNum = "";
	/**
	 * Row labels whose index selects the matching case in bindJobInfo's switch, so their order
	 * must stay in step with it.
	 */
	private String[] jobLabels = { "意向职位：", "期望月薪：", "意向地区：", "到岗时间：" };						
	Context context = this;
	private String sex = "";
	
	protected Handler updateHandler = new UpdateHandler(this);
	protected Handler dataHandler = new DataHandler(this);
	private List items = new ArrayList();	
	/**
	 * needRefresh makes onResume reload once; allowDialog gates the result-2 and result-3 dialogs
	 * in handleInviteResult.
	 */
	private boolean needRefresh = false;
	private boolean allowDialog = true;
        
	/**
	 * Any exception is printed and swallowed, so a missing extra leaves the field null instead of
	 * stopping the screen.
	 */
	public void readIntent() {
		try {
			resumeId = getIntent().getStringExtra("resumeId");
			type = getIntent().getStringExtra("type");
			resumeName = getIntent().getStringExtra("name");						
		} catch (Exception e) {	e.printStackTrace();}
	}

	private void initViews() {							
		progressLayout = (ProgressLayout)findViewById(R.id.progressLayout);
		// The progress layout starts at state 0 here; onCreate switches it to 4 when there is no
		// network.
		progressLayout.setCallBack(new ProgressCallback(this));
		progressLayout.setProgress(0);
		
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.titleView);
		titleView.setText("查看简历");
		
		inviteButton = (Button) findViewById(R.id.apply);
		inviteButton.setText("邀请面试");
		inviteButton.setOnClickListener(this);
			
		interviewButton = (Button) findViewById(R.id.invite);
		interviewButton.setOnClickListener(this);
		callButton = (Button) findViewById(R.id.call);
		callButton.setOnClickListener(this);
		
		// 布局
		skillsLayout = (AutomaticWrapLayout) findViewById(R.id.skills_layout);

		nameView = (TextView)findViewById(R.id.name);
		sexAgeView = (TextView)findViewById(R.id.sex_age);
		updateDateView  = (TextView)findViewById(R.id.update_date);
		domicileView = (TextView)findViewById(R.id.domicile);
		workYearsView = (TextView)findViewById(R.id.work_years);
		locationView = (TextView)findViewById(R.id.location);
		mobileView = (TextView)findViewById(R.id.mobile);
		emailView = (TextView)findViewById(R.id.email);
		
		jobInfoLayout = (LinearLayout)findViewById(R.id.job_info_layout);
		workExpLayout = (LinearLayout)findViewById(R.id.work_exp_layout);
		projectExpLayout = (LinearLayout)findViewById(R.id.project_exp_layout);
		educationLayout = (LinearLayout)findViewById(R.id.education_layout);
		photoLayout = (LinearLayout)findViewById(R.id.imageLayout);
	}
	
				
	final void fetchResume() {
 		new Thread(new FetchResumeTask(this)).start();				
	}
	
	/**
	 * Shows the loading dialog only when needRefresh is false, so the reload triggered from
	 * onResume runs silently.
	 */
	private synchronized void reloadResume(){
		if(!needRefresh)showLoadingDialog("请求中...");
		
		new ReloadTask(this).start();
	}
	
	/**
	 * 绑定简历信息
	 */
	final void bindResume() {
		try {		
			// Any missing key throws out of this try, and the empty catch stops all later binding
			// silently, including the section binders below.
			interviewButton.setText("邀请面试");
			inviteState = 0;
			callButton.setVisibility(View.VISIBLE);
			
			nameView.setText(resumeJson.getString("userName"));
			userName = resumeJson.getString("userName");
			StringBuilder builder = new StringBuilder();
			builder.append("(");		
			
			// A code of "1" becomes 先生 and anything else 女士; this text is forwarded as "sex" in
			// the invite intent.
			if(resumeJson.getString("sex").equals("1"))sex = "先生";
			else sex = "女士";			
			builder.append(getSexText(resumeJson.getString("sex"))).append(",").append(resumeJson.getString("maritalStatus_Name"));
			builder.append(")");
			sexAgeView.setText(builder.toString());
			
			updateDateView.setText("更新日期："+resumeJson.getString("updateDate"));
			domicileView.setText(resumeJson.getString("domicile_Name"));
			
			// A workedYear of "0" shows 无经验, and any other value gets 年 appended, e.g. "3" shows
			// "3年".
			if(resumeJson.getString("workedYear").equals("0")) workYearsView.setText("无经验"); // 经验				
			else workYearsView.setText(resumeJson.getString("workedYear")+"年");
			
			locationView.setText(resumeJson.getString("location_Name"));
			mobileNum = resumeJson.getString("mobileNum");
			// The listener is given the number read here, so a later reload binds a new listener
			// with the new number.
			mobileView.setOnClickListener(new MobileClickListener(this, mobileNum));
			
			// Wraps the number in <u> through Html.fromHtml so it renders underlined as a tappable
			// link.
			mobileView.setText(Html.fromHtml("<u>"+resumeJson.getString("mobileNum")+"</u>"));
            emailView.setText(resumeJson.getString("email"));
            
            email = resumeJson.getString("email");
                        
			// These binders need inflater, which is set in onCreate before any fetch starts.
			bindJobInfo();
			bindWorkExp();
			bindProjectExp();
			bindEducation();
					
			//其他技能
			if(!resumeJson.getString("otherSkills").equals(""))addSkills();
		
			addPhotos();
			
		} catch (Exception e) {}
	}
	
	private void addSkills(){		
		String[] array;
		try {
			// Splits on commas and skips empty pieces, e.g. "Java,,SQL" adds two chips.
			array = resumeJson.getString("otherSkills").split(",");
			for (int i = 0; i < array.length; i++) {
	    		if(!array[i].equals("")){
	        		View view = LayoutInflater.from(context).inflate(R.layout.textview,null);
	        		TextView txtView = (TextView)view.findViewById(R.id.txtView);			                		
	        		txtView.setText(array[i]);
	        		skillsLayout.addView(view);
	    		}                			
            }
		} catch (JSONException e) {}		
	}
	
	//相关图片
	private void addPhotos(){
		 try {
             // get throws JSONException when the key is absent; a JSON null prints as "null" and
             // is skipped by the check below.
             Object object = resumeJson.get("photoList");
             if (object != null && !"null".equals(object.toString())) {
             
	             JSONArray photosArray = (JSONArray) resumeJson.get("photoList");
	        	 LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	 	         // Each thumbnail is a fixed 100×100 pixels with a 10-pixel gap to its right.
	 	         layoutP.width = 100;
	 	         layoutP.height = 100;
	 	         layoutP.rightMargin = 10;
	 	    	
	             for (int i = 0; i < photosArray.length(); i++) {
	            	 ImageView imgView = new ImageView(context);	            	
	            	try {
	            		photoLayout.addView(imgView, layoutP);
	            		String url = photosArray.getString(i);
		            	// Picasso scales the image to fill the view and crops it, showing
		            	// avatar_men while loading or on failure; any exception skips only this
		            	// photo.
		            	com.squareup.picasso.Picasso.with(this.activityContext).load(url).fit().centerCrop()
						.placeholder(R.drawable.avatar_men).error(R.drawable.avatar_men)
						.into(imgView);						
					} catch (Exception e) {}
	            	            	
	            	// The listener receives the whole array and this index so the tapped photo can
	            	// be located in the list.
	            	imgView.setOnClickListener(new PhotoClickListener(this, photosArray, i));
	            	
	             }
             }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	}	

	
	// 性别
	public String getSexText(String sexCode){
		// "1" gives 男, any other number gives 女, and a non-numeric code keeps the default 男 after
		// the catch below.
		String text = "男";
		try {
			int gender = Integer.parseInt(sexCode);
			switch (gender) {
			case 1:
				text = "男";
				break;
			default:
				text = "女";
				break;
			}
		} catch (NumberFormatException e) {
			com.sina.weibo.sdk.c.a_2.c("ResumeDetailActivity==>>", "数据格式转换异常！");
		}
		return text;
	}

	protected void handleInviteResult() {
		try {
            // The broadcast goes out before the result is read, so it is sent even when the result
            // code matches no branch.
            sendBroadcast(new Intent("brivonix.com.cn.UPDATEWAREINFORECEIVER"));
            
			// Result 1 resets the invite button and shows the call button; 2 offers buying more
			// resume views; 3 says company verification is pending. The dialogs appear only while
			// allowDialog is true.
			if (resumeJson.getInt("result") == 1) { 		
				interviewButton.setText("邀请面试");
				inviteState = 0;
				callButton.setVisibility(View.VISIBLE);		
			}
			else if(resumeJson.getInt("result") == 2 && allowDialog){		
				dialog = new OptionPickerDialog(this, R.style.customDialog, "抱歉！贵公司可查看简历余数为0。现在去购买简历？", "取消", "去购买",
						new BuyResumeListener(this));
		        dialog.show();				
			}
			else if(resumeJson.getInt("result") == 3 && allowDialog){				
				dialog = new OptionPickerDialog(this, R.style.customDialog, "对不起，你的企业认证信息尚未通过审核，暂不能查看求职者联系方式", "取消", 
						"去完善信息", new CompleteInfoListener(this));
		        dialog.show();
			}				 
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	//求职意向
	public void bindJobInfo(){		
		try {			
			// Inflates one row for each of the four labels; an exception on any row stops the rows
			// after it.
			for (int i = 0; i < jobLabels.length; i++) {
				View view = inflater.inflate(R.layout.car_item, null);
				jobInfoLayout.addView(view);				
				TextView labelView = (TextView) view.findViewById(R.id.label);
				labelView.setText(jobLabels[i]);
				TextView valueView = (TextView) view.findViewById(R.id.value);

				StringBuilder builder = new StringBuilder();
				String salary;
				
				switch (i) {
				case 0:
					// Joins the three job functions with single spaces.
					builder.append(resumeJson.getString("jobFunction1_Name")).append(" ");
					builder.append(resumeJson.getString("jobFunction2_Name")).append(" ");
					builder.append(resumeJson.getString("jobFunction3_Name"));
					valueView.setText(builder.toString());
					break;
				case 1:
					salary = resumeJson.getString("salaryLabel");
					// A numeric salary gets a unit suffix, e.g. "5000" shows "5000元/月", while "面议"
					// is shown unchanged.
					if(!salary.equals("面议")){
						valueView.setText(salary +"元/月");
					}else {
						valueView.setText("面议");
					}
					break;
				case 2:		
					builder.append(resumeJson.get("jobLocation1_Name")).append(" ");
					builder.append(resumeJson.get("jobLocation2_Name")).append(" ");
					builder.append(resumeJson.get("jobLocation3_Name"));
					valueView.setText(builder.toString());
					break;
				case 3:				
					valueView.setText(resumeJson.getString("f_CheckinDate"));
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	//工作经验
	public void bindWorkExp(){
		try {
			// get throws when the key is missing, and a JSON null prints as "null", so only a real
			// array reaches the cast.
			if(!resumeJson.get("workExpList").toString().equals("null")) {
				
				JSONArray expItemsArray = (JSONArray) resumeJson.get("workExpList");
				for (int i = 0; i < expItemsArray.length(); i++) {
					JSONObject jsonObject = expItemsArray.getJSONObject(i);
					View view = inflater.inflate(R.layout.work_experience_item, null);
					workExpLayout.addView(view);
						
					TextView nameView = (TextView)view.findViewById(R.id.company_name);
					TextView periodView = (TextView)view.findViewById(R.id.time_period);
					TextView functionView = (TextView)view.findViewById(R.id.function);
					TextView descriptionView = (TextView)view.findViewById(R.id.description);
					
					nameView.setText(jsonObject.getString("memName"));
					// Shows the period as "begin到end".
					periodView.setText(jsonObject.getString("beginDate")+"到"+jsonObject.getString("endDate"));
					functionView.setText(jsonObject.getString("jobFunctionID_Name"));
					descriptionView.setText(jsonObject.getString("description"));
					
				}
			}			
		} catch (JSONException e) {
				e.printStackTrace();
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	//项目经验
	public void bindProjectExp(){
		try {
			// Same null-as-"null" guard as bindWorkExp; each array entry becomes one inflated
			// project row.
			if(!resumeJson.get("projectExpList").toString().equals("null")) {
				
				JSONArray expItemsArray = (JSONArray) resumeJson.get("projectExpList");
				for (int i = 0; i < expItemsArray.length(); i++) {
					JSONObject jsonObject = expItemsArray.getJSONObject(i);
					View view = inflater.inflate(R.layout.project_experience_item, null);
					projectExpLayout.addView(view);
						
					TextView nameView = (TextView)view.findViewById(R.id.item_name);			
					TextView descriptionView = (TextView)view.findViewById(R.id.project_description);
					TextView summaryView = (TextView)view.findViewById(R.id.summary);
					
					nameView.setText(jsonObject.getString("projectname"));
					descriptionView.setText(jsonObject.getString("description"));
					summaryView.setText(jsonObject.getString("summary"));
					
				}
			}			
		} catch (JSONException e) {
				e.printStackTrace();
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	//教育经历
	public void bindEducation(){
		try {
			// Same guard as the other list sections; each entry becomes one education row.
			if(!resumeJson.get("educationList").toString().equals("null")) {
				
				JSONArray expItemsArray = (JSONArray) resumeJson.get("educationList");
				for (int i = 0; i < expItemsArray.length(); i++) {
					JSONObject jsonObject = expItemsArray.getJSONObject(i);
					View view = inflater.inflate(R.layout.education_item, null);
					educationLayout.addView(view);
						
					TextView periodView = (TextView)view.findViewById(R.id.period);			
					TextView degreeView = (TextView)view.findViewById(R.id.degree);
					TextView schoolView = (TextView)view.findViewById(R.id.school);
					TextView specialityView = (TextView)view.findViewById(R.id.speciality);
					
					periodView.setText(jsonObject.getString("beginDate")+"到"+jsonObject.getString("endDate"));
					
					degreeView.setText(jsonObject.getString("degreeName"));
					schoolView.setText(jsonObject.getString("schoolName"));
					specialityView.setText(jsonObject.getString("speciality"));
				}
			}			
		} catch (JSONException e) {
				e.printStackTrace();
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
		
	@Override
	protected void onActivityResult(int request, int result, Intent data) {		
		// 272 is the request code used when starting InviteInterviewActivity; a cancel there arms
		// a one-time silent reload and turns off the result dialogs.
		if(request == 272 && result == RESULT_CANCELED){
			needRefresh = true;
			allowDialog = false;
		}		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();				
			break;		
		
		case R.id.apply: //邀请面试
			// This button only shows a toast; inviting goes through R.id.invite.
			showToast("邀请面试");
			
			break;	
		case R.id.invite: 
			//需要判断是否登录
			if(PrefsHelper.getString(context, 3).equals("0")){
				// Turns dialogs back on for the result that follows this invite, in case an
				// earlier cancel turned them off.
				allowDialog = true;				
				Intent intent = new Intent(this, InviteInterviewActivity.class);
				intent.putExtra("resId", resumeId); //简历ID
				intent.putExtra("userName", userName);//姓名
				intent.putExtra("userEmail", email); //邮箱				
				intent.putExtra("sex", sex); //性别
				startActivityForResult(intent, 272);			
				
			}else{
				showToast("请先登录");
				Intent intent = new Intent();
				intent.setClass(this, BrivonixUserLoginActivity.class);	
				intent.putExtra("flag", 0);
				startActivity(intent);
			}				
			break;
		case R.id.call:
			// ACTION_DIAL opens the dialer with the number filled in without placing the call; an
			// empty number does nothing.
			if (null != mobileNum && !mobileNum.equals("")) { 
				Uri uri = Uri.parse("tel:" + mobileNum);  
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
				startActivity(intent);  
	        } 
			break;		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_detail_v2);
		
		// Sets context and inflater before initViews and the fetch, because the bind methods use
		// both.
		context = this;
		inflater = LayoutInflater.from(context);
		avatarLoader = new PlaceholderImageLoader(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.avatar_men));		
		readIntent();		
		initViews();
		if(!NetworkUtils.isNetworkAvailable(this))progressLayout.setProgress(4); 
		else fetchResume();
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		// Reloads once, then clears needRefresh so a later resume does not fetch again.
		if(needRefresh){ 
			reloadResume();	
			needRefresh = !needRefresh;
		}
	}
	
}
