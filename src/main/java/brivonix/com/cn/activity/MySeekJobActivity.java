/*
 * Shows the job seeker's resume centre: the user's name, avatar, login and update dates, and
 * counters for invitations, viewers, applications and favourites, with rows that open related
 * screens. On creation, cached user JSON from SessionManager is copied into PrefsHelper
 * preferences and drawn from there while it has not expired; otherwise the cache is dropped and
 * reloaded on a background thread. The views read from preferences, so saveUserInfo has to run
 * before refreshUserInfoViews. Changing the avatar goes through the camera or the gallery, then a
 * 200 by 200 crop, then an upload, and the target URIs are kept across recreation through saved
 * state.
 */
package brivonix.com.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.data.SessionManager;
import brivonix.com.cn.util.PlaceholderImageLoader;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.vas.ResumePopularize;
import brivonix.com.cn.widget.ProgressLayout;

public class MySeekJobActivity extends BaseActivity implements View.OnClickListener {
	
	SessionManager sessionManager;
	
	private ImageView recommendBadge, creditsBadge, lotteryBadge, searchBadge;
	
	private String recommendFlag = "1";
	private String creditsFlag = "1";
	private String lotteryFlag = "1";
	private String searchFlag = "1";
	
	protected ProgressLayout progressLayout;
	
	Bitmap avatarBitmap;
	ImageView avatarView;
	TextView updateDateText;
	String cropPath;
	private String avatarPath;
	
	OptionPickerDialog avatarDialog;
	private Uri cameraUri,cropUri;
	/**
	 * Computed once when the class loads; the directory itself is created only by
	 * prepareAvatarPaths.
	 */
	private static final String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Jobhub/" + "Portrait/";
	
	File cropFile;
	
	/**
     * Bitmap转Base64字符串
     * @param bitmap
     * @return
     */
    @SuppressLint("NewApi")
	public static String bitmapToBase64(Bitmap bitmap) {
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
        // breaks, so the string contains newlines every 76 characters.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
    }
	
	void startImagePicker(int requestCode){
		// Fresh paths are made before each pick, so the crop output goes to a new timestamped
		// file. The picker asks for a square 1:1 crop scaled to 200 by 200 pixels and written to
		// cropUri. The caller's request code decides what onActivityResult does with the result.
		prepareAvatarPaths();
		Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("output",cropUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200 );
        startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }
	
	private void cropImage(Uri originalUri,Uri croppedUri){
		// Uses request code 2, which onActivityResult turns into an upload once the crop has
		// written to croppedUri.
		Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        intent.putExtra("output", croppedUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);        
        startActivityForResult(intent, 2);
	}

	private Button backButton,hiddenButton;
	private TextView titleText;
	private View resumeRow;
	private RelativeLayout interviewRow,applyRow,
		whoSeeRow,favouriteRow,creditsRow,lotteryRow,
		popularizeRow,recommendRow,searchRow;

	private PlaceholderImageLoader imageLoader;
	private TextView nameText,latestLoginText,refreshText,editResumeText,privacyText,previewText,passwordText;	
	private TextView inviteCountText,whoSeeCountText,applyCountText,favouriteCountText;
	private BrivonixApplication app;
	
	/**
	 * Refers to this instance from construction, so preference calls work even before initViews
	 * reassigns it.
	 */
	Context context = MySeekJobActivity.this;
	
	private List itemList = new ArrayList();
	
