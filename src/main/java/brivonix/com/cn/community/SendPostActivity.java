/*
 * Runs a screen for composing a forum post: text with face icons, up to three photos from the
 * camera or a gallery picker, and an optional place name from a location fix. onCreate wires the
 * views first and then starts the location client; geocoder results then update the static label
 * and text view that show the place. Photos enter photoPaths through onActivityResult; that list
 * backs the grid adapter, and the preview screen can remove photos from it again. Send checks the
 * text, decides whether the place is included, and starts a background submit thread with the
 * content, place and a copy of the photo paths.
 */
package brivonix.com.cn.community;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.adapter.FaceAdapter;
import brivonix.com.cn.adapter.FacePagerAdapter;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.view.CirclePageIndicator;
import brivonix.com.cn.view.ConfirmDialog;

public class SendPostActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener{
	
	private Button backButton, sendButton;
	private TextView titleText;
	/**
	 * Both default to empty and are replaced from the launching intent's extras; forumId is sent
	 * with every post.
	 */
	private String forumId = "" ,forumName = "";
	private GridView photoGrid;
	/**
	 * Local file paths of the chosen photos, in display order; PhotoAdapter holds this same list,
	 * so every change must be followed by notifyDataSetChanged.
	 */
	private ArrayList photoPaths;
	Context context;
	List faceNames;
	PhotoAdapter photoAdapter;
	private ContentValues imageValues;
	/**
	 * MediaStore row the camera writes into; on the camera result it is rebuilt from preferences
	 * rather than read from this field.
	 */
	private Uri imageUri;
	
	private LinearLayout anchorLayout;
	private PopupWindow attachPopup;
	private ConfirmDialog confirmDialog;
	
	/**
	 * Request codes that onActivityResult uses to tell camera, gallery picker and preview results
	 * apart.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private static final int REQUEST_PREVIEW = 3;
	
	private ImageView emojiToggle, attachButton;
	private LinearLayout emojiPanel;
	private ViewPager pager;
	int currentPage = 0;
	
	/**
	 * Cleared by submitPost before each submit thread starts; no other method shown here writes
	 * them.
	 */
	private String uploadedPaths = "", uploadedUrls = "";
	private int uploadedCount = 0;
	
	private final int TYPE_TEXT = 0;
	private final int TYPE_PHOTO = 1;
	private final int TYPE_LOCATION = 2;
	
	EditText contentInput;
	protected View locationProgress;
	/**
	 * Static, so it outlives this instance; onDestroy nulls it so the reference to a destroyed
	 * screen's view is not kept.
	 */
	public static TextView locationText;
	
