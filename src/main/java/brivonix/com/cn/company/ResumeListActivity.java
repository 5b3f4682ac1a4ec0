package brivonix.com.cn.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.adapter.ResumeListAdapter;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.ResumeItem;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.widget.ProgressLayout;

/**
 * 企业的简历列表：type "1" 已查看的简历，"2" 收藏的简历
 */
public class ResumeListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, brivonix.com.cn.widget.ProgressCallback {
	private List resumes = new ArrayList();
	private ResumeListAdapter adapter;
	private ProgressLayout progressLayout;
	private String url;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				JSONArray list = new JSONObject((String) msg.obj).getJSONArray("list");
				resumes.clear();
				for (int i = 0; i < list.length(); i++) {
					resumes.add(new ResumeItem(list.getJSONObject(i)));
				}
				adapter.notifyDataSetChanged();
				progressLayout.setProgress(resumes.size() == 0 ? 3 : 2);
			} catch (Exception e) {
				progressLayout.setProgress(1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employ_list);
		boolean favourites = "2".equals(getIntent().getStringExtra("type"));
		url = favourites ? HttpUrlConstants.URL_41 : HttpUrlConstants.URL_72;
		((TextView) findViewById(R.id.title_text)).setText(favourites ? "收藏的简历" : "已查看的简历");
		findViewById(R.id.back_button).setOnClickListener(this);
		progressLayout = (ProgressLayout) findViewById(R.id.list_progress);
		progressLayout.setCallBack(this);
		adapter = new ResumeListAdapter(this, resumes);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		onRetry();
	}

	public void onRetry() {
		progressLayout.setProgress(0);
		new Thread() {
			@Override
			public void run() {
				List<NameValuePair> p = new ArrayList<NameValuePair>();
				p.add(new BasicNameValuePair("userId", UserSession.getInstance(ResumeListActivity.this).getUserId()));
				handler.obtainMessage(0, HttpPoster.post(url, p, ResumeListActivity.this)).sendToTarget();
			}
		}.start();
	}

	public void onClick(View v) {
		finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResumeItem item = (ResumeItem) resumes.get(position);
		Intent intent = new Intent(this, ResumeDetailActivity.class);
		intent.putExtra("resumeId", item.getResumeId());
		intent.putExtra("name", item.getName());
		intent.putExtra("type", "search");
		startActivity(intent);
	}
}