	// 保存用户数据
	void saveUserInfo(JSONObject jsonObj) throws JSONException {
		// org.json returns the text null for a JSON null, so this skips a user entry sent as null;
		// a result other than 0 stores nothing. A missing key makes getJSONObject or getInt throw
		// JSONException, leaving the preferences written up to that point.
		if (!jsonObj.getString("user").equals("null")) {
			JSONObject mUser = jsonObj.getJSONObject("user");
			if (mUser.getInt("result") == 0) {
				PrefsHelper.putString(context, 9, String.valueOf(mUser.getString("perName")));
				PrefsHelper.putString(context, 21, mUser.getString("latestLoginDate"));
				PrefsHelper.putString(context, 24, "0");
				JSONObject perInfo = jsonObj.getJSONObject("perInfo");
				PrefsHelper.putString(context, 20, perInfo.getString("photoName"));
				JSONObject userConfig = jsonObj.getJSONObject("userConfig");
				PrefsHelper.putString(context, 22, userConfig.getString("updateDate"));
				PrefsHelper.putString(context, 18,String.valueOf(userConfig.getInt("apply_count")));
				PrefsHelper.putString(context, 17,String.valueOf(userConfig.getInt("beseen_count")));
				PrefsHelper.putString(context, 16,String.valueOf(userConfig.getInt("invite_me_count")));
				PrefsHelper.putString(context, 19,String.valueOf(userConfig.getInt("favouriate_count")));
				// resID is read with get and toString, so both a numeric and a string value are
				// stored as text.
				PrefsHelper.putString(context, 35,mUser.get("resID").toString());
			}
		}
	}
	
