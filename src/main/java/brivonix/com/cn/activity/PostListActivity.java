package brivonix.com.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.model.PostItem;
import brivonix.com.cn.search.history.SearchCondition;
import brivonix.com.cn.data.search.SearchHistoryStore;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class PostListActivity extends BaseActivity implements OnScrollListener,
		OnItemClickListener, OnRefreshListener {

	protected ProgressLayout progressLayout;
	// 页面实例/数据列表等---------------------------------------
	PullToRefreshListView listView;
	SearchHistoryStore searchService;
	PostListAdapter listAdapter;

	String keywordFilter;
	String regionFilter;
	String categoryFilter;
	String degreeFilter;
	String experienceFilter;
	String salaryFilter;
	String scaleFilter;
	SearchCondition searchCriteria;

	private Button backButton;
	private TextView titleView;
	// 底部加载栏
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Set to 5 when the device is offline; onScrollStateChanged only loads more while this is 5.
	 */
	int loadState;
	ArrayList postItems = new ArrayList();
	/**
	 * Page of the most recent request; it is incremented before a load-more and reset to 1 by a
	 * refresh.
	 */
	int pageIndex = 1;// 默认初始值

	/**
	 * Guards against starting a second load-more while one is running; it is cleared again on the
	 * offline path of loadPosts.
	 */
	boolean isLoading = false;

	Handler loadHandler = new PostListHandler(this);

	/**
	 * Unlisted ids such as 10 fall through to the same negotiable label as 0.
	 */
	public String salaryLabel(int id) {
		String label = "面议";
		switch (id) {
		case -1:
			label = "不限";

			break;
		case 0:
			label = "面议";
			break;
		case 1:
			label = "1500以下元/月";
			break;
		case 2:
			label = "2000-2999元/月";
			break;
		case 3:
			label = "3000-4499元/月";
			break;
		case 4:
			label = "4500-5999元/月";
			break;
		case 5:
			label = "6000-7999元/月";
			break;
		case 6:
			label = "8000-9999元/月";
			break;
		case 7:
			label = "10000-14999元/月";
			break;
		case 8:
			label = "15000-19999元/月";
			break;
		case 9:
			label = "20000-29999元/月";
			break;

		}
		return label;
	}

	// 判断搜索记录
	public String compareSearch(List search, SearchCondition current) {
		// Entries are checked in list order and the first hit decides. An equal entry gives
		// "none". An entry with the same keyword and six ids but a different search time gives
		// "update". Anything else, including an empty list, gives "add".
		SearchCondition eachSearch;
		for (Iterator ite = search.iterator(); ite.hasNext();) {
			eachSearch = ((SearchCondition) ite.next());
			if (eachSearch.equals(current))
				return "none";
			else {
				if (eachSearch.getKeyword().equals(current.getKeyword())
						&& eachSearch.getCityId().equals(current.getCityId())
						&& eachSearch.getCategoryId().equals(current.getCategoryId())
						&& eachSearch.getDegreeId().equals(current.getDegreeId())
						&& eachSearch.getExperienceId().equals(current.getExperienceId())
						&& eachSearch.getSalaryId().equals(current.getSalaryId())
						&& eachSearch.getScaleId().equals(current.getScaleId())
						&& (eachSearch.getSearchTime() != current.getSearchTime())) {
					return "update";
				}
			}
		}
		return "add";
	}

	/**
	 * The store is created even without extras. When extras exist, they must hold a
	 * SearchCondition under "search", whose fields are copied into the filters.
	 */
	public void readSearchExtras() {// 读取传过来的搜索筛选值
		searchService = new SearchHistoryStore(this);

		if (getIntent().getExtras() != null) {
			searchCriteria = (SearchCondition) getIntent().getSerializableExtra(
					"search");

			categoryFilter = searchCriteria.getCategory();
			regionFilter = searchCriteria.getRegion();
			degreeFilter = searchCriteria.getDegree();
			keywordFilter = searchCriteria.getKeyword();

			experienceFilter = searchCriteria.getExperience();
			salaryFilter = searchCriteria.getSalary();
			scaleFilter = searchCriteria.getScale();

		}
	}

	/**
	 * The parameter pageIndex shadows the field; the offline branch changes the field. The pull
	 * state passed in is 1 for the first load, 2 for a pull-to-refresh and 3 for a load-more.
	 */
	public void loadPosts(int pageIndex, Handler uiHandler, int pullState) {// 数据加载线程

		if (!NetworkUtils.isNetworkAvailable(this)) {

			loadState = 5;
			footerProgress.setVisibility(View.GONE);

			footerText.setText("网络无连接");
			isLoading = false;// 加载线程结束
			// A pull-to-refresh must be closed even when offline, or the header would stay in its
			// refreshing state.
			if (pullState == 2) {
				listView.onRefreshComplete("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// 减掉请求加载页码
			this.pageIndex--;
			// The failed page is undone so a later retry asks for the same page: a load-more from
			// page 3 goes to 4 and back to 3, and page 1 stays at 1.
			if (this.pageIndex < 1)
				this.pageIndex = 1;

		} else {

			new LoadPostListTask(this, uiHandler, pullState, pageIndex)
					.start();

		}
	}

	protected void openPostDetail(PostItem item) {// 前往详情页同时携带数据
		if (item != null) {
			Intent intent = new Intent(this, BrivonixDetailFragmentActivity.class);
			intent.putExtra("postId", item.getPostId());
			intent.putExtra("fromApplyPostActivity", false);
			intent.putExtra("fromCollectPostActivity", false);
			startActivity(intent);
		}
	}

	public void initViews() {// 初始化控件
		progressLayout = (ProgressLayout) findViewById(R.id.ProgressLayout);
		progressLayout.setCallBack(new PostListProgressCallback(this));
		progressLayout.setProgress(0);
		// 新建底部布局
		footerView = LayoutInflater.from(this).inflate(
				R.layout.item_paginationbutton, null);

		footerText = (TextView) footerView.findViewById(R.id.TextView_More);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.LoadingView);
		// 列表adapter
		listAdapter = new PostListAdapter(this, this);
		// 列表实体引入

		listView = ((PullToRefreshListView) findViewById(R.id.getPostList));

		// The footer is added before setAdapter, which older list views require for footers.
		listView.addFooterView(footerView);

		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);

		if (!NetworkUtils.isNetworkAvailable(this)) {
			// 网络不可用，滚动条为是否重新加载
			progressLayout.setProgress(4);
		} else {
			pageIndex = 1;
			loadPosts(pageIndex, loadHandler, 1);
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Sets the page back to 1 with pull state 2, so loadPosts can close the refresh header if
		// it fails offline.
		pageIndex = 1;
		loadPosts(pageIndex, loadHandler, 2);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpostlist);

		// Filters are read before initViews, which starts the first page load.
		readSearchExtras();

		backButton = (Button) findViewById(R.id.Button_Back);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.TextView_title);
		if (titleView != null)
			titleView.setText("职位列表");
		// 初始化控件
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView av, View view, int index, long id) {
		// 跳转去详情页
		if (index != 0 && view != footerView) {
			// Position 0 is skipped and positions are shifted down by one, so position 1 opens
			// postItems[0]; the footer row is ignored.
			PostItem postItem = (PostItem) this.postItems
					.get(index - 1);
			openPostDetail(postItem);
		}
	}

	// 滚动监听
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Forwarded so the pull-to-refresh list can track scrolling for its header.
		listView.onScroll(view, first, visible, total);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);

		// No load-more runs before the first page has produced items.
		if (postItems.size() == 0)
			return;
		boolean isAtEnd = false;
		try {
			// If the lookup throws, isAtEnd stays false and no page is requested.
			isAtEnd = view.getPositionForView(footerView) == view
					.getLastVisiblePosition();
		} catch (Exception localException) {
		}
		if ((isAtEnd) && (loadState == 5)
				&& (!isLoading)) {
			isLoading = true;
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// For example, with page 2 shown this requests page 3 with pull state 3.
			pageIndex++; // 页码++，请求数据
			loadPosts(pageIndex, loadHandler, 3);

		}

	}

}
