/*
 * Shows a paged, pull-to-refresh list of the hot topics the user has joined. initViews wires the
 * back button, a publish button and the title, then calls setupList. setupList adds a footer row,
 * sets a HotAdapter over items, attaches scroll, refresh and item-click listeners, and starts
 * loading page 1. Each listener, JoinHotLoadThread and JoinHotHandler receive this activity. The
 * shared paging state (items, pageIndex, pageCount, loading and the footer views) is
 * package-private, so those classes can read and change it.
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
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.adapter.HotAdapter;
import brivonix.com.cn.widget.PullToRefreshListView;

public class MyJoinHotActivity extends BaseActivity {
	
	private Button backButton;
	private TextView titleView;
	private Button publishButton;
	PullToRefreshListView listView;
	
	int pageCount;
	/**
	 * The same list instance is passed to HotAdapter, so the adapter sees whatever is added to it.
	 */
	List items = new ArrayList();
	Context context;
	HotAdapter adapter;
	
	/**
	 * Starts at 1, and onActivityResult resets it to 1 before reloading the first page.
	 */
	protected int pageIndex = 1;
	
	boolean loading = false;
	
	View footerView;
	TextView footerTextView;
	ProgressBar loadingBar;
	
	/**
	 * 初始化界面
	 */
	public void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		publishButton = (Button) findViewById(R.id.rightButton);
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setText("发布热点");
		publishButton.setOnClickListener(new JoinHotReleaseListener(this));
		
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("参与热点");
		
		listView = (PullToRefreshListView) findViewById(R.id.pullRefreshList);
		setupList();
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so this handler already exists when
	 * setupList passes it to the first load.
	 */
	Handler handler = new JoinHotHandler(this);
	
	/**
	 * The parameter pageIndex shadows the field of the same name; the argument value, not the
	 * field, is the one given to the thread. In this file every call passes load type 2.
	 */
	protected void loadData(final int pageIndex, final Handler uiHandler, final int loadType) {
		new JoinHotLoadThread(this, uiHandler, loadType, pageIndex).start();
	}

	public void setupList() {
		footerView = getLayoutInflater().inflate(R.layout.load_more_row, null);
		footerTextView = (TextView) footerView.findViewById(R.id.footerText);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.loadingBar);
		
		adapter = new HotAdapter(this, items, R.layout.my_join_hot_lot);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new JoinHotScrollListener(this));
		listView.setOnRefreshListener(new JoinHotRefreshListener(this));
		listView.setOnItemClickListener(new JoinHotItemClickListener(this));
		// Loads page 1 as soon as the list is wired, so the screen fills without a pull.
		loadData(1, handler, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only request code 274 with a "fresh" result reloads. If data is null or lacks the
			// extra, the resulting NullPointerException is caught and logged and nothing reloads.
			if (requestCode == 274) {
				String result = data.getStringExtra("result");
				if (result.equals("fresh")) {
					pageIndex = 1;
					loadData(1, handler, 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