	// 只含空格、制表符或换行符（或为null）时返回true
	private boolean isBlank(String str) {
	     // Null, a lone space and the empty string all count as blank; for example a tab followed
	     // by a newline returns true, while a space followed by a returns false at its second
	     // character.
	     if (str != null && !str.equals(" ")) {
	       for (int i = 0; i < str.length(); i++) {
	         char ch = str.charAt(i);
	         if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
	           return false;
	         }
	       }
	       return true;
	     }
	     return true;
		}
	
	public void initViews() {	
		progressLayout = (ProgressLayout) findViewById(R.id.brivonix_seeker_pl);
		progressLayout.setCallBack(new ProgressCallback(this));
		progressLayout.setProgress(0);
		
		context = this;
		// The default avatar bitmap is decoded once here and handed to the loader.
		imageLoader = new PlaceholderImageLoader(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar));
		app = (BrivonixApplication)getApplication();
		
		backButton = (Button) findViewById(R.id.back_button);
		hiddenButton = (Button) findViewById(R.id.hidden_button);
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_text);		
		titleText.setText("简历中心");		
		resumeRow = (View)findViewById(R.id.r_manage_resume);
		resumeRow.setOnClickListener(this);
		avatarView = (ImageView)findViewById(R.id.iv_user_avatar);
		avatarView.setOnClickListener(this);
		nameText = (TextView)findViewById(R.id.tv_user_name);
		latestLoginText = (TextView)findViewById(R.id.tv_manage_resume_last_login_date);
		updateDateText = (TextView)findViewById(R.id.tv_manage_resume_last_update_date);
		refreshText = (TextView)findViewById(R.id.tv_manage_resume_last_refresh);
		refreshText.setOnClickListener(this);
		editResumeText = (TextView) findViewById(R.id.tv_manage_resume_last_edit);
		editResumeText.setOnClickListener(this);
		privacyText = (TextView) findViewById(R.id.tv_manage_resume_last_privacy);
		privacyText.setOnClickListener(this);
		previewText = (TextView) findViewById(R.id.tv_manage_resume_last_preview);
		previewText.setOnClickListener(this);		
		passwordText = (TextView)findViewById(R.id.tv_manage_resume_change_psw);
		passwordText.setOnClickListener(this);
		
		interviewRow = (RelativeLayout) findViewById(R.id.rl_seek_interview);
		inviteCountText = (TextView) findViewById(R.id.tv_seek_interview_count);
		interviewRow.setOnClickListener(this);
		whoSeeRow = (RelativeLayout)findViewById(R.id.rl_seek_who_see);
		whoSeeCountText = (TextView) findViewById(R.id.tv_seek_who_see_count);
		whoSeeRow.setOnClickListener(this);
		applyRow = (RelativeLayout)findViewById(R.id.rl_seek_apply);
		applyCountText = (TextView)findViewById(R.id.tv_seek_apply_count);
		applyRow.setOnClickListener(this);
		favouriteRow = (RelativeLayout)findViewById(R.id.rl_seek_favourite);
		favouriteCountText = (TextView)findViewById(R.id.tv_seek_favourite_count);
		favouriteRow.setOnClickListener(this);
		
		popularizeRow = (RelativeLayout) findViewById(R.id.rl_growth_resume_promotion_wall);
		popularizeRow.setOnClickListener(this);
		recommendRow = (RelativeLayout) findViewById(R.id.rl_growth_personal_recommend);
		recommendRow.setOnClickListener(this);
		creditsRow = (RelativeLayout) findViewById(R.id.rl_growth_integral_exchange);
		creditsRow.setOnClickListener(this);
		lotteryRow = (RelativeLayout) findViewById(R.id.rl_growth_personal_lottery);
		lotteryRow.setOnClickListener(this);
		searchRow = (RelativeLayout) findViewById(R.id.rl_growth_search_job);
		searchRow.setOnClickListener(this);
	}
	
	final void loadUserInfo(){
		// Starts the load and returns; unlike refreshResume and uploadAvatar, no progress text is
		// shown first.
		Thread loadInfoThread = new UserInfoLoadThread(this);
		loadInfoThread.start();		
	}
	
	final void refreshUserInfoViews(){
		// Key 9 holds perName and key 20 holds photoName as stored by saveUserInfo; an empty value
		// falls back to a generic salutation or the bundled default avatar.
		if (!PrefsHelper.getString(context, 9).equals("")){
			nameText.setText(PrefsHelper.getString(context, 9));
		}else {
			nameText.setText("先生/女士");
		}
		if (!PrefsHelper.getString(context, 20).equals("")){
			imageLoader.displayImage(PrefsHelper.getString(context, 20),avatarView);
		}else {
			avatarView.setImageResource(R.drawable.default_avatar);
		}		
		// Dates and the four counters are shown as stored, so an empty preference leaves the text
		// empty.
		latestLoginText.setText(PrefsHelper.getString(context, 21));
		updateDateText.setText(PrefsHelper.getString(context, 22));
		inviteCountText.setText(PrefsHelper.getString(context, 16));
		whoSeeCountText.setText(PrefsHelper.getString(context, 17));
		applyCountText.setText(PrefsHelper.getString(context, 18));
		favouriteCountText.setText(PrefsHelper.getString(context, 19));
	}
	
	// 刷新简历
	private void refreshResume() {
		showProgress("刷新中...");
		Thread refreshThread = new ResumeRefreshThread(this);
		refreshThread.start();
	}
	
	private void prepareAvatarPaths(){
		// When external storage is not mounted the directory is not created, but the paths below
		// are still built.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File dir = new File(portraitDir);
		    if(!dir.exists()){
		    	dir.mkdirs();
		    }
		}
		// One timestamp names both files: a stamp S gives jobhub_S.png for the camera shot and
		// jobhub_crop_S.png for the crop. Each call replaces cameraUri, cropUri and cropFile,
		// which is why both takePhoto and startImagePicker call it first. With one-second
		// resolution, two calls in the same second reuse the same names.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date now = new Date();
		String timeStamp = formatter.format(now);		
		String cameraFileName = "jobhub"+"_" + timeStamp + ".png";
		String resultFileName = "jobhub"+"_crop_" + timeStamp + ".png";
		cropPath = portraitDir + resultFileName;
		avatarPath = portraitDir + "jobhub"+".jpg";
		cropFile = new File(cropPath);
		cameraUri = Uri.fromFile(new File(portraitDir, cameraFileName));
		cropUri = Uri.fromFile(cropFile);
	}
	
	private void uploadAvatar(){
		// A new handler is made for each upload and passed to the thread, which reports the result
		// through it.
		final Handler mHandler = new AvatarUploadHandler(this);
        showProgress("图片上传中..");
        Thread uploadAvatarThread = new AvatarUploadThread(this,mHandler);
		uploadAvatarThread.start();
	}
	
	public void showAvatarDialog(){		
		// The dialog ignores back but closes on a tap outside; its two buttons start the camera or
		// the gallery path.
		avatarDialog = new OptionPickerDialog(context, R.style.transparent_dialog, R.layout.layout_select_avatar_source);
		avatarDialog.setAnimationStyle(R.style.dialog_animation);
		avatarDialog.setCancelable(false);
		avatarDialog.setCanceledOnTouchOutside(true);
		avatarDialog.show();
		Button fromCamera = (Button) avatarDialog.getContentView().findViewById(R.id.btn_from_camera);		
		fromCamera.setOnClickListener(new CameraClickListener(this));
		Button fromGallery = (Button) avatarDialog.getContentView().findViewById(R.id.btn_from_gallery);		
		fromGallery.setOnClickListener(new GalleryClickListener(this));		
	}
	
	public void navigateTo(String title,int type) {		
		// Types 0 to 9 map to screens, except that 4 refreshes the resume in place instead of
		// opening one; 6 and any value without a case do nothing.
		switch (type){
		case 0:	
			startActivity(new Intent(this, BrivonixInterViewActivity.class));	break;
		case 1:	
			startActivity(new Intent(this, BrivonixApplyActivity.class));	break;
		case 2:	
			startActivity(new Intent(this, BrivonixPostCollectActivity.class));	break;
		case 3:	
			startActivity(new Intent(this, BrivonixResumeActivity.class));	break;
		case 4:	
			refreshResume();	break;
		case 5:	
			startActivity(new Intent(this, BrivonixWhoSeeMeActivity.class));	break;
		case 7:	
			startActivity(new Intent(this, PrivarySettingActivity.class));	break;
		case 8:	
			startActivity(new Intent(this, BrivonixResumePreviewActivity.class));	break;
		case 9:	
			startActivity(new Intent(this, EditPasswordActivity.class));	break;
		
		}
	}
	
	protected void takePhoto() {
		// Request code 18 makes onActivityResult crop cameraUri into cropUri, and the crop's own
		// result then triggers the upload.
		prepareAvatarPaths();
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("output", cameraUri);
        startActivityForResult(intent, 18);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored. Codes 2 (crop) and 19 upload the cropped file.
		// Code 18 (camera) crops first into cropUri.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case 2:
				uploadAvatar();
				break;
			case 18:
				cropImage(cameraUri, cropUri);
				break;
			case 19:
				uploadAvatar();
				break;
			default:
				break;
			}
		}
    }

	// The camera or crop may outlive this instance, so the places it writes to are kept.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read in onRestoreInstanceState.
		outState.putParcelable("cameraUri", cameraUri);
		outState.putParcelable("cropUri", cropUri);
		outState.putSerializable("cropFile", cropFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Without these three values the URIs and file would be null after recreation, so a
		// returning camera or crop result would have nothing to crop or upload.
		cameraUri = savedInstanceState.getParcelable("cameraUri");
		cropUri = savedInstanceState.getParcelable("cropUri");
		cropFile = (File) savedInstanceState.getSerializable("cropFile");
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Several views share targets; for example, the resume row and the edit text both open
		// resume editing through type 3.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.r_manage_resume:
			navigateTo("修改简历",3);
			break;
		case R.id.rl_seek_interview:
			navigateTo("面试邀请",0);
			break;
		case R.id.rl_seek_who_see:
			navigateTo("谁看过我",5);
			break;
		case R.id.rl_seek_apply:
			navigateTo("申请记录",1);
			break;
		case R.id.rl_seek_favourite:
			navigateTo("收藏记录",2);
			break;
		case R.id.tv_manage_resume_last_edit:
			navigateTo("修改简历",3);
			break;
		case R.id.tv_manage_resume_last_refresh:
			navigateTo("刷新简历",4);
			break;
		case R.id.tv_manage_resume_last_preview:
			navigateTo("预览简历",8);
			break;
		case R.id.tv_manage_resume_last_privacy:
			navigateTo("保密设置",7);
			break;
		case R.id.tv_manage_resume_change_psw:
			navigateTo("修改密码",9);
			break;
		case R.id.iv_user_avatar:
			showAvatarDialog();
			break;
		case R.id.rl_growth_resume_promotion_wall:
			intent = new Intent(context,ResumePopularize.class);
			startActivity(intent);
			break;
		case R.id.rl_growth_personal_recommend:			
			intent = new Intent(context, SysRecommPostsActivity.class);
			startActivity(intent);
			// Writing 0 clears this row's badge flag, so onResume hides the badge when the user
			// comes back; the next three cases do the same for keys 45, 46 and 55.
			PrefsHelper.putString(context, 44, "0");
			break;
		case R.id.rl_growth_integral_exchange:
			intent = new Intent(context,CreditsExchangeActivity.class);
			startActivity(intent);
			PrefsHelper.putString(context, 45, "0");
			break;
		case R.id.rl_growth_personal_lottery:
			intent = new Intent(context,PersonLotteryActivity.class);
			startActivity(intent);
			PrefsHelper.putString(context, 46, "0");
			break;
		case R.id.rl_growth_search_job:
			intent = new Intent(context, PostSearchActivity.class);
			startActivity(intent);
			PrefsHelper.putString(context, 55, "0");
			break;
		default:
			break;
		}		
	}	
	
	/**
	 * Both handlers are created with the activity instance, before onCreate runs.
	 */
	Handler userInfoHandler = new UserInfoHandler(this);
	Handler cropHandler = new CropHandler(this);
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.seeker_mainpage);
			sessionManager = SessionManager.getInstance(getApplicationContext());
			initViews();
			// Without a network only the progress layout state changes, and nothing is loaded.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				progressLayout.setProgress(4);
			}else if (sessionManager.getAsJSONObject("user_seek_job_json") != null){
				try {
					if (sessionManager.isExpired(58)) {
						SessionManager.getInstance(getApplicationContext()).remove("user_seek_job_json");
						loadUserInfo();
					} else {
						// 保存数据
						saveUserInfo(sessionManager.getAsJSONObject("user_seek_job_json"));
						refreshUserInfoViews();
						progressLayout.setProgress(2);
						// This repeats the earlier network check, so the else branch is reached
						// only if connectivity drops between the two calls.
						if (NetworkUtils.isNetworkAvailable(context)) {
							new UserInfoRefreshTask(this).execute();
						}else {
							showMessage(getString(R.string.server_error));
						}
					}
				} catch (Exception e) { 
					e.printStackTrace();
					progressLayout.setProgress(1);
				}
			}else {				
				// Reached when no cached JSON exists; the removal runs regardless before loading.
				SessionManager.getInstance(getApplicationContext()).remove("user_seek_job_json");
				loadUserInfo();
			}
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Reports the resumed screen to the analytics library.
			MobclickAgent.onResume(context);
			
			// The name is re-read on every resume, so a value written to preferences since the
			// last visit appears without a reload.
			if(!PrefsHelper.getString(context, 9).equals("")){
				nameText.setText(PrefsHelper.getString(context, 9));
			}else {
				nameText.setText("先生/女士");
			}	
			
			// The flag fields' initial value of 1 is replaced here before any use; keys 44, 45, 46
			// and 55 are the flags that onClick sets to 0.
			recommendFlag = PrefsHelper.getString(context, 44);
			creditsFlag = PrefsHelper.getString(context, 45);
			lotteryFlag = PrefsHelper.getString(context, 46);
			recommendBadge = (ImageView)findViewById(R.id.sys_recommend_flag);
	        creditsBadge = (ImageView)findViewById(R.id.credits_flag);
	        lotteryBadge = (ImageView)findViewById(R.id.person_lottery_flag);
			
	        searchFlag = PrefsHelper.getString(context, 55);
			searchBadge = (ImageView)findViewById(R.id.search_flag);
			
			// Only the exact value 1 shows a badge; 0, empty or null hides it, and INVISIBLE keeps
			// the badge's layout space.
			if("1".equals(recommendFlag)){
				recommendBadge.setVisibility(View.VISIBLE);
			}else{
				recommendBadge.setVisibility(View.INVISIBLE);
			}
			
			if("1".equals(creditsFlag)){
				creditsBadge.setVisibility(View.VISIBLE);
			}else {
				creditsBadge.setVisibility(View.INVISIBLE);
			}
			
			if("1".equals(lotteryFlag)){
				lotteryBadge.setVisibility(View.VISIBLE);
			}else {
				lotteryBadge.setVisibility(View.INVISIBLE);
			}
			
			if("1".equals(searchFlag)){
				searchBadge.setVisibility(View.VISIBLE);
			}else {				
				searchBadge.setVisibility(View.INVISIBLE);
			}

		}
		
}
