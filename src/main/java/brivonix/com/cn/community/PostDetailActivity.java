/*
 * Shows one forum post with its paged replies and lets the user reply with text, emoji and one
 * photo, praise or collect the post, and run admin actions from a popup. onCreate registers a
 * broadcast receiver, binds views in initViews, then loadData reads the post from the intent,
 * builds the adapter over postList and requests the first page. Network work runs on new threads
 * started by loadPosts, sendAction and submitReply. applyMessageData and showOperationResult apply
 * results to postList, the counters and the admin flags. Paging state lives in pageNumber and
 * pageSize, and the reply input keeps its state in isReplyMode, quotedApplyId, replyPrefix,
 * hasImage and photoPath until resetInput clears it.
 */
package brivonix.com.cn.community;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.adapter.FaceAdapter;
import brivonix.com.cn.adapter.FacePagerAdapter;
import brivonix.com.cn.bean.BbsReplyList;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.bean.ZhiyouPostDetail;
import brivonix.com.cn.bean.ZhiyouPostUrl;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.SharedImageLoader;
import brivonix.com.cn.util.JsonUtil;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.util.ToastUtil;
import brivonix.com.cn.view.CirclePageIndicator;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.view.PullToRefreshListView;

/**
 * The activity is its own click, scroll and pull-to-refresh listener, so a single onClick switch
 * on view id serves the title bar, bottom bar, input bar and both popups.
 */
public class PostDetailActivity extends BaseActivity implements OnClickListener, OnScrollListener, OnRefreshListener {
	
	/**
	 * Holds the image view that addImageView or addSingleImageItem is building; each sets it back
	 * to null after adding the view, so it holds nothing between calls.
	 */
	private ImageView tempImage;
	
	/**
	 * When true, onScrollStateChanged only forwards the event to the list and skips the load-more
	 * check.
	 */
	private boolean scrollBlocked = false;
	
//	数据交互的数量控制标识
    final int pageSize = 12;
    private final String defaultFlag = "1";
    
//	上下文
	Context context = this;
	/**
	 * Post summary taken from the intent; its id goes into every server request. It stays null
	 * when the intent carries neither launch form, and then loadData sets nothing up.
	 */
	ZhiyouPostBean postBean;
	/**
	 * Parsed header of the post read by fillPostDetail, which binds nothing while this is null.
	 */
	ZhiyouPostDetail postDetail;
	
	private Button backButton;
	
//	UI
	protected TextView collectTextView;
	protected ImageView collectIcon;
	protected TextView praiseTextView;
	protected ImageView praiseIcon;
	protected Animation shakeAnimation;
	
	protected TextView praiseCountView;
	protected TextView collectCountView;
	private TextView replyCountView;
	private ImageView adminIcon;
	
	protected UpdateReceiver updateReceiver;
	
//	列表相关
	PullToRefreshListView listView;
	PostDetailListAdapter adapter;
	/**
	 * Rows shown by PostDetailListAdapter; every element is cast to ZhiyouPostDetail. The adapter
	 * holds the same list, so each change here is followed by notifyDataSetChanged on the UI
	 * thread.
	 */
	private List postList;
	/**
	 * Latest page fetched; applyMessageData appends it, or swaps it in, according to the load
	 * type.
	 */
	List newPosts;
	View footerView;
	private ProgressBar loadingBar;
	private TextView footerText;
	/**
	 * Last visible position recorded when a touch scroll begins; a load-more fires only when the
	 * list later comes to rest further down than this.
	 */
	private int lastVisibleItem = -1;
	
	/**
	 * Counters shown on the bottom bar; applyMessageData writes them into the three count views.
	 */
	protected int  commentCount;
	/**
	 * Current praise and collect state of the post; they choose between the add and cancel task in
	 * togglePraise and toggleCollect.
	 */
	boolean isLiked, isCollected;
    int praiseCount, favoriteCount;
    
    private String draftText = "";
    private String draftImage = "";
    private String draftTag = "";
    
    private int pendingType = 0;
    
//    回复的标识
    private boolean isReplyMode = false;
    /**
     * Apply id of the reply being quoted; postReply sends it only for type 1 and "0" otherwise.
     */
    String quotedApplyId = "";
    private String replyPrefix = "";
    
//    图片
    private Button sendButton;
    EditText inputEdit;
    private ImageView faceToggle;
    private ImageView imagePreview;
    /**
     * Set once a photo is picked or taken; it switches the photo menu between take or pick and
     * preview or delete, and postReply reports it as isContainImage 1 or 0.
     */
    boolean hasImage = false;
    String photoPath = "";
    
//    表情
    LinearLayout faceLayout;
    private ViewPager facePager;
    /**
     * Page the emoji pager opens on.
     */
    int initialPage = 0;
	int pageIndex = 0;
	/**
	 * Reset to 0 whenever the input is prefilled or cleared.
	 */
	int selectedIndex = 0;
	/**
	 * Emoji names copied from the application's face map in initFacePager.
	 */
	List faceNames;
	
//	布局
	
	private PopupWindow optionsPopup;
	private RelativeLayout rootLayout;
	private PopupWindow morePopup;
	
	/**
	 * MediaStore URI the camera writes to; onActivityResult reads the stored string back instead
	 * of relying on this field.
	 */
	private Uri photoUri;
	LinearLayout bottomBar;
	LinearLayout inputBar;
	
	/**
	 * Admin state flags where "1" means set. showOperationResult flips them after a successful
	 * action and updateOptionsState reads them to label the popup items.
	 */
	String isAdmin = "";
	String isLocked = "";
	String isFavorite = "";
	String isRecommended = "";
	
	/**
	 * Row index that a successful type 8 result marks as hidden; -1 means no row is waiting.
	 */
	int pendingPosition = -1;
	
	/**
	 * Level badges indexed by level minus one, so level 1 shows level_icon_0 and level 7 shows
	 * level_icon_6; valid levels run from 1 to 7.
	 */
	public static final int[] ratingIcons = {
		R.drawable.level_icon_0,
		R.drawable.level_icon_1,
		R.drawable.level_icon_2,
		R.drawable.level_icon_3,
		R.drawable.level_icon_4,
		R.drawable.level_icon_5,
		R.drawable.level_icon_6,
	};
	
    private final int   typeFirstPage = 15;
    private final int   typeNextPage = 16;
    private final int   typeRefresh = 17;
    
    /**
     * One-based number of the page last requested; loadPosts advances it, and loadData and
     * onRefresh reset it to 1.
     */
    int pageNumber = 1;
    
    Handler uiHandler = new UiHandler(this);
    
//  Functions -----
	// loadType: 1000 首次加载，1001 加载下一页，1002 刷新
	private void loadPosts(int loadType) {
        String userId;
        if (isLoggedIn()) {
            userId = PrefsHelper.getString(context, 26);
        }
        else {
            userId = "0";
        }
        // 加载下一页时，若当前页已加载满，页码加1
        if(loadType == 1001){
    		int currentItem = postList.size()-1;
    		if(currentItem > 0 && currentItem == pageNumber * pageSize){
    			pageNumber++;
    		}
    	}
        
        // LoadPostsTask does the network fetch on a thread created for this call.
        Thread thread = new Thread(new LoadPostsTask(this, loadType, userId));
        thread.start();
	}
	
