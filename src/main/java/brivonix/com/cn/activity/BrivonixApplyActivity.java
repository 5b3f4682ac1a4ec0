/*
 * Lists the user's application records in a pull-to-refresh list that pages in more rows when the
 * user scrolls to the footer. onCreate builds the title bar and progress layout, then the list,
 * and starts the first load only when a network is available. Every load goes through loadPage,
 * which either starts a LoadApplyTask or, with no network, writes a notice into the footer and
 * rolls back the page counter. Tapping a row opens the post detail screen, flagged as coming from
 * this list.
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

public class BrivonixApplyActivity extends brivonix.com.cn.activity.BaseActivity
implements View.OnClickListener, android.widget.AbsListView.OnScrollListener
,AdapterView.OnItemClickListener, OnRefreshListener {
    ApplyAdapter adapter;
    private Button backButton;
    private TextView titleView;
    /**
     * Backing rows for the list: onItemClick reads it with an offset of one for the header, and
     * the scroll handler does no paging while it is empty.
     */
    ArrayList items;
    Context context;
    PullToRefreshListView listView;
    /**
     * Current page, starting at 1; it is raised before a next-page load and lowered again if that
     * load cannot start.
     */
    int page;
    int state;
    private View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * True while a next-page load is pending; the scroll handler sets it, and loadPage clears it
     * when there is no network.
     */
    boolean loading;
    Handler handler;
    protected ProgressLayout progressLayout;

    public BrivonixApplyActivity()
    {
        page = 1;
        loading = false;
        items = new ArrayList();
handler = new ApplyHandler(BrivonixApplyActivity.this);
    }

    private void initTitle()
    {
        setContentView(R.layout.applylist);
        backButton = (Button)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("申请记录");
        
        progressLayout = (ProgressLayout)findViewById(R.id.progressLayout2);
        progressLayout.setCallBack(new ApplyCallback(BrivonixApplyActivity.this));
        progressLayout.setProgress(0);
       
    }

    public void initList()
    {
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        footerText = (TextView)footerView.findViewById(R.id.footerText);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.progressBar);
        adapter = new ApplyAdapter(this);
        listView = (PullToRefreshListView)findViewById(R.id.apply_list);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        // Without a network the progress layout switches to state 4 and no request starts, so page
        // stays at 1.
        if(!NetworkUtils.isNetworkAvailable(this))
            progressLayout.setProgress(4);
        else
        loadPage(page, handler, 1);
    }

    // type: 1 first load, 2 pull-to-refresh, 3 next page
    public void loadPage(int pageNumber, Handler handler, int type)
    {
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            state = 5;
            footerProgress.setVisibility(View.GONE);
            footerText.setText("网络无连接");
            loading = false;
            // A pull-to-refresh with no network still updates the header's time and jumps the list
            // back to the top.
            if(type == 2)
            {
                listView.setLastUpdated((new StringBuilder("最近更新：")).append((new Date()).toLocaleString()).toString());
                listView.setSelection(0);
            }
            // Undoes the increment made for a next-page load: page 3 becomes 4 on scroll, then 3
            // again here. A refresh has set page to 1, so it drops to 0 and is clamped back to 1.
            page--;
            if(page < 1)
                page = 1;
        } else
        {
            (new LoadApplyTask(this, handler, type)).start();
        }
    }

    protected void openDetail(PostItem post)
    {
        if(post != null)
        {
            Intent intent = new Intent(this, brivonix.com.cn.activity.BrivonixDetailFragmentActivity.class);
            intent.putExtra("postId", post.getPostId());
            // Marks the detail screen as opened from the application list and not from the
            // collection list.
            intent.putExtra("fromApplyPostActivity", true);
            intent.putExtra("fromCollectPostActivity", false);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh()
    {
        // A refresh restarts at page 1 and uses type 2, so the no-network path also updates the
        // header.
        page = 1;
        loadPage(page, handler, 2);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.back:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        initTitle();
        initList();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position 0 is the pull-to-refresh header
        if(position == 0 || view == footerView)
        {
            return;
        } else
        {
            // Rows are shifted by one for the header, so position 1 opens items[0].
            openDetail((PostItem)items.get(position - 1));
            return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Forwarded so the pull-to-refresh list still gets scroll events, since this activity is
        // registered as its scroll listener.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		listView.onScrollStateChanged(absListView, scrollState);
        if(items.size() == 0)
            return;
        // load the next page once the footer is the last visible row
        boolean scrollEnd = false;
        // An exception while locating the footer is swallowed and leaves scrollEnd false, so no
        // load starts.
        try
        {
            if(absListView.getPositionForView(footerView) == absListView.getLastVisiblePosition())
                scrollEnd = true;
        }
        catch(Exception exception)
        {
        }
        // Paging needs the footer in view, state 5 and no load already running; the loading flag
        // keeps repeated scroll events from starting duplicate requests.
        if(scrollEnd && state == 5 && !loading)
        {
            loading = true;
            listView.setTag(Integer.valueOf(7));
            footerText.setText("载入中...");
            footerProgress.setVisibility(View.VISIBLE);
            this.page++;
            loadPage(this.page, handler, 3);
        }
	}
    
}
