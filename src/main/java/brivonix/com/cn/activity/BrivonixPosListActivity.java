/*
 * Lists job posts in a pull-to-refresh list whose footer row triggers paging. loadPosts either
 * marks the list offline or starts a PostLoadThread that is given the PosListHandler and the page
 * number. initViews calls it with type 1, onRefresh with type 2, and onScrollStateChanged with
 * type 3 when the footer scrolls into view. The page, loading and loadState fields are shared
 * across these callbacks. The keyword, jobId and jobName fields come from the launching intent.
 */
package brivonix.com.cn.activity;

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

public class BrivonixPosListActivity extends BaseActivity implements
	AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
    protected ProgressLayout progressLayout;
    private Button backButton;
    private TextView titleText;
    PullToRefreshListView listView;
    PostListAdapter adapter;
    String keyword;
    String jobId;
    private String jobName;
    private View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    int loadState;
    ArrayList items;
    int page;
    boolean loading;
    Handler handler;
    
    /**
     * page starts at 1 and the handler is created with the activity in the constructor, so both
     * exist before onCreate starts the first load.
     */
    public BrivonixPosListActivity()
    {
        items = new ArrayList();
        page = 1;
        loading = false;
        handler = new PosListHandler(this);
        
    }
    
    /**
     * Maps a salary code to a monthly band label, with 1 the lowest band and 11 the open-ended top
     * one; any other code, such as 0 or 12, keeps the default label. Example: getSalaryRange(4)
     * returns "4500-5999元/月".
     */
    public String getSalaryRange(int value)
    {
        String salaryRange = "面议";
        switch (value) {
		case 1:
			salaryRange = "2000以下元/月";
			break;
		case 2:
			salaryRange = "2000-2999元/月";
			break;
		case 3:
			salaryRange = "3000-4499元/月";
			break;
		case 4:
			salaryRange = "4500-5999元/月";
			break;
		case 5:
			salaryRange = "6000-7999元/月";
			break;
		case 6:
			salaryRange = "8000-9999元/月";
			break;
		case 7:
			salaryRange = "10000-14999元/月";
			break;
		case 8:
			salaryRange = "15000-19999元/月";
			break;
		case 9:
			salaryRange = "20000-29999元/月";
			break;
		case 10:
			salaryRange = "30000-49999元/月";
			break;
		case 11:
			salaryRange = "50000及以上元/月";
			break;
		}
        return salaryRange;
    }
    
    public void readIntentExtras()
    {
    	// If the intent carries no extras, getExtras returns null and the resulting exception is
    	// caught, leaving keyword, jobId and jobName null.
    	try {
			Bundle bundle = getIntent().getExtras();
			keyword = bundle.getString("keyword");
	        jobId = bundle.getString("jobId");
	        jobName = bundle.getString("jobName");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // type: 1 initial load, 2 pull-to-refresh, 3 next page
    public void loadPosts(int page, Handler handler, int type)
    {
        // Offline path: sets loadState to 5, hides the footer spinner, clears loading and rolls
        // back the page the caller advanced. Example: a next-page request at page 3 drops back to
        // 2, and an initial load at page 1 goes to 0 and is clamped back to 1.
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            loadState = 5;
            footerProgress.setVisibility(View.GONE);
            footerText.setText("\u7F51\u7EDC\u65E0\u8FDE\u63A5");
            loading = false;
            // Only a pull-to-refresh stamps the list's last-updated text with the current time and
            // scrolls back to the top, so the refresh gesture gets a timestamp even though nothing
            // was fetched.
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
            (new PostLoadThread(this, handler, type, page)).start();
        }
    }
    
    protected void openDetail(PostItem postInfo)
    {
        // A null item opens nothing; otherwise the detail screen is told the post came from
        // neither the applied nor the collected list.
        if(postInfo != null)
        {
        	Intent intent = new Intent(this,BrivonixDetailFragmentActivity.class);
        	intent.putExtra("postId", postInfo.getPostId()).
    		putExtra("fromApplyPostActivity", false).
    		putExtra("fromCollectPostActivity", false);
            startActivity(intent);
        }
    }
    
    public void initViews()
    {
        progressLayout = (ProgressLayout)findViewById(R.id.list_progress_layout);
        progressLayout.setCallBack(new PosListProgressCallback(this));
        progressLayout.setProgress(0);
        footerView = LayoutInflater.from(this).inflate(R.layout.list_loding, null);
        footerText = (TextView)footerView.findViewById(R.id.loding_text);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.loding_progress);
        adapter = new PostListAdapter(this, this);
        listView = (PullToRefreshListView)findViewById(R.id.list_items);
        // The footer is added before the adapter is set; onScrollStateChanged compares this footer
        // against the last visible row to decide on paging.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        // With no network, the progress layout is set to state 4 and nothing is fetched; otherwise
        // page is reset to 1 for the first load.
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            progressLayout.setProgress(4);
        } else
        {
            page = 1;
            loadPosts(page, handler, 1);
        }
    }

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1, and if offline the rollback in loadPosts is clamped
		// so page stays 1.
		page = 1;
		loadPosts(page, handler, 2);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pos_list);
		// Extras are read first, so keyword, jobId and jobName are already set when initViews
		// starts the first load.
		readIntentExtras();
		backButton = (Button) findViewById(R.id.l_back_button);
		backButton.setOnClickListener(new BackClickListener(this));
	    titleText = (TextView) findViewById(R.id.l_title_text);
	    if(titleText!=null){
		    titleText.setText("职位列表");
	    }
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Position 0 and the footer row are not posts; list position n maps to items index n - 1,
        // so position 1 opens items.get(0).
        if(position != 0 && v != footerView)
        {
            PostItem postItem = (PostItem)items.get(position - 1);
            openDetail(postItem);
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This activity is registered as the list's scroll listener, so it forwards each scroll
		// event to the list's own onScroll.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 listView.onScrollStateChanged(view, scrollState);
	        // Paging runs only when items is non-empty, the footer is the last visible row,
	        // loadState is 5 and no load is in flight; an exception from getPositionForView counts
	        // as not being at the footer.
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
	                // loading is set before page++ so later scroll events cannot start a second
	                // request; if offline, loadPosts clears it again and undoes the increment.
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