	/**
	 * Closes the admin popup, shows a progress dialog and runs PostActionTask on a new thread.
	 * Type codes follow showOperationResult: 0 lock, 1 unlock, 2 favorite, 3 unfavorite, 4
	 * recommend, 5 unrecommend, 6 delete, 8 shield.
	 */
	void sendAction(int type, String replyId) {
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
        showProgressDialog(getString(R.string.post_handling));
        Thread thread = new Thread(new PostActionTask(this, type, replyId));
        thread.start();
	}
	
	/**
	 * Toasts the outcome of an admin action by type. On success it flips the matching flag so the
	 * next updateOptionsState shows the opposite label; delete closes the screen and shield
	 * rewrites the pending row. Types not listed do nothing.
	 */
	void showOperationResult(int type, boolean isPositive) {
		if (!isPositive) {
			switch (type) {
			case 0:
				ToastUtil.show(this, getString(R.string.post_lock_fail));
				break;
			case 1:
				ToastUtil.show(this, getString(R.string.post_unlock_fail));
				break;
			case 2:
				ToastUtil.show(this, getString(R.string.favorite_fail));
				break;
			case 3:
				ToastUtil.show(this, getString(R.string.unfavorite_fail));
				break;
			case 4:
				ToastUtil.show(this, getString(R.string.recommend_fail));
				break;
			case 5:
				ToastUtil.show(this, getString(R.string.unrecommend_fail));
				break;
			case 6:
				ToastUtil.show(this, getString(R.string.delete_fail));
				break;
			case 8:
				ToastUtil.show(this, getString(R.string.shield_fail));
			default:
				break;
			}
		}
		else {
			switch (type) {
			case 0:
				ToastUtil.show(this, getString(R.string.post_lock_success));
				isLocked = "1";
				break;
			case 1:
				ToastUtil.show(this, getString(R.string.post_unlock_success));
				isLocked = "0";
				break;
			case 2:
				ToastUtil.show(this, getString(R.string.favorite_success));
				isFavorite = "1";
				break;
			case 3:
				ToastUtil.show(this, getString(R.string.unfavorite_success));
				isFavorite = "0";
				break;
			case 4:
				ToastUtil.show(this, getString(R.string.recommend_success));
				isRecommended = "1";
				break;
			case 5:
				ToastUtil.show(this, getString(R.string.unrecommend_success));
				isRecommended = "0";
				break;
			case 6:
				ToastUtil.show(this, getString(R.string.delete_success));
				finish();
				break;
			case 8:
				ToastUtil.show(this, getString(R.string.shield_success));
				// Only acts when a row was recorded; the row is marked shielded, its text
				// replaced, the list redrawn and the index cleared so a later shield result cannot
				// touch the same row.
				if(pendingPosition > -1){
					((ZhiyouPostDetail)postList.get(pendingPosition)).setIsShield("1");
					((ZhiyouPostDetail)postList.get(pendingPosition)).setPersonContent(getString(R.string.post_hidden_by_author));
					adapter.notifyDataSetChanged();
					pendingPosition = -1;
				}
				break;
			default:
				break;
			}
		}
	}
	
    /**
     * Handler built around this activity; it is the counterpart of uiHandler for messages from the
     * worker tasks.
     */
    protected Handler messageHandler = new PostDetailHandler(this);
    
//    Handle message
	void applyMessageData(Message msg) {
		collectCountView.setText("" + favoriteCount);
		praiseCountView.setText("" + praiseCount);
		replyCountView.setText("" + commentCount);
		collectIcon.setBackgroundResource(isLiked ? R.drawable.thread_praise_pressed : R.drawable.thread_praise_normal);
		praiseIcon.setBackgroundResource(isCollected ? R.drawable.thread_collection_pressed : R.drawable.thread_collection_normal);
		// Stays at first-page handling if reading the bundle throws.
		int loadType = 1000;
		try{
			msg.getData().getInt("count");
			loadType = msg.getData().getInt("loadType");
		}
		catch(Exception ee){
			
		}
		// The admin icon, which opens the options popup, is visible only when isAdmin is "1".
		if ("1".equals(isAdmin)) {
			adminIcon.setVisibility(View.VISIBLE);
		}
		else {
			adminIcon.setVisibility(View.GONE);
		}
		switch(loadType){
			//	初次load
			case 1000: {
				//	填入数据，进行初始化
				if(newPosts != null && newPosts.size() > 0){
					postList.addAll(newPosts);
					adapter.notifyDataSetChanged();
				}
				footerView.setVisibility(View.GONE);
				break;
			}
			//	load下一页
			case 1001: {
				if(newPosts != null && newPosts.size() > 0){
					// 数据如果多了
					int currentItem = postList.size()-1;
					if(currentItem > 0 && pageNumber > 0){
						int shouldLastItem = pageSize * (pageNumber-1);
						if(shouldLastItem != currentItem){
							int deltaCount = currentItem - shouldLastItem;
							while (deltaCount > 0) {
								postList.remove(postList.size()-1);
								deltaCount--;
							}
						}
					}
					postList.addAll(newPosts);
					adapter.notifyDataSetChanged();					
				}
				footerView.setVisibility(View.GONE);
				break;
			}
			//	刷新
			case 1002: {
				if(newPosts != null && newPosts.size() > 0){
					postList.clear();
					postList.addAll(newPosts);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete(true);
				}
				else {
					listView.onRefreshComplete(false);
				}
				break;
			}
		}
	}
	
