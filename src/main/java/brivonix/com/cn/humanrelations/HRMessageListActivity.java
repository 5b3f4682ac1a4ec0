/*
 * Lists the user's messages in a pull-to-refresh list that has a load-more footer. onCreate builds
 * a placeholder image loader and then the views. setupListView attaches the adapter and the
 * scroll, refresh and item-click listeners, each built with this activity, and requests page 1 on
 * a background thread. Results come back through the handler field, which is also built with the
 * activity.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.util.PlaceholderImageLoader;
import brivonix.com.cn.widget.PullToRefreshListView;

public class HRMessageListActivity extends BaseActivity implements OnClickListener {
	PullToRefreshListView listView;
	MessageListAdapter messageAdapter;
	private Button backButton;
	private TextView titleView;
	Context context;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	ArrayList items = new ArrayList();
	protected int pageIndex = 1;
	boolean loading = false;
	int pendingCount;
	PlaceholderImageLoader imageLoader;

	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.BackButton);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.TextView01);
		this.titleView.setText("我的消息列表");

		this.listView = (PullToRefreshListView) this.findViewById(R.id.communityList);
		this.setupListView();
	}

	private void setupListView() {

		this.footerView = this.getLayoutInflater().inflate(R.layout.brivonix_loadmore_bar, null);
		this.footerText = (TextView) this.footerView.findViewById(R.id.loadMoreView);
		this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.loadMoreProgress);
		// The footer is added before setAdapter, an order that older ListView versions require.
		this.listView.addFooterView(this.footerView);
		this.messageAdapter = new MessageListAdapter(
				this);
		this.listView.setAdapter(this.messageAdapter);
		this.listView.setOnScrollListener(new MessageListScrollListener(this));
		this.listView.setOnRefreshListener(new MessageListRefreshListener(this));
		this.listView.setOnItemClickListener(new MessageListItemClickListener(this));

		// The first load asks for page 1 with action id 2 and the handler field, and the thread
		// receives all three values.
		this.loadMessages(1, this.handler, 2);
	}

	/**
	 * Takes the handler as a parameter, so a caller can route the results to any handler, not only
	 * the field.
	 */
	protected void loadMessages(final int pageIndex, final Handler handler, final int actionId) {
		new LoadMessageListThread(this, handler, actionId, pageIndex).start();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.BackButton:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brivonix_message_list);
		this.context = this;
		// Set before initViews so the loader already exists when the list and its first load are
		// set up.
		this.imageLoader = new PlaceholderImageLoader(BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.ic_launcher_alarmtime));
		this.initViews();
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this handler
	 * exists even though it is declared last.
	 */
	Handler handler = new MessageListHandler(this);

}
