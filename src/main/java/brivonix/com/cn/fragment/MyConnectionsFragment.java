/*
 * Shows the user's connections in a pull-to-refresh list backed by the connections list and
 * ConnectionsAdapter. Building the view wires the footer, adapter and listener classes, then
 * starts page 1 on LoadConnectionsThread, which reports to a ConnectionsHandler created at that
 * moment. Apart from onAttach storing the context, the lifecycle overrides only log.
 */
package brivonix.com.cn.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.adapter.ConnectionsAdapter;
import brivonix.com.cn.util.Logger;
import brivonix.com.cn.widget.PullToRefreshListView;

public class MyConnectionsFragment extends BaseFragment {
	private Button backButton;
	private TextView titleText;

	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView inflates with it.
	 */
	private Context context;
	List connections = new ArrayList();

	boolean loading = false;

	int totalCount = 0;
	int pageIndex = 1;

	private void initViews(View view) {
		backButton = (Button)view.findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		titleText = (TextView)view.findViewById(R.id.title);
		titleText.setText("微博人脉");
		listView = (PullToRefreshListView)view.findViewById(R.id.listview);
		footerView = getActivity().getLayoutInflater().inflate(R.layout.footerview, null);
		footerText = (TextView)footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.progressbar);
		adapter =new ConnectionsAdapter(getActivity(), connections, R.layout.connections_item);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ConnectionsScrollListener(this));
		listView.setOnRefreshListener(new ConnectionsRefreshListener(this));
		listView.setOnItemClickListener(new ConnectionsItemClickListener(this));
		// Started last, so the list, footer and adapter are in place before results arrive.
		startLoading();
	}

	PullToRefreshListView listView;
	ConnectionsAdapter adapter;
	/**
	 * Null until the view is first built; each view creation replaces it with a new
	 * ConnectionsHandler.
	 */
	Handler handler;
	int currentPage;

	/**
	 * The handler is created before the load so the thread receives a non-null one; loadType 1
	 * marks the first load.
	 */
	private void startLoading() {
		handler = new ConnectionsHandler(this);
		loadConnections(1, handler, 1);
	}

	/**
	 * Every call starts a new thread with the given page; loading is not checked here.
	 */
	protected void loadConnections(int page, Handler handler, int loadType) {
		new LoadConnectionsThread(this, handler, loadType, page).start();
	}

	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	/**
	 * This and the following overrides call super and then log their name, which traces the
	 * lifecycle order.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.info("MyConnectionsFragment==>>", "onActivityCreated");
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		Logger.info("MyConnectionsFragment==>>", "onAttach");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("MyConnectionsFragment==>>", "onCreate");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info("MyConnectionsFragment==>>", "onCreateView");
		// Inflated through the attached context with a null parent rather than through the
		// supplied inflater and container.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_connections, null);
		initViews(view);
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("MyConnectionsFragment==>>", "onDestroy");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.info("MyConnectionsFragment==>>", "onDestroyView");
	}
	@Override
	public void onDetach() {
		super.onDetach();
		Logger.info("MyConnectionsFragment==>>", "onDetach");
	}
	@Override
	public void onPause() {
		super.onPause();
		Logger.info("MyConnectionsFragment==>>", "onPause");
	}
	@Override
	public void onResume() {
		super.onResume();
		Logger.info("MyConnectionsFragment==>>", "onResume");
	}
	@Override
	public void onStart() {
		super.onStart();
		Logger.info("MyConnectionsFragment==>>", "onStart");
	}
	@Override
	public void onStop() {
		super.onStop();
		Logger.info("MyConnectionsFragment==>>", "onStop");
	}
}
