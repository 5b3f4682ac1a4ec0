/*
 * Builds the community home page from four lists: hot posts, latest posts, followed blocks and
 * attention blocks. refreshViews rebuilds every section from these lists on each call. onCreate
 * registers a broadcast receiver, sets up the image loader and views, and then either starts
 * LoadDataTask or, when there is no network, sets progressLayout to state 4. The receiver is
 * unregistered in onDestroy. The header menu opens a popup that is built once, and its items share
 * onClick with the page's own buttons. Several destinations first check the login flag from
 * PrefsHelper and send the user to BrivonixUserLoginActivity when it is not set.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.bean.ZhiyouBlockBean;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.pullfreshlayout.PullRefreshLayout;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.Logger;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.util.TextFormatUtils;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.TwoColGridView;

public class CommunityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw lists holding ZhiyouPostBean items; refreshViews casts each element as it reads it, so
     * any other element type fails there.
     */
    List hotPosts = new ArrayList();
    List latestPosts = new ArrayList();

    /**
     * Raw lists holding ZhiyouBlockBean items, shown in the two grids.
     */
    List followedBlocks = new ArrayList();
    List attentionBlocks = new ArrayList();

    protected LinearLayout postsLayout;
    protected LinearLayout latestLayout;
    protected TextView searchBlockView, hotPostsView, latestTopicView, wonderfulBlockView, emptyView;
    protected Button backButton;
    protected ImageView menuButton;
    protected TwoColGridView followedBlockGrid;
    protected TwoColGridView attentionBlockGrid;

    protected PopupWindow popupWindow;
    protected Context context;
    protected PullRefreshLayout refreshLayout;
    protected UpdateReceiver updateReceiver;
    /**
     * Keeps the popup anchor only weakly, so this field alone does not keep the view in memory.
     */
    private WeakReference anchorRef;
    private TextView blockCountView;

    private ImageLoader imageLoader;
    private DisplayImageOptions blockImageOptions, postImageOptions;

    protected ProgressLayout progressLayout;
    /**
     * Created with a reference to this activity; the messages it handles are defined in
     * CommunityHandler.
     */
    protected Handler handler = new CommunityHandler(this);

    /**
     * ImageLoader is a process-wide singleton, so every screen that uses it shares the same
     * instance.
     */
    private void initImageLoader() {

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // Each option set uses one placeholder for loading, an empty URI and failure alike, so a
        // missing picture looks the same as one still loading. RGB_565 uses two bytes per pixel
        // instead of four.
        blockImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.img_default_70)
                .showImageForEmptyUri(R.drawable.img_default_70)
                .showImageOnFail(R.drawable.img_default_70)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        postImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.checked3)
                .showImageForEmptyUri(R.drawable.checked3)
                .showImageOnFail(R.drawable.checked3)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Runs after setContentView; progress state 0 is the starting state before any data arrives.
     */
    public void initViews() {

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        this.progressLayout.setProgress(0);
        this.progressLayout.setCallBack(new CommunityProgressCallback(this));

        backButton = (Button) findViewById(R.id.common_back);
        menuButton = (ImageView) findViewById(R.id.common_menu);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        searchBlockView = (TextView) findViewById(R.id.search_block);// 搜索
        searchBlockView.setOnClickListener(this);
        hotPostsView = (TextView) findViewById(R.id.hot_post);
        hotPostsView.setOnClickListener(this);
        latestTopicView = (TextView) findViewById(R.id.latest_topic);
        latestTopicView.setOnClickListener(this);
        wonderfulBlockView = (TextView) findViewById(R.id.wonderful_block);
        wonderfulBlockView.setOnClickListener(this);

        postsLayout = (LinearLayout) findViewById(R.id.hot_post_layout);
        latestLayout = (LinearLayout) findViewById(R.id.latest_topic_layout);

        followedBlockGrid = (TwoColGridView) findViewById(R.id.followed_block_grid);
        attentionBlockGrid = (TwoColGridView) findViewById(R.id.attention_block_grid);

        emptyView = (TextView) findViewById(R.id.community_empty_followed_block);

        // Each grid cell is half the screen width, for example 540 px on a 1080 px wide screen,
        // giving two columns.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕信息
        followedBlockGrid.setmCellWidth(dm.widthPixels / 2);
        attentionBlockGrid.setmCellWidth(dm.widthPixels / 2);

        blockCountView = (TextView) findViewById(R.id.community_followed_count);
    }

    public void dismissPopup() {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Maps screen height in pixels to a text size, with each upper bound inclusive. For example, a
     * height of 800 gives 15, 1280 gives 18 and 1920 falls through to 20.
     */
    public int getScreenTextSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕信息
        int screenHeight = dm.heightPixels;
        Logger.e("CommunityActivity==>>", "ScreenWidth : " + dm.widthPixels + " ScreenHeight : " + dm.heightPixels);

        if (screenHeight <= 600) {
            return 13;
        } else if (screenHeight <= 800) {
            return 15;
        } else if (screenHeight <= 960) {
            return 16;
        } else if (screenHeight <= 1280) {
            return 18;
        }

        return 20;
    }

    /**
     * Rebuilds all four sections from scratch. Each container is emptied before its rows are
     * inflated, so calling this again after new data replaces the rows instead of appending to
     * them.
     */
    public void refreshViews() {
        View item = null;
        LayoutInflater inflater = LayoutInflater.from(this);

        postsLayout.removeAllViews();

        for (int i = 0; i < hotPosts.size(); i++) {

            item = inflater.inflate(R.layout.latest_topic_item, null);

            ImageView avatar = (ImageView) item.findViewById(R.id.post_avatar);
            TextView username = (TextView) item.findViewById(R.id.latest_topic_username);
            TextView repliesCount = (TextView) item.findViewById(R.id.latest_topic_replies_count);
            TextView latestDate = (TextView) item.findViewById(R.id.latest_topic_date);
            TextView content = (TextView) item.findViewById(R.id.latest_topic_content);

            item.setTag("热帖推荐: " + i);

            // Only the row at index 1 has its divider hidden; all other rows keep theirs.
            if (i == 1) {
                item.findViewById(R.id.latest_topic_divider).setVisibility(View.INVISIBLE);
            }

            // The listener receives the post itself together with type 1, which is used for both
            // post sections.
            item.setOnClickListener(new CommunityItemClickListener(this, (ZhiyouPostBean) hotPosts.get(i), 1));

            username.setText(((ZhiyouPostBean) hotPosts.get(i)).getUsername());
            repliesCount.setText(((ZhiyouPostBean) hotPosts.get(i)).getCommentCount());
            // The last-update value is treated as epoch milliseconds, formatted as "yyyy-MM-dd
            // HH:mm:ss", and that string is then passed to TextFormatUtils.formatDate.
            latestDate.setText(TextFormatUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                    ((ZhiyouPostBean) hotPosts.get(i)).getLastUpdateDate()))));
            content.setText(DisplayUtils.toFaceSpannable(this, ((ZhiyouPostBean) hotPosts.get(i)).getPostContent(), true));

            // Catching here means a failing avatar load leaves the placeholder and does not stop
            // the remaining rows from being added.
            try {
                imageLoader.displayImage(((ZhiyouPostBean) hotPosts.get(i)).getPersonHead(), avatar, postImageOptions);
            } catch (Exception e) {
            }

            postsLayout.addView(item);
        }

        // Latest posts use the same row layout and the same rules as hot posts, including the
        // hidden divider at index 1.
        latestLayout.removeAllViews();

        for (int j = 0; j < latestPosts.size(); j++) {
            item = inflater.inflate(R.layout.latest_topic_item, null);

            ImageView avatar = (ImageView) item.findViewById(R.id.post_avatar);
            TextView username = (TextView) item.findViewById(R.id.latest_topic_username);
            TextView repliesCount = (TextView) item.findViewById(R.id.latest_topic_replies_count);
            TextView latestDate = (TextView) item.findViewById(R.id.latest_topic_date);
            TextView content = (TextView) item.findViewById(R.id.latest_topic_content);

            item.setTag("最新话题: " + j);

            if (j == 1) {
                item.findViewById(R.id.latest_topic_divider).setVisibility(View.INVISIBLE);
            }

            item.setOnClickListener(new CommunityItemClickListener(this, (ZhiyouPostBean) latestPosts.get(j), 1));

            username.setText(((ZhiyouPostBean) latestPosts.get(j)).getUsername());
            repliesCount.setText(((ZhiyouPostBean) latestPosts.get(j)).getCommentCount());
            latestDate.setText(TextFormatUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                    ((ZhiyouPostBean) latestPosts.get(j)).getLastUpdateDate()))));
            content.setText(DisplayUtils.toFaceSpannable(this, ((ZhiyouPostBean) latestPosts.get(j)).getPostContent(), true));

            try {
                imageLoader.displayImage(((ZhiyouPostBean) latestPosts.get(j)).getPersonHead(), avatar, postImageOptions);
            } catch (Exception e) {
            }

            latestLayout.addView(item);
        }

        followedBlockGrid.removeAllViews();
        // Computed once and applied to the block names in both grids.
        int textSize = getScreenTextSize();

        // Shows the number of followed blocks in brackets, for example "(3)", and is updated even
        // when the list is empty.
        blockCountView.setText("(" + followedBlocks.size() + ")");
        for (int k = 0; k < followedBlocks.size(); k++) {

            item = inflater.inflate(R.layout.block_item, null);

            TextView blockName = (TextView) item.findViewById(R.id.block_name);
            TextView blockPeopleCount = (TextView) item.findViewById(R.id.block_people_count);

            blockName.setTextSize(textSize);

            blockName.setText(((ZhiyouBlockBean) followedBlocks.get(k)).getForumName());
            blockPeopleCount.setText("今日：" + ((ZhiyouBlockBean) followedBlocks.get(k)).getTodayCount());

            ImageView blockIcon = (ImageView) item.findViewById(R.id.block_avatar);
            item.setTag(((ZhiyouBlockBean) followedBlocks.get(k)).getForumName());

            item.setOnClickListener(new CommunityItemClickListener(this, (ZhiyouBlockBean) followedBlocks.get(k)));

            try {
                imageLoader.displayImage(((ZhiyouBlockBean) followedBlocks.get(k)).getAttachPath(), blockIcon, blockImageOptions);
            } catch (Exception e) {
            }

            followedBlockGrid.addView(item);
        }

        // Three states: logged out shows a login prompt that can be tapped; logged in with no
        // followed blocks shows a notice; otherwise the view is hidden.
        if (!isLoggedIn()) {// 你是否登录

            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("立即登录");
            emptyView.setOnClickListener(new LoginClickListener(this));

        } else if (followedBlocks.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("您暂时还没加入任何版块哦");
            // Clearing the listener stops a login handler left from an earlier logged-out refresh
            // from firing on the notice.
            emptyView.setOnClickListener(null);

        } else {
            emptyView.setVisibility(View.GONE);
        }

        attentionBlockGrid.removeAllViews();

        for (int l = 0; l < attentionBlocks.size(); l++) {
            item = inflater.inflate(R.layout.block_item, null);
            TextView blockName = (TextView) item.findViewById(R.id.block_name);
            blockName.setTextSize(textSize);
            blockName.setText(((ZhiyouBlockBean) attentionBlocks.get(l)).getForumName());
            TextView blockPeopleCount = (TextView) item.findViewById(R.id.block_people_count);
            // Attention blocks show their follower count in place of today's count used by
            // followed blocks.
            blockPeopleCount.setText(((ZhiyouBlockBean) attentionBlocks.get(l)).getAttentCount() + "人   关注");
            ImageView blockIcon = (ImageView) item.findViewById(R.id.block_avatar);

            item.setTag(((ZhiyouBlockBean) attentionBlocks.get(l)).getForumName());
            item.setOnClickListener(new CommunityItemClickListener(this, (ZhiyouBlockBean) attentionBlocks.get(l)));

            try {
                imageLoader.displayImage(((ZhiyouBlockBean) attentionBlocks.get(l)).getAttachPath(), blockIcon, blockImageOptions);
            } catch (Exception e) {
            }

            attentionBlockGrid.addView(item);
        }
    }

    /**
     * Listens for the app's community-update broadcast action; onDestroy unregisters the receiver
     * when it is not null.
     */
    public void registerUpdateReceiver() {

        updateReceiver = new UpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("brivonix.com.cn.UPDATECOMMUNITYRECEIVER");
        registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * A user counts as logged in when the PrefsHelper value for key 3 is anything other than "-1".
     */
    public boolean isLoggedIn() {
        // 判断用户是否登录
        return !PrefsHelper.getString(this, 3).equals("-1");
    }

    /**
     * Passes flag 21 to the login screen.
     */
    public void gotoLogin() {
        Intent intent = new Intent(this, BrivonixUserLoginActivity.class);
        intent.putExtra("flag", 21);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_menu:
                showPopupWindow(v);
                break;
            // Each popup item dismisses the popup before the login check, so the menu closes even
            // when the user is sent to log in.
            case R.id.hot_post_popup:
                dismissPopup();
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }

                startActivity(new Intent(this, ZhiyouMyPostActivity.class));
                break;
            case R.id.wonderful_block_popup:
                dismissPopup();
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                startActivity(new Intent(this, WonderfulBlockActivity.class));
                break;
            case R.id.latest_reply_popup:
                dismissPopup();
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                startActivity(new Intent(this, ZhiyouMyReplyActivity.class));
                break;
            case R.id.favorite_post_popup:
                dismissPopup();
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                startActivity(new Intent(this, ZhiyouMyCollectActivity.class));
                break;
            // Hot posts and latest topics open without a login check, while the wonderful-block
            // page requires one both here and from the popup.
            case R.id.hot_post:
                startActivity(new Intent(this, HotPReActivity.class));
                break;
            case R.id.wonderful_block:
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                startActivity(new Intent(this, WonderfulBlockActivity.class));
                break;
            case R.id.latest_topic:
                startActivity(new Intent(this, LatestTopicActivity.class));
                break;
            case R.id.search_block:

                // Search from the home page uses forum id "0", so BlockDetailSearchActivity keeps
                // this history under "block_search_record0".
                Intent intent = new Intent(this, BlockDetailSearchActivity.class);
                ZhiyouBlockBean block = new ZhiyouBlockBean();

                block.setForumId("0");
                intent.putExtra("block", block);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community);

        context = this;

        registerUpdateReceiver();

        initImageLoader();
        initViews();

        refreshLayout = (PullRefreshLayout) findViewById(R.id.community_refresh_layout);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        if (!NetworkUtils.isNetworkAvailable(this)) {
            progressLayout.setProgress(4);
        } else {
            new LoadDataTask(this).execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 社区上层menu展示时。
     */
    public void showPopupWindow(View anchor) {

        // The anchor is recorded on every call, even when no popup is built.
        anchorRef = new WeakReference(anchor);

        // The window is built and shown inside this branch, so both happen only while popupWindow
        // is null.
        if (popupWindow == null) {

            View v = LayoutInflater.from(this).inflate(R.layout.community_popup_window, null);

            View wonderfulPost = v.findViewById(R.id.wonderful_block_popup);
            View hotPost = v.findViewById(R.id.hot_post_popup);
            View latestReply = v.findViewById(R.id.latest_reply_popup);
            View favoritePost = v.findViewById(R.id.favorite_post_popup);

            wonderfulPost.setOnClickListener(this);
            hotPost.setOnClickListener(this);
            latestReply.setOnClickListener(this);
            favoritePost.setOnClickListener(this);

            // Measuring with UNSPECIFIED specs gives the content's natural size, which is then
            // used as the popup's fixed width and height.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));

            popupWindow = new PopupWindow(v, v.getMeasuredWidth(), v.getMeasuredHeight());
            popupWindow.setAnimationStyle(R.style.anim_dialog_fadein);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // A transparent background together with focusable lets an outside touch or
            // back press dismiss the popup.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOnDismissListener(new CommunityPopupDismissListener(this));
            popupWindow.showAsDropDown((View) anchorRef.get());
        }
    }
}
