/*
 * Shows the user's collected posts in a pull-to-refresh list with a footer for loading more.
 * loadPage starts LoadCollectRunnable on a new thread with a load type, and refreshList merges
 * loadedItems into items by the type read back from the bundle: init and refresh replace the rows,
 * more appends them. The activity is its own scroll, refresh and item-click listener; scroll
 * events are forwarded to the list view, and a scroll that settles with the footer last visible
 * requests the next page. Tapping a row opens PostDetailActivity with that post, and addTagIcons
 * builds the status icons for one post.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.listener.ActionListener;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.view.PullToRefreshListView;

/**
 * 我收藏的帖子列表
 */
public class ZhiyouMyCollectActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

    private Button backButton;
    
    private TextView titleText;

    /**
     * Rows behind the adapter; a clicked list position p maps to items.get(p - 1), since position
     * 0 is ignored on click.
     */
    List items;
    List loadedItems;
    
    private CollectAdapter adapter;
    PullToRefreshListView listView;
    View footerView;

    protected LayoutInflater layoutInflater;
    
    private TextView footerText;
    private ProgressBar footerProgress;
    Context context;
    
    ImageLoader imageLoader;
    // 图像显示选项
    DisplayImageOptions displayOptions;
    // 页面是否在加载中
    boolean isLoading = false;
    // 上次滑动的位置
    private int lastScrollPosition = -1;
    
    /**
     * When true, the next loadPage shows the progress dialog once and clears the flag.
     */
    private boolean isFirstLoad = false;

    final String pageSize = "12";
    
    /**
     * Values of the bundle's "loadType"; refreshList handles 0 to 2, and any other value only
     * notifies the adapter.
     */
    private final int loadTypeInit = 0;
    private final int loadTypeMore = 1;
    private final int loadTypeRefresh = 2;
    private final int loadTypeFooter = 3;
    private final int loadTypeError = 4;
    
    private void loadPage(int loadType) {
        if (isFirstLoad) {
            showProgressDialog("");
            isFirstLoad = false;
        }
        new Thread(new LoadCollectRunnable(this, loadType)).start();
    }
    
    /**
     * A null bundle hides the footer and ends the pull-to-refresh with false, leaving items as
     * they were. Otherwise init replaces items only when the page has rows, more appends, and
     * refresh either replaces and ends with true or, with an empty page, keeps the old rows and
     * ends with false.
     */
    void refreshList(Bundle bundle) {
        if (bundle == null) {
            this.footerView.setVisibility(View.GONE);
            // 关闭下拉刷新
            listView.onRefreshComplete(false);
        } else {
            switch (bundle.getInt("loadType")) {
            case loadTypeInit:
                if ((loadedItems != null) && (loadedItems.size() > 0)) {
                    items.clear();
                    items.addAll(loadedItems);
                }
                this.footerView.setVisibility(View.GONE);
                break;
            case loadTypeMore:
                if ((loadedItems != null) && (loadedItems.size() > 0)) {
                    items.addAll(loadedItems);
                }
                this.footerView.setVisibility(View.GONE);
                break;
            case loadTypeRefresh:
                if ((loadedItems != null) && (loadedItems.size() > 0)) {
                    items.clear();
                    items.addAll(loadedItems);
                    listView.onRefreshComplete(true);
                } else {
                    listView.onRefreshComplete(false);
                    this.footerView.setVisibility(View.GONE);
                }
                break;
            }
            // Called for every non-null bundle, so the adapter is notified even when nothing
            // changed.
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Collected items show the default head drawable while loading, for an empty URI and on
     * failure, cached in memory as RGB_565.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.brivonix_community_head_default)
                .showImageForEmptyUri(R.drawable.brivonix_community_head_default)
                .showImageOnFail(R.drawable.brivonix_community_head_default).bitmapConfig(Bitmap.Config.RGB_565).build();
        
    }

    private ActionListener actionListener = new CollectListener(this);

    Handler handler = new CollectHandler(this);

    /**
     * Needs setContentView to have run; the footer is added before setAdapter, and the first page
     * is requested with loadTypeInit last.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        backButton = (Button) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.butterfly_title);
        listView = (PullToRefreshListView) findViewById(R.id.community_postsListview);
        footerView = LayoutInflater.from(ZhiyouMyCollectActivity.this).inflate(R.layout.brivonix_zhiyou_list_item_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        listView.addFooterView(footerView);
        
        titleText.setText(getString(R.string.my_collect_title));
        backButton.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        items = new ArrayList();
        adapter = new CollectAdapter(this);
        listView.setAdapter(adapter);
        context = this;
        loadPage(loadTypeInit);
    }

    /**
     * Pull-down hides the footer and reloads with loadTypeRefresh, which replaces items only when
     * rows come back.
     */
    @Override
    public void onRefresh() {
        this.footerView.setVisibility(View.GONE);
        loadPage(loadTypeRefresh);
    }
    
    /**
     * 为tagIcons添加内容
     * @param tagIcons
     */
    public void addTagIcons(LinearLayout tagIcons, ZhiyouPostBean post) {
        if (tagIcons != null) {
            // 移除所有的子视图
            tagIcons.removeAllViews();
        }
        // Shared by every icon; the 3 is in pixels, since LayoutParams margins are not scaled.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 3;
        // Icons are added in a fixed order (attachment, hot, new, recommend, best), one for each
        // flag equal to "1": with isHot and isBest both "1", two icons appear, hot first.
        if (post.getIsContainsAttach().equals("1")) {
            ImageView attachmentIcon = new ImageView(context);
            attachmentIcon.setBackgroundResource(R.drawable.brivonix_zhiyou_attachment);
            tagIcons.addView(attachmentIcon, params);
        }
        if (post.getIsHot().equals("1")) {
            ImageView hotIcon = new ImageView(context);
            hotIcon.setBackgroundResource(R.drawable.brivonix_zhiyou_hot);
            tagIcons.addView(hotIcon, params);
        }
        if (post.getIsNewPosts().equals("1")) {
            ImageView newIcon = new ImageView(context);
            newIcon.setBackgroundResource(R.drawable.brivonix_zhiyou_new);
            tagIcons.addView(newIcon, params);
        }
        if (post.getIsRecommend().equals("1")) {
            ImageView partnerIcon = new ImageView(context);
            partnerIcon.setBackgroundResource(R.drawable.brivonix_zhiyou_partner);
            tagIcons.addView(partnerIcon, params);
        }
        if (post.getIsBest().equals("1")) {
            ImageView topIcon = new ImageView(context);
            topIcon.setBackgroundResource(R.drawable.brivonix_zhiyou_top);
            tagIcons.addView(topIcon, params);
        }
    }
    
   
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //按返回键
        case R.id.back_button: {
            finish();
            }
            break;
            
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brivonix_zhiyou_my_collect);
        initImageLoader();
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Position 0 and the footer view are ignored; position p opens PostDetailActivity with
     * items.get(p - 1) as the "post" extra, so each item must be Serializable.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 如果点击的视图不是footerLayout
        if (view != footerView && position != 0) {
            Intent intent = new Intent(this, PostDetailActivity.class);
            intent.putExtra("post", (Serializable)items.get(position - 1));
            startActivity(intent);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded first so the pull-to-refresh list keeps its own scroll handling even while
        // loading is in progress.
        listView.onScrollStateChanged(view, scrollState);
        
        // 如果在加载过程中则暂不执行
        if (isLoading) {
            return;
        }
            
        // Only IDLE sets lastItem; during a fling it stays -1, which can never exceed
        // lastScrollPosition, so nothing loads.
        int lastItem = -1;
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            lastItem = view.getLastVisiblePosition();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            lastScrollPosition = view.getLastVisiblePosition();
            break;
        }
        // 如果最后一行的位置大于上一跳的位置 且 是显示的是最后一行 则执行滑动到底时的操作
        if (lastItem > lastScrollPosition) {
            // 默认未滚到列表底部
            boolean last = false;
            // Any exception while comparing positions is swallowed and treated as not at the
            // bottom.
            try {
                // 如果列表此时的最后一个Item的位置 == footerView的显示位置
                last = view.getPositionForView(footerView) == view
                        .getLastVisiblePosition();
            } catch (Exception e) {
            }
            // 如果已经滚到了列表的底部
            if (last) {
                // 显示底部视图
                this.footerView.setVisibility(View.VISIBLE);
                // 开始上拉加载
                loadPage(loadTypeMore);
            }
        }
    }

}
