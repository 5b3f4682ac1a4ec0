/*
 * Shows a pull-to-refresh list of posts in which the signed-in user's own posts are grouped ahead
 * of everyone else's. Loading runs on FindConnectionsThread, which reports to handler. List
 * clicks, scrolling, refresh and the two title buttons are handled by separate listener classes
 * that each receive this fragment. sortConnections builds sortedConnections from a list of posts,
 * and ownCount marks where other users' posts begin.
 */
package brivonix.com.cn.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.entity.PostEntity;
import brivonix.com.cn.humanrelations.WeiboHRFragmentActivity;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.widget.PullToRefreshListView;

public class FindConnectionsFragment extends BaseFragment{

	private Button backButton;
	private TextView titleText;
	PullToRefreshListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int loadState;
	FindConnectionsAdapter adapter;
	private Button recordButton;
	int pageIndex = 1;
	ArrayList connections = new ArrayList();
	ArrayList sortedConnections = new ArrayList();
	int ownCount = 0;
	boolean loading = false;
	Handler handler = new FindHandler(this);
	View.OnClickListener clickListener = new FindClickListener(this);

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		recordButton.setOnClickListener(clickListener);
	}
	
	private void initViews(View view) {
		backButton = (Button)view.findViewById(R.id.back);
		recordButton = (Button)view.findViewById(R.id.btnright);
		titleText = (TextView)view.findViewById(R.id.title);
		titleText.setText("职位");
		listView = (PullToRefreshListView)view.findViewById(R.id.listview);
	}
	
	/**
	 * Only the fragment, handler and loadType reach the thread; page is not passed on.
	 */
	protected void loadConnections(int page, Handler handler, int loadType) {
		new FindConnectionsThread(this, handler, loadType).start();
	}
	
	public void setupList(View view) {
		footerView = getActivity().getLayoutInflater().inflate(R.layout.footerview, null);
		footerText = (TextView)footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.progressbar);
		adapter =new FindConnectionsAdapter(this, getActivity());
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new FindScrollListener(this));
		listView.setOnRefreshListener(new FindRefreshListener(this));
		listView.setOnItemClickListener(new FindItemClickListener(this));
		// The first load uses loadType 2 and starts as soon as the list is wired.
		loadConnections(1, handler, 2);
	}

	/**
	 * Order: a marker with user id "-100", the user's own posts, a marker with user id "-1000",
	 * then all other posts, each group in input order. For posts [A mine, B, C mine] the result is
	 * [top, A, C, bottom, B] and ownCount is 4, the index of B. Every post needs a non-null user
	 * id or equals throws.
	 */
	public synchronized void sortConnections(ArrayList posts) {
		if (sortedConnections != null && sortedConnections.size() > 0) {
			sortedConnections.clear();
		}
		PostEntity topPostEntity = new PostEntity();
		topPostEntity.setUserId("-100");
		PostEntity bottomPostEntity = new PostEntity();
		bottomPostEntity.setUserId("-1000");
		sortedConnections.add(topPostEntity);
		for (int i = 0; i < posts.size(); i++) {
			if (((PostEntity)posts.get(i)).getUserId().equals(
					UserSession.getInstance(getActivity()).getUserId())) {
				sortedConnections.add((PostEntity)posts.get(i));
			}
		}
		sortedConnections.add(bottomPostEntity);
		ownCount = sortedConnections.size();
		for (int i = 0; i < posts.size(); i++) {
			if (!((PostEntity)posts.get(i)).getUserId().equals(
					UserSession.getInstance(getActivity()).getUserId())) {
				sortedConnections.add((PostEntity)posts.get(i));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_find_connections, null);
		initViews(view);
		bindListeners();
		setupList(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 on each resume, but only once the host activity's static initialized flag
		// is set.
		if(WeiboHRFragmentActivity.initialized) {
			pageIndex = 1;
			loadConnections(1, handler, 2);
		}
	}
}
