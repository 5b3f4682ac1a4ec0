/*
 * Shows a paged, pull-to-refresh list of the job posts the user has published, built like the
 * joined-hot-topics list. initViews sets the title and a publish button, then setupList adds the
 * footer, a ReleasePostAdapter and the scroll, refresh and item listeners, and loads the first
 * page. The listeners, ReleasePostLoadThread and ReleasePostHandler all receive this activity and
 * share its package-private paging fields.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.widget.PullToRefreshListView;

public class MyReleasePostActivity extends BaseActivity{
	
	private Button backButton;
	private TextView titleView;
	private Button publishButton;
	PullToRefreshListView listView;
	
	int pageCount;
	/**
	 * Unlike the joined-hot-topics list, the adapter is given the activity itself rather than this
	 * list.
	 */
	ArrayList items = new ArrayList();
	Context context;
	ReleasePostAdapter adapter;
	
	protected int pageIndex = 1;
	
	boolean loading = false;
	
	View footerView;
	TextView footerTextView;
	ProgressBar loadingBar;

	public void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("我发布的职位");
		
		publishButton = (Button) findViewById(R.id.rightButton);
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setText("发布职位");
		publishButton.setOnClickListener(new ReleasePostReleaseListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.pullRefreshList);
		setupList();
	}
	
	/**
	 * Built at construction, before onCreate, so it is ready for the first loadData call in
	 * setupList.
	 */
	Handler handler = new ReleasePostHandler(this);
	
	protected void loadData(final int pageIndex, final Handler uiHandler, final int loadType) {
		// The thread receives the activity, the handler and the load type.
		new ReleasePostLoadThread(this, uiHandler, loadType).start();
	}

	/**
	 * 负责处理列表刷新/加载
	 */
	public void setupList() {
		footerView = getLayoutInflater().inflate(R.layout.load_more_row, null);
		footerTextView = (TextView) footerView.findViewById(R.id.footerText);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.loadingBar);

		adapter = new ReleasePostAdapter(this, this);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ReleasePostScrollListener(this));
		listView.setOnRefreshListener(new ReleasePostRefreshListener(this));
		listView.setOnItemClickListener(new ReleasePostItemClickListener(this));
		// Starts page 1 right after setup; load type 2 is also used for the reload in
		// onActivityResult.
		loadData(1, handler, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 273 and 272 both restart from page 1 whatever the resultCode, including a
		// cancelled result. data is never read, so a null Intent causes no problem.
		if (requestCode == 273 || requestCode == 272) {
			pageIndex = 1;
			loadData(1, handler, 2);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		setContentView(R.layout.hr_feeds);
		
		initViews();
	}
}
