/*
 * Shows a list of blocks in a ListView with a footer view, backed by the items list and a
 * WonderfulBlockAdapter. Loading runs on new threads (LoadFirstPageRunnable, LoadMoreRunnable,
 * JoinBlockRunnable) while a progress dialog is shown; each runnable receives this activity.
 * showLoadedItems copies whatever has been placed in loadedItems into items and refreshes the
 * adapter. Leaving with the back key or the back button returns RESULT_OK carrying the isAdded
 * flag.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;

public class WonderfulBlockActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;

    private TextView titleText;
    /**
     * All rows shown so far; the adapter is built on this same list, so it is changed in place and
     * followed by notifyDataSetChanged.
     */
    List items;
    /**
     * The latest page, filled outside this class before showLoadedItems runs; its entries are
     * copied into items.
     */
    List loadedItems;

    WonderfulBlockAdapter adapter;
    private ListView listView;
    View footerView;
    private TextView pendingView;
    /**
     * Becomes true once items holds at least the total count sent with a page.
     */
    boolean reachedEnd = false;
    private int selectedIndex = -1;
    int pageNumber = 1;

    final String pageSize = "20";

    /**
     * Returned to the caller as the "isAdded" extra whenever the screen is left.
     */
    boolean isAdded = false;

    private final int loadTypeInit = 0;
    private final int loadTypeMore = 1;
    private final int loadTypeRefresh = 2;

    final int msgLoadDone = 6;
    final int msgLoadFailed = 7;
    
    private TextView footerText;
    private ProgressBar footerProgress;
    Context context;
    
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    
    Handler handler = new WonderfulHandler(this);

    /**
     * Appends the new page and marks the end when the total is reached: with count 45 and 40 rows
     * shown, a page of 5 makes 45 and sets reachedEnd. A missing count, or a null bundle caught by
     * the try, leaves count at 0, which never sets reachedEnd; an empty or null page leaves items
     * unchanged. The footer is hidden in every case.
     */
    final void showLoadedItems(Bundle bundle) {
        int count = 0;
        try {
            count = bundle.getInt("count");
        } catch (Exception e) {
        }
        if ((loadedItems != null) && (loadedItems.size() > 0)) {
            items.addAll(loadedItems);
            adapter.notifyDataSetChanged();
            if (count > 0 && items.size() >= count) {
                reachedEnd = true;
            }
        }
        footerView.setVisibility(View.GONE);
    }

    /**
     * Keeps the tapped view for later updates, shows the loading dialog and starts
     * JoinBlockRunnable off the UI thread with the forum id and list position.
     */
    final void startJoin(TextView pendingView, String forumId,
            int position) {
        this.pendingView = pendingView;
        showProgressDialog(getString(R.string.message_loading));
        new Thread(new JoinBlockRunnable(this,
                forumId, position)).start();
    }

    /**
     * The footer is added before setAdapter; the image loader is set up before the first page is
     * requested at the end.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.back_button);
        
        titleText = (TextView) findViewById(R.id.butterfly_title);
        listView = (ListView) findViewById(R.id.community_postsListview);
        footerView = LayoutInflater.from(WonderfulBlockActivity.this).inflate(R.layout.brivonix_zhiyou_list_item_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        listView.addFooterView(footerView);
        
        titleText.setText(getString(R.string.bestplate));
        backButton.setOnClickListener(this);
        context = this;
        items = new ArrayList();
        adapter = new WonderfulBlockAdapter(this, this,
                items);
        listView.setAdapter(adapter);
        listView
                .setOnItemClickListener(new BlockItemClickListener(this));
        initImageLoader();
        loadFirstPage();
    }
    
    /**
     * Same as startJoin except for the runnable, so the handler can tell a first page from a
     * further one.
     */
    final void startLoadMore(TextView pendingView,
            String pageSize, int pageNumber) {
        this.pendingView = pendingView;
        showProgressDialog(getString(R.string.message_loading));
        new Thread(new LoadMoreRunnable(this,
                pageSize, pageNumber)).start();
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(this));
        // Block images show the default header drawable while loading, for an empty URI and on
        // failure, and are cached in memory as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.brivonix_zhiyou_defaultheader)
                .showImageForEmptyUri(R.drawable.brivonix_zhiyou_defaultheader)
                .showImageOnFail(R.drawable.brivonix_zhiyou_defaultheader).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * The first page shows a fixed loading message and runs LoadFirstPageRunnable on a new thread.
     */
    private void loadFirstPage() {
        showProgressDialog("正在加载");
        new Thread(new LoadFirstPageRunnable(this)).start();
    }

    public void notifyCommunityUpdated() {
        sendBroadcast(new Intent("brivonix.com.cn.UPDATECOMMUNITYRECEIVER"));
    }

    /**
     * The back key matches the back button: both finish with RESULT_OK and the isAdded extra, so
     * the caller always gets a result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isAdded", isAdded);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 按返回键
            case R.id.back_button: {
                Intent intent = new Intent();
                intent.putExtra("isAdded", isAdded);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brivonix_community_bestpost);
        initViews();
    }

}
