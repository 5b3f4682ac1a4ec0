/*
 * Shows the user's collected posts in the same pull-to-refresh list with a paging footer that the
 * position list uses. onCreate must call initViews before initList, because initList relies on the
 * progress layout set up there and starts the first load. loadPosts either marks the list offline
 * or starts a CollectLoadThread with the CollectHandler. It uses type 1 for the first load, 2 for
 * refresh and 3 for the next page. Opening an item tells the detail screen the post came from the
 * collection.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.model.PostItem;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class BrivonixPostCollectActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener  {
	
	protected ProgressLayout progressLayout;
	private Button backButton;
	private TextView titleText;
	PullToRefreshListView listView;
	int loadState;
	private View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    PostCollectAdapter adapter;
    Context context;
    int page;
    boolean loading;
    private boolean refreshing;
    ArrayList items;
    Handler handler;
	
    /**
     * The handler is built in the constructor, so it already exists when initList passes it to the
     * first load.
     */
    public BrivonixPostCollectActivity()
    {
        page = 1;
        loading = false;
        refreshing = false;
        items = new ArrayList();
        handler = new CollectHandler(this);
    }
	
    private void initViews()
    {
        backButton = (Button)findViewById(R.id.l_back_button);
        backButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.l_title_text);
        titleText.setText("\u804C\u4F4D\u6536\u85CF");
        progressLayout = (ProgressLayout)findViewById(R.id.collect_progress_layout);
        // The progress layout gets its callback and is reset to state 0 before any load is
        // started.
        progressLayout.setCallBack(new CollectProgressCallback(this));
        progressLayout.setProgress(0);
    }

    public void initList()
    {
        footerView = LayoutInflater.from(this).inflate(R.layout.list_loding, null);
        footerText = (TextView)footerView.findViewById(R.id.loding_text);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.loding_progress);
        adapter = new PostCollectAdapter(this);
        listView = (PullToRefreshListView)findViewById(R.id.list_items);
        // Here the adapter is set before the footer is added; the footer is still the row that
        // onScrollStateChanged checks to decide on paging.
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        // Offline at start, the progress layout goes to state 4 and nothing is fetched; online,
        // the load uses page, which is still 1 from the constructor.
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            progressLayout.setProgress(4);
        } else
        {
            loadPosts(page, handler, 1);
        }
    }

    // type: 1 initial load, 2 pull-to-refresh, 3 next page
    public void loadPosts(int page, Handler handler, int type)
    {
        // Offline handling sets loadState to 5, hides the spinner, clears loading and rolls page
        // back but never below 1, so page 2 after a scroll becomes 1 again. The online
        // CollectLoadThread is given the activity, handler and type, but not the page number.
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            loadState = 5;
            footerProgress.setVisibility(View.GONE);
            footerText.setText("\u7F51\u7EDC\u65E0\u8FDE\u63A5");
            loading = false;
            if(type == 2)
            {
                listView.setLastUpdated((new StringBuilder("\u6700\u8FD1\u66F4\u65B0\uFF1A")).append((new Date()).toLocaleString()).toString());
                listView.setSelection(0);
            }
            this.page--;
            if(this.page < 1)
                this.page = 1;
        } else
        {
            (new CollectLoadThread(this, handler, type)).start();
        }
    }

    protected void openDetail(PostItem postInfo)
    {
        if(postInfo != null)
        {
        	Intent intent = new Intent(this,BrivonixDetailFragmentActivity.class);
        	// fromCollectPostActivity is true, so the detail screen can tell this post was opened
        	// from the collection list.
        	intent.putExtra("postId", postInfo.getPostId()).
    		putExtra("fromApplyPostActivity", false).
    		putExtra("fromCollectPostActivity", true);
            startActivity(intent);
        }
    }

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 before loading with type 2.
		page = 1;
		loadPosts(page, handler, 2);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.l_back_button:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_collect);
		context = this;
		initViews();
		initList();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Position 0 and the footer row are skipped; list position n reads items index n - 1.
		if(position != 0 && v != footerView)
        {
            PostItem postItem = (PostItem)items.get(position - 1);
            openDetail(postItem);
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwarded to the list's own onScroll because this activity is registered as its scroll
		// listener.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
        // Paging needs items to be non-empty, the footer to be the last visible row, loadState to
        // be 5 and no load running. The page is advanced before loadPosts, which undoes the
        // advance if offline.
        if(items.size() != 0)
        {
            boolean loadMore = false;
            try
            {
                loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
            }
            catch(Exception exception) { }
            if(loadMore && loadState == 5 && !loading)
            {
                loading = true;
                listView.setTag(Integer.valueOf(7));
                footerText.setText("\u8F7D\u5165\u4E2D...");
                footerProgress.setVisibility(View.VISIBLE);
                page++;
                loadPosts(page, handler, 3);
            }
        }
	}
	
}
