/*
 * Shows one community member's profile. The person's id, name and avatar URL come in through the
 * launching Intent and the widgets are looked up; if the network is up a LoadDetailTask is started
 * with this activity, otherwise the progress layout is put in state 4. showDetail takes a JSON
 * string and fills the counts, the follow button, and two containers built from inflated rows for
 * block names and post texts. onCreate fixes the order: register the update receiver, read the
 * extras, set up the image loader, then find the views and start loading. Clicks finish the
 * screen, start a follow request (or the login screen when not logged in), or open the fans,
 * followed, block or post list for the same personId.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.widget.ProgressLayout;

/**
 * 个人详情页
 */
public class UserDetailActivity extends BaseActivity implements
        View.OnClickListener {

    protected Button backButton;

    protected TextView titleText;
    /**
     * Set by readIntentExtras and passed as the "personId" extra to every list screen opened from
     * onClick; it is null when the launching Intent lacks that extra.
     */
    protected String personId;
    protected String personName;
    /**
     * Avatar URL handed to the image loader in showDetail; a null or empty value shows the default
     * head drawable because of showImageForEmptyUri.
     */
    protected String personHead;

    protected TextView nameText;
    protected ImageView headImage;
    protected ImageView levelImage;

    protected TextView attentionButton;

    protected TextView fansCountText;
    protected TextView attentCountText;
    protected TextView blockCountText;
    protected TextView postCountText;
    protected ProgressLayout progressLayout;

    protected View fansLayout;
    protected View attentionLayout;
    /**
     * Follow state as last parsed from the "attention" field; it decides the button's background,
     * colour and label in showDetail.
     */
    protected boolean isAttention;

    protected LinearLayout blockContainer;
    protected LinearLayout postContainer;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Parsed as an int and kept, unlike the other counts, which are copied straight from the JSON
     * as strings.
     */
    protected int fansCount;
    protected String gender;

    /**
     * Created and registered in onCreate before any view exists; onDestroy unregisters it only
     * when it is non-null.
     */
    protected UserDetailUpdateReceiver updateReceiver;

    protected Handler handler = new DetailHandler(this);

    /**
     * Uses the process-wide ImageLoader singleton with default settings; avatars are cached in
     * memory, decoded as RGB_565 (2 bytes per pixel instead of 4), and the default head drawable
     * is shown while loading, for an empty URI and on failure.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(this));
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.brivonix_community_head_default)
                .showImageForEmptyUri(R.drawable.brivonix_community_head_default)
                .showImageOnFail(R.drawable.brivonix_community_head_default)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * A missing extra yields null, not ""; the three fields are set to "" only if reading the
     * Intent throws.
     */
    public void readIntentExtras() {
        try {
            personId = getIntent().getStringExtra("personId");
            personName = getIntent().getStringExtra("personName");
            personHead = getIntent().getStringExtra("personHead");
        } catch (Exception e) {
            e.printStackTrace();
            personId = "";
            personName = "";
            personHead = "";
        }
    }

    /**
     * Required keys are gender, fansCount (int), attentCount, blockCount, postCount, attention
     * (int), blockList (objects with blockName) and postList (objects with postContent). A missing
     * key or wrong type throws JSONException out of this method after the name and avatar have
     * already been set, leaving the lists untouched.
     */
    public void showDetail(String json) throws JSONException {
        // 动态初始化布局列表
        nameText.setText(personName);
        try {
            // Avatar errors are only logged so the counts and lists below still get filled.
            imageLoader.displayImage(personHead, headImage, displayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 要添加的帖子列表和版块列表
        JSONObject jsonObject = new JSONObject(json);
        gender = jsonObject.getString("gender");
        fansCount = jsonObject.getInt("fansCount");
        fansCountText.setText(fansCount + "");
        attentCountText.setText(jsonObject.getString("attentCount"));
        blockCountText.setText(jsonObject.getString("blockCount"));
        postCountText.setText(jsonObject.getString("postCount"));

        // 判断是否已经关注
        isAttention = jsonObject.getInt("attention") == 0 ? false : true;
        if (isAttention) {
            attentionButton
                    .setBackgroundResource(R.drawable.brivonix_community_hisher_attiontioned);
            attentionButton.setTextColor(Color.BLACK);
            attentionButton.setText("取消关注");
        } else {
            attentionButton
                    .setBackgroundResource(R.drawable.brivonix_community_button_style);
            attentionButton.setTextColor(Color.WHITE);
            attentionButton.setText("+关注Ta");
        }

        List blockNameList = new ArrayList();
        List postNameList = new ArrayList();

        JSONArray blockArray = jsonObject.getJSONArray("blockList");
        JSONArray postArray = jsonObject.getJSONArray("postList");

        for (int i = 0; i < blockArray.length(); i++) {
            blockNameList.add(blockArray.getJSONObject(i).getString(
                    "blockName"));
        }
        for (int i = 0; i < postArray.length(); i++) {
            postNameList
                    .add(postArray.getJSONObject(i).getString("postContent"));
        }

        View childView;
        View childLayout;
        TextView text;
        LayoutInflater layoutInflater = LayoutInflater
                .from(getApplicationContext());

        // Blocks are shown two per row, so the row count is half the block count rounded up: 5
        // blocks give 5/2 + 1 = 3 rows, 4 give 2, and 0 give no rows.
        int cycles;
        int cyclSize = blockNameList.size();
        if (cyclSize % 2 == 0) {
            cycles = cyclSize / 2;
        } else {
            cycles = cyclSize / 2 + 1;
        }
        // Clearing first keeps a second call of showDetail from stacking another copy of the rows.
        blockContainer.removeAllViews();
        for (int k = 0; k < cycles; k++) {
            childLayout = layoutInflater.inflate(
                    R.layout.brivonix_community_memberlisblock, null);
            for (int i = 0; i < 2; i++) {
                // Guards the last row of an odd count: with 5 blocks, row k = 2 fills only slot i
                // = 0 (index 4) and leaves the second text view as inflated.
                if (k * 2 + i < cyclSize) {
                    text = (TextView) childLayout.findViewById(i == 0 ? R.id.memberlis2block_text1 : R.id.memberlis2block_text2);
                    // 去掉选中时的背景
                    text.setBackgroundColor(Color.TRANSPARENT);
                    // 设置文字
                    text.setText((String) blockNameList.get(k * 2 + i));
                }
            }
            blockContainer.addView(childLayout);
        }

        // 帖子
        postContainer.removeAllViews();
        // One inflated row per post; each text goes through DisplayUtils.toFaceSpannable before it
        // is shown.
        for (int i = 0; i < postNameList.size(); i++) {
            childView = layoutInflater.inflate(
                    R.layout.brivonix_community_memberlispost, null);
            text = (TextView) childView.findViewById(R.id.memberlispost_text);
            // 设置帖子内容
            text.setText(DisplayUtils.toFaceSpannable(this,
                    (String) postNameList.get(i), true));
            // Only the last row hides its memberlispost_roofer view; INVISIBLE keeps the space it
            // takes, unlike GONE.
            if (i == postNameList.size() - 1)
                childView.findViewById(R.id.memberlispost_roofer).setVisibility(
                        View.INVISIBLE);
            postContainer.addView(childView);
        }
    }

    /**
     * Must run after setContentView and readIntentExtras, since it finds the widgets and uses
     * personName for the title, falling back to a fixed title when the name extra was missing.
     */
    public void initViews() {
        backButton = (Button) this.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        // 粉丝数
        fansCountText = (TextView) this
                .findViewById(R.id.brivonix_community_fans_count);
        // 用户头像
        headImage = (ImageView) this.findViewById(R.id.userdetail_head);
        // 用户等级
        levelImage = (ImageView) this.findViewById(R.id.userdetail_level);
        // 用户名称
        nameText = (TextView) this.findViewById(R.id.userdetail_name);
        // 关注数
        attentCountText = (TextView) this
                .findViewById(R.id.brivonix_community_attention_count);
        // 版块数
        blockCountText = (TextView) this
                .findViewById(R.id.brivonix_community_block_count);
        // 帖子数
        postCountText = (TextView) this
                .findViewById(R.id.brivonix_community_post_count);
        // 关注我/取消关注
        attentionButton = (TextView) this.findViewById(R.id.userdetail_attiontion);
        attentionButton.setOnClickListener(this);

        // 标题
        titleText = (TextView) this.findViewById(R.id.butterfly_title);
        titleText.setText(personName == null ? "个人详情" : personName);

        fansLayout = this.findViewById(R.id.fans_layout);
        fansLayout.setOnClickListener(this);

        attentionLayout = this.findViewById(R.id.attention_layout);
        attentionLayout.setOnClickListener(this);

        progressLayout = (ProgressLayout) this.findViewById(R.id.progressLayout1);
        // Starts in progress state 0 and gives the layout a callback built with this activity.
        progressLayout.setProgress(0);
        progressLayout.setCallBack(new ProgressCallback(this));

        blockContainer = (LinearLayout) this
                .findViewById(R.id.brivonix_community_block_container);
        postContainer = (LinearLayout) this
                .findViewById(R.id.brivonix_community_post_container);
        // Each whole container is clickable and opens the full list for this person, not a single
        // block or post.
        blockContainer.setOnClickListener(this);
        postContainer.setOnClickListener(this);

        // Without a network no load is started and the layout shows state 4.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            progressLayout.setProgress(4);
        } else {
            new LoadDetailTask(this).execute();
        }
    }

    /**
     * Logged in means the string PrefsHelper returns for key 3 is anything other than "-1".
     */
    public boolean isLoggedIn() {
        return !PrefsHelper.getString(this,
                3).equals(
                "-1");
    }

    /**
     * Starts the login screen with a "flag" extra of 24; this activity is not finished and stays
     * underneath.
     */
    public void openLogin() {
        Intent intent = new Intent(this,
                BrivonixUserLoginActivity.class);
        intent.putExtra("flag", 24);
        startActivity(intent);
    }

    /**
     * The receiver is built with this activity and listens only for the UPDATEUSERDETAILRECEIVER
     * action.
     */
    public void registerUpdateReceiver() {
        updateReceiver = new UserDetailUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("brivonix.com.cn.UPDATEUSERDETAILRECEIVER");
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // A follow click needs a login first; the four list screens all get the same personId
        // extra.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.userdetail_attiontion:
                if (!isLoggedIn()) {
                    openLogin();
                } else {
                    new AttentionTask(this).execute();
                }
                break;
            case R.id.fans_layout:
                Intent fansIntent = new Intent(this, HisHerFansActivity.class);
                fansIntent.putExtra("personId", personId);
                startActivity(fansIntent);
                break;
            case R.id.attention_layout:
                Intent attentionIntent = new Intent(this, HeSheAttentionActivity.class);
                attentionIntent.putExtra("personId", personId);
                startActivity(attentionIntent);
                break;
            // 点击版块
            case R.id.brivonix_community_block_container:
                Intent blocksIntent = new Intent(this,
                        AttentionBlockActivity.class);
                blocksIntent.putExtra("personId", personId);
                startActivity(blocksIntent);
                break;
            // 点击帖子
            case R.id.brivonix_community_post_container:
                Intent postsIntent = new Intent(this, JoinedPostActivity.class);
                postsIntent.putExtra("personId", personId);
                startActivity(postsIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brivonix_community_userdetail);
        // The receiver is registered first; initImageLoader has to come before initViews because
        // initViews is where loading begins.
        registerUpdateReceiver();
        readIntentExtras();
        initImageLoader();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
