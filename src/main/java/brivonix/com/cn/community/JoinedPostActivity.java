/*
 * Shows one person's posts and replies as two tabs, and each tab's fragment is created and added
 * the first time that tab is needed. The intent's personId is read before the views are built and
 * is handed out through getPersonId. The intent's flag picks the opening tab: 1 opens replies and
 * any other value opens posts. The activity registers itself with NetworkUtils in onCreate and
 * unregisters in onDestroy.
 */
package brivonix.com.cn.community;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.community.fragment.UserCommentFragment;
import brivonix.com.cn.community.fragment.UserPostFragment;

public class JoinedPostActivity extends FragmentActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	protected TextView postsTab;
	protected TextView repliesTab;
	private Button rightButton;
	private FragmentManager fragmentManager;
	private FrameLayout postsContainer;
	private FrameLayout repliesContainer;
	private UserPostFragment postsFragment;
	private UserCommentFragment repliesFragment;
	private View postsIndicator;
	private View repliesIndicator;
	private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * This stays null when the intent has no extras or no personId extra. It becomes an empty
     * string if reading the extra throws.
     */
    protected String personId;
    private int flag;
    
	private void initImageLoader()
	{
	    this.imageLoader = ImageLoader.getInstance();
	    this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	    this.displayOptions = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .showImageOnLoading(R.drawable.person_head_default)
	    .showImageForEmptyUri(R.drawable.person_head_default)
	    .showImageOnFail(R.drawable.person_head_default)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
	}
  
	/**
	 * This depends on initImageLoader having run, which onCreate does before any view or fragment
	 * is set up.
	 */
	public void loadImage(String url, ImageView image)
	{
	    this.imageLoader.displayImage(url, image, this.displayOptions);
	}
  
	public void readPersonId()
	{
	    try
	    {
	      if (getIntent().getExtras() != null)
	      {
	        this.personId = getIntent().getStringExtra("personId");
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      this.personId = "";
	    }
  }
  
	public void initViews()
	{
		// Without extras, flag keeps its default of 0, which selects the posts tab below.
		if (getIntent().getExtras() != null)
	    {
	      this.flag = getIntent().getIntExtra("flag", 0);
	    }
	    this.backButton = ((Button)findViewById(R.id.nearby_btn_back));
	    this.rightButton = ((Button)findViewById(R.id.nearby_btn_right));
	    this.rightButton.setVisibility(View.GONE);
	    this.backButton.setOnClickListener(this);
	    this.titleView = ((TextView)findViewById(R.id.nearby_title_title));
	    this.titleView.setText("Ta的帖子");
	    this.postsTab = ((TextView)findViewById(R.id.nearby_detail_tab_1));
	    this.repliesTab = ((TextView)findViewById(R.id.nearby_detail_tab_2));
	    this.postsTab.setOnClickListener(this);
	    this.repliesTab.setOnClickListener(this);
	    this.postsContainer = ((FrameLayout)findViewById(R.id.person_detail_container_1));
	    this.repliesContainer = ((FrameLayout)findViewById(R.id.person_detail_container_2));
	    this.repliesIndicator = findViewById(R.id.tab_indicator2);
	    this.postsIndicator = findViewById(R.id.tab_indicator1);
	    this.fragmentManager = getSupportFragmentManager();
	    // Only the tab chosen here gets a fragment now. The other fragment stays null until its
	    // tab is clicked in onClick.
	    if (this.flag == 1)
	    {
	      this.repliesFragment = new UserCommentFragment();
	      FragmentTransaction transaction = this.fragmentManager.beginTransaction();
	      transaction.add(R.id.person_detail_container_2, this.repliesFragment);
	      transaction.commit();
	      showRepliesTab();
	    }
	    else
	    {
	      this.postsFragment = new UserPostFragment();
	      FragmentTransaction transaction = this.fragmentManager.beginTransaction();
	      transaction.add(R.id.person_detail_container_1, this.postsFragment);
	      transaction.commit();
	      showPostsTab();
	    }
  }
  
	/**
	 * Tabs switch by giving the shown container full width and the other width 0. Both fragments
	 * stay attached.
	 */
	public void showPostsTab()
	{
	    this.postsTab.setTextColor(getResources().getColor(R.color.joined_tab_selected));
	    this.postsIndicator.setBackgroundColor(getResources().getColor(R.color.joined_tab_selected));
	    this.repliesIndicator.setVisibility(View.INVISIBLE);
	    this.postsIndicator.setVisibility(View.VISIBLE);
	    this.repliesTab.setTextColor(getResources().getColor(R.color.custom_button_text));
	    // These are LinearLayout.LayoutParams, so both containers must sit directly in a
	    // LinearLayout for the width switch to apply.
	    this.postsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    this.repliesContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
  }
  
	public void showRepliesTab()
	{
	    this.postsTab.setTextColor(getResources().getColor(R.color.custom_button_text));
	    this.postsIndicator.setVisibility(View.INVISIBLE);
	    this.repliesIndicator.setVisibility(View.VISIBLE);
	    this.repliesIndicator.setBackgroundColor(getResources().getColor(R.color.joined_tab_selected));
	    this.repliesTab.setTextColor(getResources().getColor(R.color.joined_tab_selected));
	    this.postsContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
	    this.repliesContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
  }
  
	public String getPersonId() {
		return this.personId;
	}
  
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.nearby_detail_tab_1:
			// The null check adds each fragment at most once, so moving back and forth between
			// tabs only changes the container widths. commit schedules the add rather than running
			// it at once.
			if (this.postsFragment == null)
			{
			  this.postsFragment = new UserPostFragment();
			  FragmentTransaction transaction = this.fragmentManager.beginTransaction();
			  transaction.add(R.id.person_detail_container_1, this.postsFragment);
			  transaction.commit();
			}
			showPostsTab();
			break;
			
			case R.id.nearby_detail_tab_2: 
			if (this.repliesFragment == null)
			{
			  this.repliesFragment = new UserCommentFragment();
			  FragmentTransaction transaction = this.fragmentManager.beginTransaction();
			  transaction.add(R.id.person_detail_container_2, this.repliesFragment);
			  transaction.commit();
			}
			showRepliesTab();
			break;
			
			case R.id.nearby_btn_back:
			finish();
			break;
		}

	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // This registration is paired with removeActivity in onDestroy.
	    NetworkUtils.getInstance().addActivity(this);
	    // requestWindowFeature must run before setContentView or it throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.joined_post);
	    initImageLoader();
	    // readPersonId runs before initViews, so personId is already set when the first fragment
	    // is added.
	    readPersonId();
	    initViews();
  }
  
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    NetworkUtils.getInstance().removeActivity(this);
  }
}