	/**
	 * Relabels the items from the current flags before showing, then places the popup at the top
	 * right, just below the anchor, offset by the top of the visible frame so it clears the status
	 * bar.
	 */
	private void toggleOptionsPopup(View anchor) {
		if (optionsPopup != null) {
			if (optionsPopup.isShowing()) {
				optionsPopup.dismiss();
			}
			else {
				updateOptionsState(optionsPopup.getContentView());
				Rect frame = new Rect();
			    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			    int paddingTop = frame.top;
				optionsPopup.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, paddingTop + anchor.getHeight());
			}
		}
	}
	
	/**
	 * Binds the header row from this.postDetail and postBean: title, nickname, level badge, time,
	 * text with emoji and links, praise summary, avatar, image grid and location. The view
	 * parameter shadows the field, so this.postDetail is the data and postDetail is the view. Any
	 * exception is logged and the remaining fields stay unbound.
	 */
	void fillPostDetail(View postDetail, int position) {
	            
	    if (postDetail != null && this.postDetail != null) {
	        try {
	        	String forumName = this.postDetail.getForumName();
	        	// Falls back to the fixed title when the forum name is missing, empty or the
	        	// literal text "null".
	        	if (forumName == null || forumName.equals("") || forumName.equals("null")) {
	        		((TextView) findViewById(R.id.activity_title_text)).setText("帖子详情");
	        	}
	        	else {
	        		((TextView) findViewById(R.id.activity_title_text)).setText(forumName);
	        	}
	            //发帖人
	            TextView nameView = (TextView) postDetail.findViewById(R.id.thread_detail_head_nickname);
	            nameView.setText(this.postDetail.getPostsNickName());
	            //等级
	            if (this.postDetail.getUserPermitLevel() > 0) {
		            ImageView iv = (ImageView) postDetail.findViewById(R.id.user_level);
		            iv.setImageResource(ratingIcons[this.postDetail.getUserPermitLevel()-1]);
	            }
	            //发帖时间
	            TextView tv = (TextView) postDetail.findViewById(R.id.thread_detail_head_time);
	            tv.setText(this.postDetail.getCreateTime());
	            //帖子内容
	            SpannableString str = DisplayUtils.addLinks(DisplayUtils.toFaceSpannable(context, this.postDetail.getPostContent(), false));
	            tv = (TextView)postDetail.findViewById(R.id.thread_detail_head_content);
	            tv.setText(str);
	            tv.setMovementMethod(LinkMovementMethod.getInstance());
	            
	            String praiseNames = this.postDetail.getPraisePersonName();
	            String praiseTotal = this.postDetail.getPraisePersonCount();
	            TextView praiseNamesView = (TextView) postDetail.findViewById(R.id.isPraisePerson);
	            TextView praiseTotalView = (TextView) postDetail.findViewById(R.id.isPraiseCount);
	            TextView locationName = (TextView) postDetail.findViewById(R.id.locationName);
	            // A null or "0" count hides both praise lines. With a count of 3 and a names
	            // string, the names line shows the names and the count line reads 等3人觉得很赞; with no
	            // names the count line reads 3人觉得很赞.
	            if (praiseTotal != null && !praiseTotal.equals("0")) {
	                
	                praiseNamesView.setVisibility(View.VISIBLE);
                    praiseTotalView.setVisibility(View.VISIBLE);
                    
	                if (praiseNames == null || praiseNames.equals("") || praiseNames.equals("null")) {
	                    praiseNamesView.setText("");
                        praiseTotalView.setText(this.postDetail.getPraisePersonCount() + "人觉得很赞");
	                }
	                else {
                        praiseNamesView.setText(this.postDetail.getPraisePersonName());
                        praiseTotalView.setText("等" + this.postDetail.getPraisePersonCount() + "人觉得很赞");
	                }
	                
	                // The praise summary becomes clickable only when at least one praise exists.
	                postDetail.findViewById(R.id.joint).setOnClickListener(new PraiseListClickListener(this));
	            }
	            else {
                    praiseNamesView.setVisibility(View.GONE);
                    praiseTotalView.setVisibility(View.GONE);
	            }
	            
	            // 查看个人信息
	            UserHeadClickListener headClickListener = new UserHeadClickListener(this, new PersonInfo(this, this.postDetail.getPersonId(), this.postDetail.getPostsNickName(), this.postDetail.getPostsHeadImage()));
	            ImageView head = (ImageView)postDetail.findViewById(R.id.thread_detail_head_head);
	            head.setOnClickListener(headClickListener);
	            nameView.setOnClickListener(headClickListener);
	            SharedImageLoader.getInstance().displayImage(this.postDetail.getPostsHeadImage(), head, R.drawable.user_info_default_head);
	            
	            GridView imageList = (GridView)postDetail.findViewById(R.id.thread_detail_head_image1);
	            // Grid images come from the list row at position, not from this.postDetail.
	            if (postList != null && postList.get(position) != null && ((ZhiyouPostDetail)postList.get(position)).getImages() != null) {
	            	List images = ((ZhiyouPostDetail)postList.get(position)).getImages();
	            	imageList.setAdapter(new PostImageAdapter(this, this, images));
	            }
	            
	            // Location shows as "city-name" only when the city is present and non-empty.
	            if (postBean.getLocationCity() == null) { //位置信息
	            	locationName.setVisibility(View.GONE);
	            }
	            else if(postBean.getLocationCity().equals("")) {
	            	locationName.setVisibility(View.GONE);
	            }
	            else {
	            	locationName.setVisibility(View.VISIBLE);
	            	locationName.setText(postBean.getLocationCity() + "-" + postBean.getLocationName());
	            }
	            
	            locationName.setOnClickListener(new LocationClickListener(this));
	            
	        } catch (Exception e) {
	            com.nostra13.universalimageloader.utils.L.e(e.toString());
	        }
	    }
	}
	
	/**
	 * 按 "宽*高" 格式的尺寸设置图片布局参数
	 */
	private void setImageSize(LinearLayout.LayoutParams params, String sizeStr, int version){
		if(params == null || sizeStr == null || "".equals(sizeStr)){
			return;
		}
		int padding = 0;
		if(version == 0){
			padding = 20;
		}
		else{
			padding = 85;
		}
		int width = 0;
		int height = 0;
		try{
			width = Integer.parseInt(sizeStr.substring(0, sizeStr.indexOf("*")));
			height = Integer.parseInt(sizeStr.substring(sizeStr.indexOf("*")+1));
		}
		catch(Exception ee){
		}
		if(width > 0 && height > 0){
			int layoutWidth = getScreenWidth();
			int imageWidth = layoutWidth - dpToPx(this, padding);
			// Multiplying before dividing keeps integer precision; 1020/400*300 would give 600
			// instead of 765.
			int imageHeight = imageWidth * height;
			imageHeight /= width;
			params.width = layoutWidth - dpToPx(this, padding);
			params.height = imageHeight;
		}
	}
	
	/**
	 * A single image uses the single-image layout, and only when its small url is neither empty
	 * nor "null"; several images each get a full-width view sized from their "w*h" string. No
	 * images, or an empty list, leave the layout as it was.
	 */
	void addImages(LinearLayout imageLayout, int position, int version){
		if(postList != null && postList.get(position) != null && ((ZhiyouPostDetail)postList.get(position)).getImages() != null){
			List images = ((ZhiyouPostDetail)postList.get(position)).getImages();
			int size = images.size();
			if(size == 1){
				String smallUrl = ((ZhiyouPostUrl)images.get(0)).getSamllPhoto();
				String bigUrl = ((ZhiyouPostUrl)images.get(0)).getBigPhoto();
				String imageSize = ((ZhiyouPostUrl)images.get(0)).getSize();
				if(!"".equals(smallUrl) && !"null".equals(smallUrl)){
					imageLayout.setVisibility(View.VISIBLE);
					addSingleImageItem(imageLayout, smallUrl, bigUrl, imageSize, version);
				}
			}
			else if(size > 1){
				imageLayout.setVisibility(View.VISIBLE);
				for(int i=0; i<size; i++){
					addImageView(imageLayout, i, images, version);
				}
			}
		}
	}
	
	/**
	 * Builds one full-width image for a multi-image post, with 5px top and bottom margins and a
	 * placeholder until the small photo loads; a tap passes the whole list and this index to the
	 * preview.
	 */
	private void addImageView(LinearLayout imageLayout, int position, List images, int version){
		tempImage = new ImageView(this);
		tempImage.setId(R.id.bbs_image);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 5;
		params.topMargin = 5;
		try{
			// A bad or missing size leaves the height as wrap content.
			setImageSize(params, ((ZhiyouPostUrl)images.get(position)).getSize(), version);
		}
		catch(Exception ee){
		}
		tempImage.setLayoutParams(params);
		tempImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tempImage.setImageResource(R.drawable.temp_bbs_image);
		
		tempImage.setOnClickListener(new ImageListClickListener(this, images, position));
		try{
			SharedImageLoader.getInstance().displayImage(((ZhiyouPostUrl)images.get(position)).getSamllPhoto(), tempImage, R.drawable.temp_bbs_image);
		}
		catch(Exception ee){
		}
		imageLayout.addView(tempImage);
		tempImage = null;
	}
	
	/**
	 * Inflates the single-image item; a tap carries both the big and the small url, and the small
	 * url is what loads in place.
	 */
	private void addSingleImageItem(LinearLayout imageLayout, String smallImageUrl, String bigImageUrl, String size, int version){
		View item = LayoutInflater.from(context).inflate(R.layout.single_image_item, null);
		tempImage = (ImageView)item.findViewById(R.id.single_image);
		tempImage.setImageResource(R.drawable.compose_default);
		tempImage.setOnClickListener(new SingleImageClickListener(this, bigImageUrl, smallImageUrl));
		try{
			SharedImageLoader.getInstance().displayImage(smallImageUrl, tempImage, R.drawable.compose_default);
		}
		catch(Exception ee){
		}
		imageLayout.addView(item);
		tempImage = null;
	}
	
	/**
	 * Appends up to two reply previews under a row. Each reply becomes a TextView with coloured
	 * names and time, emoji spans and links, and tapping it prefills a reply to the sender.
	 */
	void addReplies(LinearLayout parent, ZhiyouPostDetail postDetail){
		
	  	List replies = postDetail.getReplyList();
	  	
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Caps the previews at two: five replies show the first two, one reply shows one.
		int size = replies.size() > 2 ? 2 : replies.size();
			
		for(int i=0; i<size; i++){
			BbsReplyList reply = (BbsReplyList) replies.get(i);
			
			View view = LayoutInflater.from(context).inflate(R.layout.bub_list_item_reply, null);
			TextView replyContent = (TextView) view.findViewById(R.id.reply_content);
			
			String fromName = reply.getReplyFromName();
			String toName = reply.getReplyToName();
			String time = "  " + reply.getReplyTime();
			String content = reply.getReplyContent();
			
			StringBuffer sb = new StringBuffer();
			// An empty toName means a reply to the post, shown as "from：content  time"; a null
			// toName takes the other branch. For "A：hi" with time "  t", the name span covers 0..2
			// and the time span 4..7.
			if (toName != null && toName.equals("")) { //toName为空代表回复的是帖子
				int nameEnd = 0;
				int timeStart = 0;
				
				String replyToPostStr = fromName + "：";
				nameEnd = replyToPostStr.length();
				
				sb.append(replyToPostStr).append(content).append(time);
				SpannableString str = new SpannableString(sb.toString());
				
				str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reply_link)),
						0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
				timeStart = nameEnd + content.length();
				str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reply_time)),
						timeStart, timeStart + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
				DisplayUtils.applyFaceSpans(this, str, true);
				replyContent.setMovementMethod(LinkMovementMethod.getInstance());
				str = DisplayUtils.addLinks(str);
				replyContent.setText(str);
				
				// The whole reply line sits in one TextView, so the colour spans are applied
				// before links so both end up in the same text.
				parent.addView(replyContent, params);
			}
			else { // 回复的是非帖子
				// Replies to another user use the reply text colour and 13sp size.
				replyContent.setTextColor(getResources().getColor(R.color.reply_content));
				replyContent.setTextSize(13);
				
				StringBuffer repliesStr = new StringBuffer();
				int fromEnd = 0;
				int toStart = 0;
				int toEnd = 0;
				int timeStart = 0;
				// Offsets are recorded as each part is appended. For "A回复B：hi" these are
				// fromEnd=1, toStart=3, toEnd=5 and timeStart=7. Both names get link color and the
				// trailing time gets time color.
				repliesStr.append(fromName);
				fromEnd = repliesStr.length();
				repliesStr.append("回复");
				toStart = repliesStr.length();
				repliesStr.append(toName + "：");
				toEnd = repliesStr.length();
				repliesStr.append(content);
				timeStart = repliesStr.length();
				repliesStr.append(time);
				
				SpannableString str = new SpannableString(repliesStr.toString());
				
				str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reply_link)), 
						0, fromEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
				str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reply_link)), 
						toStart, toEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
				str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reply_time)), 
						timeStart, timeStart + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
				DisplayUtils.applyFaceSpans(this, str, true);
				replyContent.setMovementMethod(LinkMovementMethod.getInstance());
				str = DisplayUtils.addLinks(str);
				replyContent.setText(str);
				
				parent.addView(replyContent, params);
			}
			
			// Tapping a preview quotes its sender and apply id through replyTo.
			replyContent.setOnClickListener(new ReplyItemClickListener(this, reply.getReplyFromName(), reply.getApplyId()));
		}
	}
	
    private void showImagePreview(String path) {
        try {
            inputBar.setVisibility(View.VISIBLE);
            SharedImageLoader.getInstance().displayLocalImage("file://" + path, imagePreview, R.drawable.compose_default, true);
            hasImage = true;
        }
        catch (Exception e) {
            
        }
    }
    
    /**
     * Shows a progress dialog and runs SubmitReplyTask on a new thread; type 0 is a reply to the
     * post, type 1 quotes quotedApplyId.
     */
    private void submitReply(String content, int type) {
        showProgressDialog(getString(R.string.post_submitting));
        Thread thread = new Thread(new SubmitReplyTask(this, content, type));
        thread.start();
    }
    
    /**
     * Prefills "name：" and puts the cursor after the full-width colon; the name "Li" gives "Li："
     * with the selection at 3. A missing name or id only shows an error toast. Send later strips
     * everything up to the first '：'.
     */
    void replyTo(String name, String replyId) {
        if (name == null || "".equals(name) || replyId == null || "".equals(replyId)) {           
            ToastUtil.show(this, getString(R.string.reply_to_info_error));
        }
        else {   
            showInputBar();
            quotedApplyId = replyId;
            replyPrefix = name + "：";
            inputEdit.setText(replyPrefix);
            inputEdit.setSelection(name.length()+1);
            isReplyMode = true;
            selectedIndex = 0;
            showKeyboard();
            imagePreview.setVisibility(View.GONE);
        }
    }
    
    /**
     * Passes every big-photo url and the tapped index to PhotoPreview; type 0 marks remote images,
     * while previewPhoto uses type 1 for the local file.
     */
    void openImagePreview(List images, int position){
    	if(images != null && images.get(position) != null){
    		ArrayList<String> previewPaths = new ArrayList<String>();
    		for (int i = 0; i < images.size(); i++) {
    			previewPaths.add(((ZhiyouPostUrl)images.get(i)).getBigPhoto());
    		}
    		
    		//	跳转页面
    		Intent intent = new Intent(PostDetailActivity.this, PhotoPreview.class);
    		intent.putExtra("pos", position);
    		intent.putExtra("type", 0);
    		intent.putStringArrayListExtra("pathList", previewPaths);	
    		startActivity(intent);
    	}
    }

    /**
     * Same prefill as replyTo, but the name and the quoted apply id come from a list row; a null
     * row or empty name only shows the error toast.
     */
    void replyToDetail(ZhiyouPostDetail content) {
    	
    	if (content == null || "".equals(content.getPersonName())) {
    		ToastUtil.show(this, getString(R.string.reply_to_info_error));
    	}
    	else {   
    		showInputBar();
    		quotedApplyId = content.getApplyId();
    		replyPrefix = content.getPersonName() + "：";
    		inputEdit.setText(replyPrefix);
    		inputEdit.setSelection(content.getPersonName().length()+1);
    		isReplyMode = true;
    		selectedIndex = 0;
    		showKeyboard();
    		imagePreview.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Builds one emoji page as a six-column transparent grid with 10dp spacing; the page index
     * goes to both the adapter and the click listener so each picks its own slice of emoji.
     */
    private GridView createFacePage(int page) {
		
		GridView gridView = new GridView(this);
		gridView.setNumColumns(6);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setHorizontalSpacing((int)DisplayUtils.dipToPx(this, 10));
		gridView.setVerticalSpacing((int)DisplayUtils.dipToPx(this, 10));
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		FaceAdapter faceAdapter = new FaceAdapter(this, page);
		gridView.setAdapter(faceAdapter);
		gridView.setOnTouchListener(createTouchListener());
		gridView.setOnItemClickListener(new FaceItemClickListener(this, page));
		
		return gridView;
	}
    
    /**
     * Builds the reply form from the id stored under key 26, the post id, the quoted apply id ("0"
     * for type 0), the text and an isContainImage of 1 or 0. Returns the raw response, or "" when
     * anything throws.
     */
    String postReply(String cont, int type){
		
		String ret = "";
		try{
			List urlParams = new ArrayList();
			urlParams.add(new BasicNameValuePair("forumUserId", PrefsHelper.getString(context, 26)));
			urlParams.add(new BasicNameValuePair("postsId", postBean.getPostsId()));
			urlParams.add(new BasicNameValuePair("quoteApplyId", type == 0 ? "0" : quotedApplyId));
			urlParams.add(new BasicNameValuePair("applyContent", cont));
			if(hasImage){
				urlParams.add(new BasicNameValuePair("isContainImage", "1"));
			}
			else{
				urlParams.add(new BasicNameValuePair("isContainImage", "0"));
			}
			ret = HttpPoster.post("http://forum.example/replyPosts.do", urlParams, context);
		}
		catch(Exception ee){
			
		}
		return ret;
	}
    
    /**
     * Relabels the popup from the flags. A locked post shows only the unlock item and hides
     * favorite, recommend and both dividers; an unlocked one shows all, each labelled with the
     * opposite of its current state. Listeners are set again on every call.
     */
    private void updateOptionsState(View rootView) {
        if (rootView != null) {
            TextView lockText = (TextView) rootView.findViewById(R.id.lock_text);
            TextView favoriteText = (TextView) rootView.findViewById(R.id.favorite_text);
            TextView recommendText = (TextView) rootView.findViewById(R.id.recommend_text);
            TextView shieldText = (TextView) rootView.findViewById(R.id.shield_text);
            
            View firstDivider = rootView.findViewById(R.id.first_divider);
            View secondDivider = rootView.findViewById(R.id.second_divider);
            lockText.setOnClickListener(this);
            favoriteText.setOnClickListener(this);
            recommendText.setOnClickListener(this);
            shieldText.setOnClickListener(this);
            if (postBean != null) {
                if ("1".equals(isLocked)) {
                	lockText.setText(getString(R.string.unlock));
                	favoriteText.setVisibility(View.GONE);
                	firstDivider.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.GONE);
                	recommendText.setVisibility(View.GONE);
                }
                else {
                    lockText.setText(getString(R.string.lock));
                    firstDivider.setVisibility(View.VISIBLE);
                    favoriteText.setVisibility(View.VISIBLE);
                    secondDivider.setVisibility(View.VISIBLE);
                    recommendText.setVisibility(View.VISIBLE);
                    if ("1".equals(isFavorite)) {
                        favoriteText.setText(getString(R.string.un_favorite));
                    }
                    else {
                        favoriteText.setText(getString(R.string.favorite));
                    }
                    
                    if ("1".equals(isRecommended)) {
                        recommendText.setText(getString(R.string.un_recommend));
                    }
                    else {
                        recommendText.setText(getString(R.string.recommend));
                    }
                }
            }
        }
    }
    
    /**
     * Opens the full reply list for one row, passing the serialized row and the post id.
     */
    void openMoreReplies(ZhiyouPostDetail detail) {
        Intent intent = new Intent(this, BBsMoreReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        bundle.putString("postsId", postBean.getPostsId());
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /**
     * A non-null background drawable plus focusable lets a tap outside or the back key dismiss the
     * popup.
     */
    private void initOptionsPopup() {
        View optionsView = LayoutInflater.from(context).inflate(R.layout.popup_post_detail_options, null);
        optionsPopup = new PopupWindow(optionsView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        optionsView.findViewById(R.id.lock_text).setOnClickListener(this);
        optionsView.findViewById(R.id.favorite_text).setOnClickListener(this);
        optionsView.findViewById(R.id.recommend_text).setOnClickListener(this);
        optionsView.findViewById(R.id.shield_text).setOnClickListener(this);
        optionsPopup.setFocusable(true);
        optionsPopup.setBackgroundDrawable(new BitmapDrawable());
        optionsPopup.setAnimationStyle(R.style.notice_popup_anim_style);
    }
    
    /**
     * Binds every view and listener; it must run before loadData, which writes to these views. The
     * footer is added before loadData sets the adapter, the order older list views require.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        backButton = (Button) findViewById(R.id.activity_title_left_button);
        ((TextView) findViewById(R.id.activity_title_text)).setText(getString(R.string.post_detail));
        adminIcon = (ImageView) findViewById(R.id.administrator_icon);
        bottomBar = (LinearLayout) findViewById(R.id.bottomToolBar);
        inputBar = (LinearLayout) findViewById(R.id.input_bar);
        praiseCountView = (TextView) findViewById(R.id.praise_button_text);
        collectCountView = (TextView) findViewById(R.id.collect_button_text);
        replyCountView = (TextView) findViewById(R.id.comment_button_text);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        int padding = (int)DisplayUtils.dipToPx(this, 3);
        int bottomPadding = (int)DisplayUtils.dipToPx(this, 44);
        // 3dp padding on three sides and 44dp at the bottom.
        footerView.setPadding(padding, padding, padding, bottomPadding);
        listView.addFooterView(footerView);
        sendButton = (Button) findViewById(R.id.send_button);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        faceToggle = (ImageView) findViewById(R.id.face_toggle);
        imagePreview = (ImageView) findViewById(R.id.image_preview);
        faceLayout = (LinearLayout) findViewById(R.id.face_layout);
        facePager = (ViewPager) findViewById(R.id.face_pager);
        initOptionsPopup();
        
        backButton.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        sendButton.setOnClickListener(this);
        faceToggle.setOnClickListener(this);
        imagePreview.setOnClickListener(this);
        adminIcon.setOnClickListener(this);
        findViewById(R.id.bottom_praise_button_wrapper).setOnClickListener(this);
        findViewById(R.id.bottom_collect_button_wrapper).setOnClickListener(this);
        findViewById(R.id.bottom_reply_button).setOnClickListener(this);
        
        listView.setOnTouchListener(new ListTouchListener(this));
    }
   
    
//    Utils ----
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }
    
    /**
     * Opens the picked local photo in PhotoPreview with request code 4; a non-empty "posStr" in
     * the result clears the photo.
     */
    private void previewPhoto(String path) {
    	if(path != null && !"".equals(path)){
    		ArrayList<String> previewPaths = new ArrayList<String>();
    		previewPaths.add(path);
    		//	跳转页面
    		Intent intent = new Intent(PostDetailActivity.this, PhotoPreview.class);
    		intent.putExtra("pos", 0);
    		intent.putExtra("type", 1);
    		intent.putStringArrayListExtra("pathList", previewPaths);
    		startActivityForResult(intent, 4);
    	}
    }
    
    /**
     * Reads each field with getString, which throws on the first missing key; the catch then
     * returns the object with only the fields set before that key. The praise person count is
     * taken from postsPraiseCount, and images are parsed only when isContainsAttach is "1".
     */
    final ZhiyouPostDetail parsePostDetail(String json) {
		ZhiyouPostDetail postDetail = new ZhiyouPostDetail();
		
		List<ZhiyouPostUrl> images = new ArrayList<ZhiyouPostUrl>();
		
		try {
			JSONObject jd = new JSONObject(json);
			postDetail.setForumName(jd.getString("forumName"));
			postDetail.setCreateTime(jd.getString("createTime"));
			postDetail.setIsContainsAttach(jd.getString("isContainsAttach"));
            
			postDetail.setPostsPraiseCount(jd.getString("postsPraiseCount"));
			postDetail.setPostsIsCollected(jd.getString("postsIsCollected"));
			
			postDetail.setPostContent(jd.getString("postContent"));
			
			postDetail.setPostsNickName(jd.getString("postsNickName"));
			postDetail.setPostsIsPraised(jd.getString("postsIsPraised"));
			postDetail.setDynamicCount(jd.getString("dynamicCount"));
			postDetail.setPostsHeadImage(jd.getString("postsHeadImage"));
			postDetail.setPosId(jd.getString("posId"));
			
			postDetail.setIsAdmin(jd.getString("isAdmin"));
			postDetail.setIsBest(jd.getString("isBest"));
			postDetail.setIsRecommend(jd.getString("isRecommend"));
			postDetail.setIsTop(jd.getString("isTop"));
			postDetail.setPostsPraiseCount(jd.getString("postsPraiseCount"));
			postDetail.setCollectCount(jd.getString("collectCount"));
			postDetail.setPraisePersonName(jd.getString("praisePersonName"));
			postDetail.setPraisePersonCount(jd.getString("postsPraiseCount"));
			postDetail.setUserPermitLevel(jd.getInt("userPermitLevel"));
			postDetail.setPersonId(jd.getString("personId"));
			
			if (jd.getString("isContainsAttach").equals("1")) {
				postDetail.setImages(JsonUtil.parseList(jd.getString("images"), ZhiyouPostUrl.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return postDetail;
	}
    
    /**
     * Reads the post from the intent, then, only when a post was found, zeroes the counters, shows
     * the comment count from the bean ("0" when empty), builds the list and adapter, requests page
     * 1 and builds the emoji pager.
     */
    private void loadData() {
    	readIntentExtras();
  	
    	if (postBean != null) {
    		praiseCountView.setText("0");
    		collectCountView.setText("0");
    		if (postBean.getCommentCount() == null || postBean.getCommentCount().equals("")) {
    			replyCountView.setText("0");
    		}
    		else {
    			replyCountView.setText(postBean.getCommentCount());
    		}
    		
    		postList = new ArrayList();
    		adapter = new PostDetailListAdapter(this, this, postList);
    		listView.setAdapter(adapter);
    		pageNumber = 1;
    		
    		loadPosts(1000);
    		
    		initFacePager();
    	}
    }
    
    /**
     * Maps each array element with Gson, then parses images and replies separately from the same
     * object. Images stay null unless the flag is "1" and the key exists. A missing replyList key
     * throws, and the catch returns only the rows parsed so far.
     */
    final List<ZhiyouPostDetail> parsePostList(String source) {
        List<ZhiyouPostDetail> result = new ArrayList<ZhiyouPostDetail>();
        try {
            JSONArray ja = new JSONArray(source);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                ZhiyouPostDetail post = new com.google.gson.Gson().fromJson(jo.toString(), ZhiyouPostDetail.class);
                
                if (post == null) {
                    post = new ZhiyouPostDetail();
                }
                
//              无图片时为空
                List<ZhiyouPostUrl> images = null;
                if (post.getIsContainImage().equals("1") && hasKey(jo, "images")) { //有图片
            		images = JsonUtil.parseList(jo.getString("images"), ZhiyouPostUrl.class);
                }
                
//              跟帖回复列表
                List<BbsReplyList> replyList = JsonUtil.parseList(jo.getString("replyList"), BbsReplyList.class);
                
                post.setImages(images);
                post.setReplyList(replyList);
                result.add(post);
            }
            
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Two launch forms: a true "um" flag with a bare "id", which builds a bean holding only the
     * post id, or a serialized "post" bean. With neither, postBean stays null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        
        try {
            if (intent.getBooleanExtra("um", false)) {
                postBean = new ZhiyouPostBean();
                postBean.setPostsId(intent.getStringExtra("id"));
                return;
            }
        }
        catch (Exception e) {
            
        }
        
        try {
            postBean = (ZhiyouPostBean) getIntent().getSerializableExtra("post");
        }
        catch (Exception e) {
            
        }
    }
    
    /**
     * Inserts an empty MediaStore image row titled with the current time, saves its URI string
     * under key 43 and asks the camera to write there with request code 2. onActivityResult reads
     * the URI back from storage, so it is still there if the field is lost. A failed insert ends
     * in the storage toast.
     */
    private void takePhoto() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String photoName = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, photoName);
        try {
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            PrefsHelper.putString(this, 43, photoUri.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 2);
        }
        catch (Exception e) {
            ToastUtil.show(this, "请检查SD卡是否存在");
        }
    }
    
    /**
     * Opens a chooser for any image with request code 3; the result is resolved to a file path in
     * onActivityResult.
     */
    private void pickPhoto() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(Intent.createChooser(intent, null), 3);
    }
    
    final void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }
    
    /**
     * Focus is requested first because the soft input attaches to the focused view.
     */
    final void showKeyboard() {
        inputEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEdit, 0);
    }
    
    /**
     * Builds a new popup on each call. With a photo the first button previews and the second
     * deletes; without one they take and pick. onClick reads hasImage again to pick the meaning of
     * the same two ids.
     */
    private void showPhotoMenu() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        View popupRoot = LayoutInflater.from(this).inflate(R.layout.popup_more, null);
        morePopup = new PopupWindow(popupRoot, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        morePopup.setAnimationStyle(R.style.photo_popup_anim_style);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setFocusable(true);
        TextView firstItemText = (TextView) popupRoot.findViewById(R.id.first_item_text);
        TextView secondItemText = (TextView) popupRoot.findViewById(R.id.second_item_text);
        popupRoot.findViewById(R.id.camera_button).setOnClickListener(this);
        popupRoot.findViewById(R.id.gallery_button).setOnClickListener(this);
        popupRoot.findViewById(R.id.cancel_button).setOnClickListener(this);
        if (hasImage) {
            firstItemText.setText(getString(R.string.preview_photo));
            secondItemText.setText(getString(R.string.delete_photo));
        }
        else {
            firstItemText.setText(getString(R.string.take_photo));
            secondItemText.setText(getString(R.string.pick_photo));
        }
        morePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * Copies the face map keys into faceNames in the key set's iteration order, builds five grid
     * pages and hooks the circle indicator to the pager. The emoji panel starts hidden until the
     * face toggle opens it.
     */
    private void initFacePager() {
		
		Set<String> keys = BrivonixApplication.getInstance().getFaceMap().keySet();
        faceNames = new ArrayList<String>();
        faceNames.addAll(keys);
        
        List<GridView> gridViews = new ArrayList<GridView>();
        for(int i = 0; i < 5; i++){
        	gridViews.add(createFacePage(i));
        }
		
        FacePagerAdapter facePageAdapter = new FacePagerAdapter(gridViews);
		facePager.setAdapter(facePageAdapter);
        facePager.setCurrentItem(initialPage);
        
        CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        circleIndicator.setViewPager(facePager);
        facePageAdapter.notifyDataSetChanged();
        faceLayout.setVisibility(View.GONE);
        
        circleIndicator.setOnPageChangeListener(new FacePageChangeListener(this));
    }
    
    private OnTouchListener createTouchListener() {
		return new FaceTouchListener(this);
	}
    
    /**
     * Width in pixels of the default display, used as the full layout width in setImageSize.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    
    /**
     * Clears the input after a send, then reloads: a quoted reply triggers a refresh (1002), a
     * plain reply asks for the next page (1001). isReplyMode is cleared last because the branch
     * above reads it.
     */
    final void resetInput() {
        inputEdit.setText("");
        imagePreview.setImageResource(R.drawable.compose_action_add_photo);
        selectedIndex = 0;
        hasImage = false;
        quotedApplyId = "";
        replyPrefix = "";
        photoPath = "";
        hideKeyboard();
        
        if(isReplyMode){
    		loadPosts(1002);
    	}
    	else{
    		loadPosts(1001);
    	}
        isReplyMode = false;
    }
    
    /**
     * Logged in means the string stored under key 3 is anything but "-1".
     */
    private boolean isLoggedIn() {
        boolean ret = false;
        String uid = "-1";
        uid = PrefsHelper.getString(context, 3);        
        if ("-1".equals(uid)) {
        }
        else {
            ret =true;
        }
        
        return ret;
    }
    
    private void gotoLogin() {
        Intent intent = new Intent(this, BrivonixUserLoginActivity.class);
        intent.putExtra("flag", 22);
        startActivity(intent);
    }
    
    /**
     * Swaps the bottom bar for the input bar with animations only when the input bar is hidden;
     * the photo button is made visible either way. InputBarShownRunnable runs 300ms later on
     * uiHandler.
     */
    private void showInputBar() {
        imagePreview.setVisibility(View.VISIBLE);
        if (inputBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
            Animation hidingAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_toolbar_hide);
            bottomBar.startAnimation(hidingAnim);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_input_bar_show);
            animation.setStartOffset(100);
            inputBar.startAnimation(animation);
            inputBar.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(new InputBarShownRunnable(this), 300);
        }
    }
    
    /**
     * Reverse swap: hides the input bar and animates the bottom bar back in, whatever the current
     * state.
     */
    final void hideInputBar() {
        inputBar.setVisibility(View.GONE);
        Animation hidingAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_toolbar_hide);
        inputBar.startAnimation(hidingAnim);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_input_bar_show);
        animation.setStartOffset(100);
        bottomBar.startAnimation(animation);
        bottomBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Sends logged-out users to login with a toast; otherwise chooses the add or cancel task from
     * isCollected.
     */
    private void toggleCollect() {
        
        if (!isLoggedIn()) {
            ToastUtil.show(this, getString(R.string.please_login_first));
            gotoLogin();
        }
        else {
            if (!isCollected) {
                new CollectTask(this).execute();
            }
            else {
                new CancelCollectTask(this).execute();
            }
        }
    }
    
    /**
     * Same login rule; chooses the add or cancel task from isLiked.
     */
    private void togglePraise() {
        
        if (!isLoggedIn()) {
            ToastUtil.show(this, getString(R.string.please_login_first));
            gotoLogin();
        }
        else {
            if (!isLiked) {
                new PraiseTask(this).execute();
            }
            else {
                new CancelPraiseTask(this).execute();
            }
        }
    }
    
    final void openPraisedList() {
        Intent intent = new Intent(this, PraisedPostActivity.class);
        intent.putExtra("postId", postBean.getPostsId());
        startActivity(intent);
    }
    
//    callbacks ----
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 2 camera, 3 gallery, 4 photo preview.
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode) {
        case 2: // camera
            // The camera URI is read back from storage and resolved to a file path. An empty path
            // shows the failure toast even after a cancel; a path with RESULT_OK shows the
            // preview.
            photoUri = Uri.parse(PrefsHelper.getString(context, 43));
            photoPath = getRealPathFromUri(photoUri, getContentResolver());
            if (photoPath == null || photoPath.trim().equals("")) {
                ToastUtil.show(this, "图片加载失败");
            }
            else if (resultCode == RESULT_OK) {
                showImagePreview(photoPath);
            }
            break;
            
        // The gallery URI is resolved through the DATA column. If the query throws, photoPath
        // keeps its previous value and that path is previewed.
        case 3:
            if (data != null) {
                uri = data.getData();
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
                    int colIndex = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    actualImageCursor.moveToFirst();
                    photoPath = actualImageCursor.getString(colIndex);
                }
                catch (Exception e) {
                    
                }
                if (photoPath == null || photoPath.equals("")) {
                    ToastUtil.show(this, "图片加载失败");
                }
                else {
                    showImagePreview(photoPath);
                }
            }
            break;
            
        case 4:
            // The preview screen returned a non-empty "posStr", so the attached photo is dropped
            // and the add-photo icon comes back.
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("posStr") != null &&
                    !"".equals(data.getStringExtra("posStr"))) {
                imagePreview.setImageResource(R.drawable.compose_action_add_photo);
                hasImage = false;
            }
            break;

        default:
            break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_title_left_button:
            finish();
            break;
            
        case R.id.send_button:
            if (!isLoggedIn()) {
                ToastUtil.show(context, getString(R.string.please_login_first));
                gotoLogin();
            }
            else {
            	// Sending needs login and non-blank text after trimming.
            	String content = inputEdit.getText().toString().trim();
                
                if ("".equals(content)) {
                    Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                int type = 0;
                if (isReplyMode) {
                	try{
                		// Strips the quoted prefix up to the first '：', so "Li：thanks" sends
                		// "thanks". Without any '：', indexOf gives -1 and the whole text is kept;
                		// a prefix with nothing after it hits the empty check below.
                		content = content.substring(content.indexOf("：")+1);
                	}
                	catch(Exception ee){
                		
                	}
                	if("".equals(content)){
                    	Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    type = 1;
                }
                submitReply(content, type);
            }
            break;
        
        case R.id.administrator_icon:
            toggleOptionsPopup(v);
            break;
            
        case R.id.face_toggle:
            // Toggles the emoji panel; opening it hides the keyboard and switches the icon to the
            // keyboard image.
            if (faceLayout.getVisibility() == View.GONE) {
                faceLayout.setVisibility(View.VISIBLE);
                faceToggle.setImageResource(R.drawable.post_show_keyboard);
                hideKeyboard();
            }
            else {
                faceLayout.setVisibility(View.GONE);
                faceToggle.setImageResource(R.drawable.post_show_face);
            }
            break;
            
        // The photo button always opens the photo menu with the keyboard hidden.
        case R.id.image_preview:            //   动态增加照片和删除照片
            hideKeyboard();
            showPhotoMenu();
            break;
            
        case R.id.camera_button:
            if (morePopup != null) {
                morePopup.dismiss();
                morePopup = null;
            }
            // With a photo attached this button previews it; otherwise it opens the camera.
            if(hasImage){                  //   预览照片
                previewPhoto(photoPath);
            } 
            else{
                //    拍照
                takePhoto();
            }
            break;
        
        case R.id.gallery_button:
            if (morePopup != null) {
                morePopup.dismiss();
                morePopup = null;
            }
            // With a photo attached this button removes it; otherwise it opens the gallery.
            if(hasImage){                 //   删除照片
                imagePreview.setImageResource(R.drawable.compose_action_add_photo);
                hasImage = false;
            } 
            else{
                //    从相册选择
                pickPhoto();
            }         
            break;
        
        case R.id.cancel_button:
            if (morePopup != null) {
                morePopup.dismiss();
                morePopup = null;
            }
            break;
            
            
            // Options
        case R.id.lock_text:
            if (postBean != null) {
                if ("1".equals(isLocked)) {   //  UnLock
                    sendAction(1, postBean.getPostsId());
                }
                else {        //  Lock
                    sendAction(0, postBean.getPostsId());
                }
            }
            break;
        
        case R.id.favorite_text:
            if (postBean != null) {
                if ("1".equals(isFavorite)) {   //  UnFavorite
                    sendAction(3, postBean.getPostsId());
                }
                else {        //  Favorite
                    sendAction(2, postBean.getPostsId());
                }
            }
            break;
        
        case R.id.recommend_text:
            if (postBean != null) {
                if ("1".equals(isRecommended)) {   //  UnRecommend
                    sendAction(5, postBean.getPostsId());
                }
                else {        //  Recommend
                    sendAction(4, postBean.getPostsId());
                }
            }
            break;
            
        case R.id.shield_text:
            if (postBean != null) {
                sendAction(6, postBean.getPostsId());
            }
            break;
            
        case R.id.bottom_praise_button_wrapper:
            toggleCollect();
            break;
            
        case R.id.bottom_collect_button_wrapper:
            togglePraise();
            break;
            
        case R.id.bottom_reply_button:
            showInputBar();
            break;

        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the update receiver before anything else, then binds views and loads data in
        // that order.
        super.onCreate(savedInstanceState);
		setContentView(R.layout.bub_post_detail);
		registerUpdateReceiver();
		collectTextView = (TextView) findViewById(R.id.collect_button_wrapper);
		collectIcon = (ImageView) findViewById(R.id.collect_button_image);
		praiseTextView = (TextView) findViewById(R.id.praise_button_wrapper);
		praiseIcon = (ImageView) findViewById(R.id.praise_button_image);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		
		initViews();
		loadData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so its window is not left attached after the activity goes; the
        // receiver is unregistered to match registerUpdateReceiver.
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
        
        if(updateReceiver!=null){
        	unregisterReceiver(updateReceiver);
        }
        
        optionsPopup = null;
    }

    @Override
    public void onRefresh() {
        footerView.setVisibility(View.GONE);
        pageNumber = 1;
        loadPosts(1002);
    }
    
    /**
     * Opens a user's profile with the id, name and avatar held in the PersonInfo.
     */
    public void openUserDetail(PersonInfo person) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("personId", person.personId);
        intent.putExtra("personName", person.personName);
        intent.putExtra("personHead", person.personHead);
        startActivity(intent);
    }
    
    /**
     * Listens for the post-detail update action for the life of the activity; onDestroy
     * unregisters it.
     */
    public void registerUpdateReceiver() {//注冊数据刷新广播
		updateReceiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("brivonix.com.cn.UPDATEPOSTDETAILRECEIVER");
		this.registerReceiver(updateReceiver, filter);
	}
    
    /**
     * Scans the keys and returns true on the first one equal to the name; an object with no keys
     * returns false.
     */
    public boolean hasKey(JSONObject json, String key) {
		boolean ret = false;
		
		for (Iterator iterator = json.keys(); iterator.hasNext();) {
			Object obj = iterator.next();
			
			if ((obj != null) && obj.equals(key)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
    
    /**
     * Resolves a content URI to a file path through the DATA column. A failed query, a null cursor
     * or an empty result all return "", and the cursor is closed in every case.
     */
    public String getRealPathFromUri(Uri contentUri, ContentResolver resolver) {
		String ret = "";
		Cursor actualImageCursor = null;

		try {
			String[] proj = {MediaStore.Images.Media.DATA };
			actualImageCursor = resolver.query(contentUri, proj, null, null, null);
			int colIndex = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			actualImageCursor.moveToFirst();
			ret = actualImageCursor.getString(colIndex);
		}
		catch (Exception e) {

		}
		finally {
			if (actualImageCursor != null) actualImageCursor.close();
		}

		return ret;
	}
    
    /**
     * ************* listView ScrollListener 开始 ***********
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwarded so the pull-to-refresh list can track its header while scrolling.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more rule: the last visible position is recorded when a touch scroll begins, and
        // when scrolling stops the list loads the next page if the last visible item moved further
        // down and is the footer. A touch that starts at 10 and stops at 14 on the footer shows
        // "载入中..." and requests page data. Fling states leave the target at -1 and do nothing.
        listView.onScrollStateChanged(view, scrollState);
        
        if (!scrollBlocked) {
            int lastShouldVisibleItem = -1;
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    lastShouldVisibleItem = view.getLastVisiblePosition();
                    break;
                    
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    lastVisibleItem = view.getLastVisiblePosition();
                    break;
                    
                case OnScrollListener.SCROLL_STATE_FLING:
                    break;
            }
            
            if (lastShouldVisibleItem > lastVisibleItem) {
                boolean shouldLoadMore = false;
                try {
                    // The footer must be the very last visible item; a lookup that throws counts
                    // as no load.
                    if (view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
                        shouldLoadMore = true;
                    }
                }
                catch (Exception e) {
                    
                }
                
                if (shouldLoadMore) {
                    footerText.setText("载入中...");
                    loadingBar.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                    loadPosts(1001);
                }
                
            }
        }
    }
    /**
     * ************* listView ScrollListener 结束 ***********
     */
}
