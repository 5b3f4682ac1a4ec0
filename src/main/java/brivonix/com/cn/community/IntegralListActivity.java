/*
 * Shows a paged, pull-to-refresh list of people, with a footer row that reports load progress. A
 * PersonLoadThread fetches the data and reports through IntegralDataHandler. onCreate requests the
 * first load, onRefresh reloads from page 1, and scrolling the footer into view asks for the next
 * page. The fields page, loading, loadState and persons are shared by these paths and the handler.
 * Tapping a person row opens UserDetailActivity with that person's id, nickname and head image
 * path.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.bean.PopularPersonInf;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

public class IntegralListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	protected PullToRefreshListView listView;
	private Button backButton;
	private TextView titleView;
	protected PopularPersonAdapter adapter;
	public static final int[] drawableIds = {R.drawable.level_icon_0, R.drawable.level_icon_1, R.drawable.level_icon_2, R.drawable.level_icon_3, R.drawable.level_icon_4, R.drawable.level_icon_5, R.drawable.level_icon_6};
	protected ProgressLayout progressLayout;
	/**
	 * Page counter starting at 1. It is raised before a next-page request and lowered again, never
	 * below 1, when that request cannot start because there is no network.
	 */
	int page = 1;
	boolean loading = false;
	PopularPersonInf person;
	/**
	 * A footer scroll starts another page load only when this equals 5. The offline branch of
	 * loadData sets it to 5, so scrolling to the bottom again retries.
	 */
	int loadState;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	List persons = new ArrayList();
	Handler handler = new IntegralDataHandler(this);
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	/**
	 * ImageLoader is a process-wide singleton, and the library ignores a repeated init, so the
	 * first screen to call this sets the configuration. The options show the default head image
	 * while loading, for an empty URI and on failure, and decode as RGB_565 at 2 bytes per pixel
	 * instead of 4.
	 */
	private void initImageLoader() {
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		this.displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageOnLoading(R.drawable.person_head_default)
		.showImageForEmptyUri(R.drawable.person_head_default)
		.showImageOnFail(R.drawable.person_head_default)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	public void initViews() {
		backButton = (Button) findViewById(R.id.nearby_btn_back);
		backButton.setOnClickListener(this);
		this.titleView = ((TextView)findViewById(R.id.nearby_title_title));
		titleView.setText("积分榜");
		
		progressLayout = (ProgressLayout) findViewById(R.id.progress);
		progressLayout.setProgress(0);
		progressLayout.setCallBack(new ProgressLayoutCallback(this));
		
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// The footer is added before setAdapter because older Android releases reject a ListView
		// footer added after the adapter is set.
		listView.addFooterView(footerView);
		adapter = new PopularPersonAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// When offline at start, the progress layout goes to state 4 and no load is attempted, so
		// page stays at 1 until a refresh.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
			return;
		}
		page = 1;
		loadData(page, handler, 1);
	}

	// action: 1 = first load, 2 = pull to refresh, 3 = next page
	public void loadData(int page, Handler handler, int action) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			new PersonLoadThread(this, handler, action).start();
		} else {
			loadState = 5;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("网络无连接");
			loading = false;
			if (action == 2) {
				listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
				listView.setSelection(0);
			}
			// This undoes the increment made before a next-page request. Example: at page 2 a
			// bottom scroll raises page to 3, and this branch drops it back to 2. A refresh sets
			// page to 1, which drops to 0 and is clamped back to 1.
			this.page--;
			if (this.page < 1) this.page = 1;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(page, handler, 2);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_list);
		initImageLoader();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions 0 and 1 do not map to entries in persons, so the data index is position - 2:
		// position 2 opens persons.get(0).
		if ((view != footerView) && (position != 0) && (position != 1)) {
			Intent intent = new Intent(this, UserDetailActivity.class);
			intent.putExtra("personId", ((PopularPersonInf)persons.get(position - 2)).getPersonId());
			intent.putExtra("personName", ((PopularPersonInf)persons.get(position - 2)).getNickName());
			intent.putExtra("personHead", ((PopularPersonInf)persons.get(position - 2)).getAttachPath());
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		if (this.persons.size() == 0) return;
		
		boolean isBottom = false;
		try {
			// The footer counts as reached when its position equals the last visible one. Any
			// exception here leaves isBottom false.
			isBottom = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {}
		
		// All three conditions must hold, so scroll-state changes while a load is flagged as
		// running request nothing new.
		if ((isBottom) && (loadState == 5) && (!loading)) {
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadData(page, handler, 3);
		}
	}
}
