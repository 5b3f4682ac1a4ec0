/*
 * Shows the user's own posts in a pull-to-refresh list with a footer for loading more, built on
 * PostListAdapter over the items list. loadPage runs LoadPostRunnable on a new thread with a
 * numeric load type, and refreshList merges loadedItems into items by the type read back from the
 * bundle: 0 replaces, 1 appends, 2 replaces and ends the pull-to-refresh. Scroll events are
 * forwarded to the list view, and a scroll that settles with the footer as the last visible row
 * requests type 1.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.adapter.PostListAdapter;
import brivonix.com.cn.listener.ActionListener;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.view.PullToRefreshListView;

/**
 * 我的帖子列表
 */
public class ZhiyouMyPostActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, OnRefreshListener {

    private Button backButton;
    
    private TextView titleText;

    /**
     * Shared with PostListAdapter, so it is changed in place and the adapter is notified
     * afterwards.
     */
    List items;
    List loadedItems;
    
    private PostListAdapter adapter;
    PullToRefreshListView listView;
    View footerView;

    private TextView footerText;
    private ProgressBar footerProgress;
    Context context;
    
    // 页面是否在加载中
    boolean isLoading = false;
    // 上次滑动的位置
    private int lastScrollPosition = -1;
    
    /**
     * When true, the next loadPage shows the progress dialog once and clears the flag.
     */
    private boolean isFirstLoad = false;

    final int pageSize = 12;
    
    private final int loadTypeAppend = 3;
    private final int loadTypeRefresh = 4;

    private void loadPage(int loadType) {
    	if (isFirstLoad) {
            showProgressDialog("");
            isFirstLoad = false;
        }
        new Thread(new LoadPostRunnable(this, loadType)).start();
    }
    
    /**
     * A null bundle hides the footer and ends the pull-to-refresh with false, leaving items as
     * they were; any non-null bundle ends with notifyDataSetChanged.
     */
    void refreshList(Bundle bundle) {
        if (bundle == null) {
            this.footerView.setVisibility(View.GONE);
            // 关闭下拉刷新
            listView.onRefreshComplete(false);
        } else {
            // The types are the ones passed to loadPage here: 0 at start, 1 from scrolling to the
            // footer, 2 from pull-down; any other value only notifies the adapter.
            switch (bundle.getInt("loadType")) {
            case 0:
                if ((loadedItems != null) && (loadedItems.size() > 0)) {
                    items.clear();
                    items.addAll(loadedItems);
                }
                this.footerView.setVisibility(View.GONE);
                break;
            case 1:
                if ((loadedItems != null) && (loadedItems.size() > 0)) {
                    items.addAll(loadedItems);
                }
                this.footerView.setVisibility(View.GONE);
                break;
            // With an empty page the old rows are kept and the refresh ends with false; with rows
            // it ends with true.
            case 2:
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
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Built with this activity and passed to PostListAdapter together with items.
     */
    private ActionListener actionListener = new PostListener(this);

    Handler handler = new PostHandler(this);

    /**
     * Needs setContentView to have run; the footer is added before setAdapter, and the first page
     * is requested with type 0 last.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.butterfly_title);
        listView = (PullToRefreshListView) findViewById(R.id.community_postsListview);
        footerView = LayoutInflater.from(ZhiyouMyPostActivity.this).inflate(R.layout.brivonix_zhiyou_list_item_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        listView.addFooterView(footerView);
        
        titleText.setText(getString(R.string.my_post_title));
        backButton.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        items = new ArrayList();
        adapter = new PostListAdapter(this, items, actionListener, 0);
        listView.setAdapter(adapter);
        context = this;
        loadPage(0);
    }

    /**
     * Pull-down hides the footer and reloads with type 2.
     */
    @Override
    public void onRefresh() {
        this.footerView.setVisibility(View.GONE);
        loadPage(2);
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
        setContentView(R.layout.brivonix_zhiyou_my_post);
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded first so the pull-to-refresh list keeps its own scroll handling even while
        // loading.
        listView.onScrollStateChanged(view, scrollState);
        
        // 如果在加载过程中则暂不执行
        if (isLoading) {
            return;
        }
            
        // Only IDLE sets lastItem; a touch records where the scroll began, and a fling leaves
        // lastItem at -1, which never triggers a load.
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
                loadPage(1);
            }
        }
    }

}
