/*
 * Shows a pull-to-refresh list of items with a row of tab buttons that share one click listener.
 * Items load on LoadListThread using the current mode and report to refreshHandler, first when the
 * view is built and again on each resume once the host activity is initialized. deleteItem shows a
 * progress message and removes an item on DeleteItemThread.
 */
package brivonix.com.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.adapter.HotAdapter;
import brivonix.com.cn.humanrelations.WeiboHRFragmentActivity;
import brivonix.com.cn.widget.PullToRefreshListView;

public class HotFragment extends BaseFragment {
	
	private Button firstTabButton;
	Button secondTabButton;
	Button thirdTabButton;
	Button fourthTabButton;
	private Button fifthTabButton;
	TextView footerText;
	View footerView;
	ProgressBar footerProgress;
	PullToRefreshListView listView;
	HotAdapter adapter;
	int pendingPosition;
	
	/**
	 * Passed unchanged as the mode of every load this class starts.
	 */
	public int mode = 4352;
	
	List items = new ArrayList();
	int pageIndex = 1;
	boolean loading = false;
	Handler handler = new HotRefreshHandler(this);
	
	private AdapterView.OnItemLongClickListener longClickListener = new HotItemLongClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new HotItemClickListener(this);
	View.OnClickListener clickListener = new HotClickListener(this);

	private void initViews(View view) {
		secondTabButton = (Button)view.findViewById(R.id.btnpost_tab02);
		thirdTabButton = (Button)view.findViewById(R.id.btnpost_tab03);
		fourthTabButton = (Button)view.findViewById(R.id.btnmyinfo_tab04);
		fifthTabButton = (Button)view.findViewById(R.id.btnpost_tab04);
		firstTabButton = (Button)view.findViewById(R.id.btnhome_tab01);
		// The footer view is added before setAdapter, as older ListView versions require.
		footerView = getActivity().getLayoutInflater().inflate(R.layout.footerview, null);
		footerText = (TextView)footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.progressbar);
		listView = (PullToRefreshListView)view.findViewById(R.id.hot_list);
		listView.addFooterView(footerView);
		adapter = new HotAdapter(getActivity(), items, R.layout.my_join_hot_lot);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(longClickListener);
		listView.setOnScrollListener(new HotScrollListener(this));
		listView.setOnRefreshListener(new HotRefreshListener(this));
		// loadType 1 marks this first load; refreshHandler is already set because field
		// initializers run before onCreateView.
		loadList(mode, 1, refreshHandler, 1);
	}
	
	private void bindListeners() {
		secondTabButton.setOnClickListener(clickListener);
		thirdTabButton.setOnClickListener(clickListener);
		fourthTabButton.setOnClickListener(clickListener);
		fifthTabButton.setOnClickListener(clickListener);
		firstTabButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Each call starts a new thread without consulting loading.
	 */
	protected void loadList(int mode, int page, Handler handler, int loadType) {
		new LoadListThread(this, handler, loadType, mode, page).start();
	}
	
	/**
	 * The message is shown on the calling thread before the delete thread starts.
	 */
	public void deleteItem(String id) {
		showMessage("正在删除...");
		new DeleteItemThread(this, id).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A HotRefreshHandler separate from handler; the initial and resume loads post to this one.
	 */
	Handler refreshHandler = new HotRefreshHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_hot_home, null);
		initViews(view);
		bindListeners();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(WeiboHRFragmentActivity.initialized) {
			// Every resume after initialization resets to page 1 and reloads with loadType 2.
			pageIndex = 1;
			loadList(mode, 1, refreshHandler, 2);
		}
	}
	
}
