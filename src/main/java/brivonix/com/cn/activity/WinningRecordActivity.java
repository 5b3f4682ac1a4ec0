/*
 * Shows the user's prize records in a pull-to-refresh list that fetches further pages when the
 * footer scrolls into view. onCreate sets the layout, then the title bar and progress layout, then
 * the list, and the first load starts only when a network is available. Every load goes through
 * loadPage, which starts a LoadRecordTask with the page number or, with no network, shows a notice
 * in the footer and rolls the page counter back.
 */
package brivonix.com.cn.activity;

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
import java.util.Date;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class WinningRecordActivity extends brivonix.com.cn.activity.BaseActivity
implements View.OnClickListener, android.widget.AbsListView.OnScrollListener, 
OnRefreshListener {
   
    private Button backButton;
    private TextView titleView;
    protected WinningRecordAdapter adapter;
    PullToRefreshListView listView;
    int page;
    int pageState;
    boolean loading;
    /**
     * Starts empty; while it stays empty, scrolling never triggers paging.
     */
    protected List items = new ArrayList();
    Context context;
    private View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    Handler handler;
    protected ProgressLayout progressLayout;
    
    public WinningRecordActivity()
    {
        page = 1;
        loading = false;
        // The handler is created in the constructor so it exists before initList passes it to
        // loadPage.
        handler = new WinningRecordHandler(this);
    }

    private void initTitle()
    {
    	context = this;
        backButton = (Button)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("中奖纪录");
        
        progressLayout = (ProgressLayout)findViewById(R.id.progressLayout1);
        progressLayout.setCallBack(new RecordCallback(this));
        progressLayout.setProgress(0);
        
    }

    public void initList()
    {
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        footerText = (TextView)footerView.findViewById(R.id.footerText);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.progressBar);
        adapter = new WinningRecordAdapter(this);
        listView = (PullToRefreshListView)findViewById(R.id.winning_list);
        // The footer is added before setAdapter; older ListView releases accept footers only in
        // that order.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        if(!NetworkUtils.isNetworkAvailable(this))
            progressLayout.setProgress(4);
        else
        {
            page = 1;
            loadPage(page, handler, 1);
        }
    }

    // type: 1 first load, 2 pull-to-refresh, 3 next page
    public void loadPage(int pageNumber, Handler handler, int type)
    {
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            pageState = 5;
            footerProgress.setVisibility(View.GONE);
            footerText.setText("网络无连接");
            loading = false;
            // A refresh with no network still updates the header's time and scrolls back to the
            // top.
            if(type == 2)
            {
                listView.setLastUpdated((new StringBuilder("最近更新：")).append((new Date()).toLocaleString()).toString());
                listView.setSelection(0);
            }
            // Undoes the increment made for a next-page load: page 2 becomes 3 on scroll, then 2
            // again here; a refresh's 1 drops to 0 and is clamped back to 1.
            page--;
            if(page < 1)
                page = 1;
        } else
        {
            (new LoadRecordTask(this, handler, type, pageNumber)).start();
        }
    }

    @Override
    public void onRefresh()
    {
        page = 1;
        loadPage(page, handler, 2);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.back:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.winninglist);
        initTitle();
        initList();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Scroll events go to the list as well, since this activity is registered as its scroll
        // listener.
        listView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        listView.onScrollStateChanged(absListView, scrollState);
        if(items.size() == 0)
            return;
        // load the next page once the footer is the last visible row
        boolean scrollEnd = false;
        try
        {
            if(absListView.getPositionForView(footerView) == absListView.getLastVisiblePosition())
                scrollEnd = true;
        }
        catch(Exception exception)
        {
        }
        // A next page loads only with the footer in view, pageState 5 and no load running; the
        // loading flag keeps repeated scroll events from stacking requests.
        if(scrollEnd && pageState == 5 && !loading)
        {
            loading = true;
            listView.setTag(Integer.valueOf(7));
            footerText.setText("载入中...");
            footerProgress.setVisibility(View.VISIBLE);
            // The page is raised before the call, so loadPage receives the new number, 2 after the
            // first page.
            page++;
            loadPage(page, handler, 3);
        }
    }
}
