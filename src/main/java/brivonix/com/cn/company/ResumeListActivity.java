/*
 * Reuses SearchResumeListActivity's list to show viewed or favourite resumes. It picks the
 * endpoint from the type extra and sends only the user id and the page.
 */
package brivonix.com.cn.company;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 企业的简历列表：type "1" 已查看的简历，"2" 收藏的简历；列表和分页同 SearchResumeListActivity
 */
public class ResumeListActivity extends SearchResumeListActivity {
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any type other than "2", including a missing extra, shows the viewed resumes.
		boolean favourites = "2".equals(getIntent().getStringExtra("type"));
		url = favourites ? HttpUrlConstants.URL_41 : HttpUrlConstants.URL_72;
		// url and the title extra are set before super.onCreate runs.
		getIntent().putExtra("title", favourites ? "收藏的简历" : "已查看的简历");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadResumes(final int page, final Handler handler, final int updateType) {
		new Thread() {
			@Override
			public void run() {
				List<NameValuePair> p = new ArrayList<NameValuePair>();
				p.add(new BasicNameValuePair("userId", UserSession.getInstance(ResumeListActivity.this).getUserId()));
				p.add(new BasicNameValuePair("page", String.valueOf(page)));
				handler.obtainMessage(updateType, HttpPoster.post(url, p, ResumeListActivity.this)).sendToTarget();
			}
		}.start();
	}
}