	protected LocationClient locationClient;
	/**
	 * Built with this activity when the activity is constructed, and registered with the location
	 * client in startLocation.
	 */
	LocationCallback locationCallback = new LocationCallback(this);
	GeoCoder geoCoder;
	/**
	 * locationLabel holds either a place name or one of two placeholder strings; trySubmit treats
	 * the placeholders as "no location". Being static, it is reset by resetLocation in onDestroy.
	 */
	public static  String locationLabel, locationCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_post);
		// Views must exist before startLocation, because location and geocoder results write to
		// locationText and locationProgress.
		initViews();
		startLocation();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Builds the form fields and posts them through HttpPoster; hasAttach is sent as "1" or "0".
	 * Any exception is swallowed, so the caller gets "" both on failure and for an empty reply.
	 */
	String publishPost(String content, boolean hasAttach, String locationCity, String locationName){
		String response = "";
    	try {
    		List post = new ArrayList();
    		post.add(new BasicNameValuePair("forumUserId", PrefsHelper.getString(context, 26)));
    		post.add(new BasicNameValuePair("forumId", forumId));
    		post.add(new BasicNameValuePair("isContainsAttach", hasAttach ? "1" : "0"));
    		post.add(new BasicNameValuePair("locationCity", locationCity));//locationCity
    		post.add(new BasicNameValuePair("locationName", locationName));//locationName
    		
    		post.add(new BasicNameValuePair("content", content));
    		response = HttpPoster.post("http://forum.example/publishPost.do", post, context);
    	} catch (Exception e) {
    	}
		return response;
	}
	
	void openPhotoPreview(int pos){
		if(photoPaths == null || photoPaths.get(pos) == null){
			return;
		}
		// The preview gets its own copy of the paths, and reports the positions to remove as
		// "posStr" under REQUEST_PREVIEW.
		ArrayList paths = new ArrayList();
		for(int i = 0; i < photoPaths.size(); i++){
			paths.add(photoPaths.get(i));
		}
		Intent intent = new Intent(this, PhotoPreview.class);
		intent.putExtra("pos", pos);
		intent.putExtra("type", 1);
		intent.putStringArrayListExtra("pathList", paths);
		startActivityForResult(intent, REQUEST_PREVIEW);
	}
	
	private DisplayImageOptions imageOptions;
	
	/**
	 * Appends the path and refreshes the grid; exceptions are swallowed, so a failed add leaves
	 * the list unchanged.
	 */
	private void addPhoto(String path){
		try {
			photoPaths.add(path);
			photoAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shows the uploading indicator and resets the upload accumulators before the thread starts,
	 * so every submission begins from empty values.
	 */
	private void submitPost(String content, String locationCity, String locationName, List paths){
		showLoading(getString(R.string.string_uploading));
		
		uploadedPaths = "";
		uploadedUrls = "";
		uploadedCount = 0;
		new PostSubmitThread(this, paths, content, locationCity, locationName).start();
	}
	
	private void initViews(){
		// The image loader must be set up first, because the PauseOnScrollListener attached to the
		// photo grid uses it.
		initImageLoader();
		anchorLayout = (LinearLayout)findViewById(R.id.mainLayout);
		
		backButton = (Button)findViewById(R.id.backButton);
		sendButton = (Button)findViewById(R.id.sendButton);
		titleText = (TextView)findViewById(R.id.titleText);
		
		photoGrid = (GridView)findViewById(R.id.photoGrid);
		contentInput = (EditText)findViewById(R.id.contentInput);
		
		emojiToggle = (ImageView)findViewById(R.id.emojiToggle);
		attachButton = (ImageView)findViewById(R.id.attachButton);
		
		emojiPanel = (LinearLayout)findViewById(R.id.emojiPanel);
		pager = (ViewPager)findViewById(R.id.faceViewPager);
		
		locationProgress = findViewById(R.id.locationProgressBar);
		locationText = (TextView)findViewById(R.id.locationText);
		locationText.setOnClickListener(this);
		// Starts from the placeholder label, so nothing is posted as a place until a geocoder
		// result replaces it.
		locationLabel = "所在位置";
		
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiToggle.setOnClickListener(this);
		attachButton.setOnClickListener(this);
		
		if(getIntent().getExtras() != null){
			forumId = getIntent().getStringExtra("forumId");
			forumName = getIntent().getStringExtra("forumName");
			// The title only gets the forum name when one was passed and it is non-empty;
			// otherwise the layout's own title stays.
			if(forumName != null && !"".equals(forumName)){
				titleText.setText("发帖 - " + forumName);
			}
		}
		
		// context is needed by publishPost and the preference calls in takePhoto and
		// onActivityResult.
		context = this;
		photoPaths = new ArrayList();
		photoAdapter = new PhotoAdapter(this, this, photoPaths);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true));
		initPager();
	}
	
	/**
	 * Takes a comma-separated list of positions. Each token is parsed and removed on its own, so a
	 * bad or out-of-range token is skipped without stopping the rest; a null idStr makes split
	 * throw, nothing is removed, and the grid is still refreshed.
	 */
	private void removePhotos(String idStr){
		if(photoPaths != null){
			String[] poss = null;
			try {
				poss = idStr.split(",");
			} catch (Exception e) {
			}
			if(poss != null && poss.length > 0){
				for(int i = 0; i < poss.length; i++ ){
					int pos = 0;
					try {
						pos = Integer.parseInt(poss[i]);
						photoPaths.remove(pos);
					} catch (Exception e) {
					}
					
				}
			}
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	private ImageLoader imageLoader;
	private void initImageLoader(){
		// Initialises the shared loader with the default configuration; the options show the
		// launcher icon while loading or for an empty URI, and cache decoded images in memory.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheInMemory(true).build();
	}
	
	@SuppressWarnings("deprecation")
	private void showAttachPopup(){
		// An open popup is closed first; the popup is built only when the field is null, so the
		// click handlers that null the field force a fresh inflate next time.
		if(attachPopup != null && attachPopup.isShowing()){
			attachPopup.dismiss();
		}
		if(attachPopup == null){
	    	LayoutInflater lif = LayoutInflater.from(this);
	    	View popView = lif.inflate(R.layout.alertdialog_selectphoto, null);
	    	attachPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    	attachPopup.setAnimationStyle(R.style.AnimationFade);
	    	attachPopup.setBackgroundDrawable(new BitmapDrawable());
	    	attachPopup.setFocusable(true);
	    	
	    	popView.findViewById(R.id.takePhotoButton).setOnClickListener(this);
	        popView.findViewById(R.id.selectLocalButton).setOnClickListener(this);
	        popView.findViewById(R.id.dismissButton).setOnClickListener(this);
		}
		attachPopup.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void takePhoto(){
		// Stores a new MediaStore row titled with the current time (yyyy-MM-dd HH:mm:ss) and asks
		// the camera to write the full image into it. If the insert or anything after it throws,
		// the camera never starts and a toast asks the user to check the SD card.
		if(attachPopup != null && attachPopup.isShowing()){
			attachPopup.dismiss();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String    date         =    format.format(new Date() );
        
        imageValues = new ContentValues();
        imageValues.put(MediaStore.Images.Media.TITLE, date);
        
        try {
        	imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
        	String mPicPath = imageUri.toString();
        	// the camera result is read back from this stored uri
        	PrefsHelper.putString(context, 30, mPicPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			DisplayUtils.showToast(this, "请检查SD卡是否存在");
		}
	}
	
	private void pickFromGallery(){
		if(attachPopup != null && attachPopup.isShowing()){
			attachPopup.dismiss();
		}
		attachPopup = null;
		
		Intent intent = new Intent(this, SelectGalleryActivity.class);
		// The picker may return only as many photos as remain under the limit of three; with one
		// photo already chosen, maxCount is 3 - 1 = 2.
		intent.putExtra("maxCount", 3 - photoPaths.size());
		startActivityForResult(intent, REQUEST_GALLERY);
	}
	
	private void trySubmit(){
		// Whitespace-only text counts as empty and blocks sending.
		if("".equals(contentInput.getText().toString().trim())){
			DisplayUtils.showToast(this, getString(R.string.string_empty_content));
			return;
		}
		ArrayList paths = new ArrayList();
		for(int i = 0; i < photoPaths.size(); i++){
			paths.add(photoPaths.get(i));
		}
		// A null label or either placeholder sends empty city and place strings; any other label
		// sends locationCity with that label.
		if(locationLabel == null || locationLabel.equals("所在位置") || locationLabel.equals("不显示当前位置")){
			submitPost(contentInput.getText().toString().trim(), "", "", paths);
		}else{
			submitPost(contentInput.getText().toString().trim(), locationCity, locationLabel, paths);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backButton:
			confirmExit();
			break;
		case R.id.sendButton:
			trySubmit();
			break;
		case R.id.emojiToggle:
			if(emojiPanel.getVisibility() == View.GONE){
				emojiPanel.setVisibility(View.VISIBLE);
				emojiToggle.setImageResource(R.drawable.emoji_active);
				hideKeyboard();
			}else{
				emojiPanel.setVisibility(View.GONE);
				emojiToggle.setImageResource(R.drawable.emoji_inactive);
			}
	    	break;
		case R.id.attachButton:
			// More than two photos means three are already chosen, the same limit pickFromGallery
			// enforces through maxCount.
			if(photoPaths.size() > 2){
				DisplayUtils.showToast(this, getString(R.string.string_max_photos));
				return;
			}
			hideKeyboard();
			showAttachPopup();
	        break;
		case R.id.takePhotoButton:
			// Nulling the popup after dismissing it makes showAttachPopup inflate a new one on its
			// next call.
			if(attachPopup != null){
				attachPopup.dismiss();
				attachPopup = null;
			}
			takePhoto();
			break;
		case R.id.selectLocalButton:
			if(attachPopup != null){
				attachPopup.dismiss();
				attachPopup = null;
			}
			pickFromGallery();
			break;
		case R.id.dismissButton:
			if(attachPopup != null){
				attachPopup.dismiss();
				attachPopup = null;
			}
			
			break;
		// cancelBtn and confirmBtn come from the dialog built in confirmExit, which registers this
		// activity as its button listener.
		case R.id.cancelBtn:
			if(confirmDialog != null && confirmDialog.isShowing()){
				confirmDialog.dismiss();
			}
			confirmDialog = null;
			break;
		case R.id.confirmBtn:
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			confirmDialog = null;
			finish();
			break;
		case R.id.locationText:
			Intent intent = new Intent(this, CurrentLocationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
	}
	
	/**
	 * Always builds five face pages; each page index is passed to its FaceAdapter and click
	 * listener, so pages differ only by that index. The panel starts hidden until the emoji toggle
	 * opens it, and the page-change listener does nothing.
	 */
	private void initPager(){
		// faceNames receives the face map keys in the set's iteration order.
		Set keys = BrivonixApplication.getInstance().getFaceMap().keySet();
        faceNames = new ArrayList();
        faceNames.addAll(keys);
		
		List pages = new ArrayList();
		for(int i = 0; i < 5; i++){
			pages.add(createGridPage(i));
        }
        FacePagerAdapter adapter = new FacePagerAdapter(pages);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPage);
        
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.faceViewIndicator);
        indicator.setViewPager(pager);
        adapter.notifyDataSetChanged();
        emojiPanel.setVisibility(View.GONE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}});
	}
	
	private GridView createGridPage(int page){
		GridView gv = new GridView(this);
		// Six columns with transparent selector, background and cache hint, so the grid draws no
		// highlight of its own.
		gv.setNumColumns(6);
		gv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		gv.setCacheColorHint(android.graphics.Color.TRANSPARENT);
		
		gv.setHorizontalSpacing((int) DisplayUtils.dipToPx(this, 10));
		gv.setVerticalSpacing((int) DisplayUtils.dipToPx(this, 10));
		gv.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		gv.setAdapter(new FaceAdapter(this, page));
		gv.setOnTouchListener(createTouchListener());
		gv.setOnItemClickListener(new GridItemClickListener(this, page));
		
		return gv;
	}
	
	/**
	 * Returning false leaves every touch unconsumed, so the grid's own scrolling and item clicks
	 * still run.
	 */
	private class GridTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}	
	}
	
	private View.OnTouchListener createTouchListener(){
		return new GridTouchListener();
	}
	
	private void confirmExit(){
		// Leaves at once when the trimmed text is empty and no photo is chosen; otherwise it
		// builds a yes/no dialog whose buttons are handled in onClick.
		if("".equals(contentInput.getText().toString().trim()) && (photoPaths == null || photoPaths.size() <= 0)){
			finish();
		}else{
			confirmDialog = new ConfirmDialog(this, R.style.confirm_dialog);
			confirmDialog.setWindowParams(0, 0, 0, R.style.confirm_dialog_window);
			confirmDialog.setTitleText("提示");
			confirmDialog.setMessageText("是否放弃所在编辑并退出？");
			confirmDialog.setConfirmText("是");
			confirmDialog.setCancelText("否");
			confirmDialog.setCancelVisible(true);
			confirmDialog.setButtonListener(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through the same exit check as the back button, so typed text or chosen photos
		// are not dropped without asking.
		confirmExit();
	}
	
	@SuppressLint("NewApi")
	public Bitmap decodeThumbnail(String filePath, int thumbWidth, int thumbHeight){
		// 获取bitmap  
        BitmapFactory.Options options = new BitmapFactory.Options();//配置BitmapFactory的参数  
        // The first decode reads only the width and height into options; no pixels are loaded.
        options.inJustDecodeBounds = true;//为true时不把位图加载到内存，读取图片的宽和高放到options中  
        BitmapFactory.decodeFile(filePath,options);//待处理的图片路径  
        options.inJustDecodeBounds = false;  
          
        //  计算赋值得inSampleSize //根据需要显示得大小  
        int bitmapWidth = options.outWidth;  
        int bitmapHeight = options.outHeight;  
        // Integer ratios of the real size to the thumbnail size; a thumbWidth or thumbHeight of
        // zero throws ArithmeticException here.
        int widthRatio = bitmapWidth / thumbWidth;  
        int heightRatio = bitmapHeight / thumbHeight;  
        // The smaller ratio is used so the decoded image stays at least as large as the thumbnail
        // on both sides; for a 4000x3000 image and a 200x200 thumbnail the ratios are 20 and 15,
        // so inSampleSize is 15.
        if(widthRatio < heightRatio){  
            options.inSampleSize = widthRatio ;  
        }else{  
            options.inSampleSize = heightRatio ;  
        }  
        //被除数是实际得值，除数是显示的值。 InSampleSize是个缩放比例。  
        if( options.inSampleSize <= 0 ){   
            options.inSampleSize = 1;  
        }   
        Bitmap btp = BitmapFactory.decodeFile(filePath, options);//待处理的图片路径  
        // 生成缩略图  
        return ThumbnailUtils.extractThumbnail(btp, thumbWidth, thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);  
	}
	
	/**
	 * Reads the file path from the row's DATA column. A null cursor, a missing column or an empty
	 * result throws inside the try, so the caller gets "" and the cursor is still closed.
	 */
	public String getRealPathFromUri(Uri contentUri, ContentResolver cr) {
		String realPath = "";
		Cursor cursor = null;
		try{
			String[] projs = {MediaStore.Images.Media.DATA};
	        cursor = cr.query(contentUri, projs, null, null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        realPath = cursor.getString(column_index);
		}catch(Exception ex){
		}finally{
			if (cursor != null) cursor.close();
		}
        return realPath;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Resets the static label and clears the static view before the geocoder and location
		// client are shut down, so a later screen starts from the placeholder.
		resetLocation();
		locationText = null;
		
		if(geoCoder != null){
			geoCoder.destroy();
		}
		
		if (locationClient != null) {
			locationClient.stop();
		}
		
		// The popup and dialog are dismissed here as well, so neither stays attached to a finished
		// window.
		if(attachPopup != null){
			attachPopup.dismiss();
			attachPopup = null;
		}
		
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = null;
	}
	
	public void resetLocation(){
		locationLabel = "所在位置";
	}
	
	/**
	 * The listener is registered before start so the first fix reaches it; the options ask for
	 * GPS, bd09ll coordinates, high-accuracy mode and an address, and requestLocation asks for a
	 * fix at once.
	 */
	public void startLocation(){
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationCallback);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setLocationMode( LocationClientOption.LocationMode.Hight_Accuracy );
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
	}
	
	public void sendUpdateBroadcast(){
		// Sends an intent with this action string so any receiver registered for it can refresh;
		// nothing is attached to the intent.
		sendBroadcast(new Intent("brivonix.com.cn.UPDATEBLOCKDETAILACTIVITYRECEIVER"));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CAMERA:
			// The URI comes from the string takePhoto stored in preferences, so the result can be
			// matched even if the activity was recreated while the camera was open.
			imageUri = Uri.parse(PrefsHelper.getString(context, 30));
			ContentResolver cr = getContentResolver();  
			String mCurrentPhotoPath = getRealPathFromUri(imageUri ,cr);
			// An empty path from getRealPathFromUri ends this case with a toast; a photo is only
			// added when the camera also returned RESULT_OK.
			if(mCurrentPhotoPath == null || mCurrentPhotoPath.toString().trim().equals("")){
				DisplayUtils.showToast(this, "图片加载失败");
				break;
			}
			if(resultCode == RESULT_OK){
				addPhoto(mCurrentPhotoPath);
			}
			break;
		case REQUEST_GALLERY:
			if (data != null) {
				try {
					// The picker returns its paths under "path"; a null list makes addAll throw,
					// which is caught and printed with the grid left as it was.
					ArrayList paths = data.getStringArrayListExtra("path");
					if(photoPaths != null){
						photoPaths.addAll(paths);
						// The grid refresh is posted through mainHandler 100 ms later rather than
						// called directly.
						mainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								photoAdapter.notifyDataSetChanged();
							}
						}, 100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case REQUEST_PREVIEW:
			// The preview returns the positions to drop as a comma-separated "posStr"; a missing
			// or empty value leaves the photos unchanged.
			if (resultCode == RESULT_OK) {
				String poss = "";
				try {
					poss = data.getStringExtra("posStr");
				} catch (Exception e) {
				}
				if(poss == null || "".equals(poss)){
					return;
				}
				removePhotos(poss);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A successful forward geocode is passed on as a reverse geocode request when geoCoder is
		// set; any failure shows the placeholder and resets the label.
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR){
			LatLng location = result.getLocation();
			if(geoCoder != null){
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
			}
		}else{
			locationProgress.setVisibility(View.GONE);
			locationText.setVisibility(View.VISIBLE);
			locationText.setText("所在位置");
			locationLabel = "所在位置";
		}
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The progress view is hidden and the label shown whatever the result is, so the screen
		// never stays in the loading state after a reply.
		locationProgress.setVisibility(View.GONE);
		locationText.setVisibility(View.VISIBLE);
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR){
			if(result.error == SearchResult.ERRORNO.NO_ERROR){
				List poiList = result.getPoiList();
				// With no nearby points of interest the placeholder is kept, so trySubmit sends no
				// place.
				if(poiList != null && poiList.size() > 0){
					// shown as "city-nearest poi", only the poi name is posted
					locationText.setText(BrivonixApplication.currentCity + "-" + ((PoiInfo) poiList.get(0)).name);
					locationLabel = ((PoiInfo) poiList.get(0)).name;
				}else{
					locationText.setText("所在位置");
					locationLabel = "所在位置";
				}
			}
		}else{
			locationProgress.setVisibility(View.GONE);
			locationText.setText("所在位置");
			locationLabel = "所在位置";
		}
	}
	
	/**
	 * Created with this activity when it is constructed, before onCreate runs; onActivityResult
	 * uses it to post the delayed grid refresh.
	 */
	Handler mainHandler = new PostResultHandler(this);
}
