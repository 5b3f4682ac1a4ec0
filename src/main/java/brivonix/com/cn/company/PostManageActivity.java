/*
 * Lists all of the company's posts with their status and reloads them every time the screen
 * resumes. onRetry fetches the posts on a worker thread. The handler swaps the posts in, rebuilds
 * the display names and updates the progress layout. Clicking a row opens PostDetailActivity with
 * that post's id and status.
 */
package brivonix.com.cn.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.PostDetailActivity;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.JobPost;
import brivonix.com.cn.widget.ProgressLayout;

/**
 * 职位管理：本企业的全部职位及状态，点击进入职位详情（posFlag 为状态）
 */
public class PostManageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, brivonix.com.cn.widget.ProgressCallback {
	/**
	 * Indexed by JobPost.getStatus(), so a status must lie between 0 and 5.
	 */
	private static final String[] STATUS = { "招聘中", "已屏蔽", "已过期", "已删除", "已暂停", "待审核" };
	/**
	 * Replaced wholesale by each answer; onItemClick indexes it by list position, so it must stay
	 * parallel to names.
	 */
	private ArrayList<JobPost> posts = new ArrayList<JobPost>();
	private ArrayList<String> names = new ArrayList<String>();
	/**
	 * Wraps names itself, so the handler refills names in place instead of replacing it.
	 */
	private ArrayAdapter<String> adapter;
	private ProgressLayout progressLayout;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A failed fetch leaves the previous posts and names on screen.
			if (msg.obj == null) {
				progressLayout.setProgress(1);
				return;
			}
			posts = (ArrayList<JobPost>) msg.obj;
			names.clear();
			for (JobPost post : posts) {
				// For example, a post with status 0 shows as its name followed by 招聘中 in brackets.
				names.add(post.getJobName() + "（" + STATUS[post.getStatus()] + "）");
			}
			adapter.notifyDataSetChanged();
			// 3 when the company has no posts, 2 otherwise.
			progressLayout.setProgress(posts.size() == 0 ? 3 : 2);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employ_list);
		((TextView) findViewById(R.id.title_text)).setText("职位管理");
		findViewById(R.id.back_button).setOnClickListener(this);
		progressLayout = (ProgressLayout) findViewById(R.id.list_progress);
		progressLayout.setCallBack(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so this single call covers the first load as well as
		// later returns to the screen.
		onRetry();
	}

	public void onRetry() {
		progressLayout.setProgress(0);
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(0, JobCategoryTask.fetchPosts(PostManageActivity.this, HttpUrlConstants.URL_75)).sendToTarget();
			}
		}.start();
	}

	/**
	 * Only the back button is registered with this listener.
	 */
	public void onClick(View v) {
		finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PostDetailActivity.class);
		intent.putExtra("posId", posts.get(position).getId());
		intent.putExtra("posFlag", posts.get(position).getStatus());
		startActivity(intent);
	}
}
