/*
 * Loads the company's jobs in the background, then on the main thread fills the filter menu,
 * selects the first job and requests page 1 of recommended resumes. fetchPosts is public and
 * static, so other screens can read a job list from a different endpoint. The menu is changed only
 * when at least one job came back; a failure shows the error page and an empty list shows the
 * empty page.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.JobPost;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 取本企业有效的职位作为筛选菜单，选中第一个并加载推荐简历
 */
public class JobCategoryTask extends AsyncTask<Void, Void, ArrayList<JobPost>> {
	private OSRecommandResume activity;

	JobCategoryTask(OSRecommandResume activity) {
		this.activity = activity;
	}

	/** 当前用户的职位列表（url: 有效职位或全部职位），失败时为 null */
	public static ArrayList<JobPost> fetchPosts(Context context, String url) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(context).getUserId()));
		try {
			// Expects a top-level list array; a null reply, a missing array or one bad row makes
			// the whole call return null.
			JSONArray list = new JSONObject(HttpPoster.post(url, params, context)).getJSONArray("list");
			ArrayList<JobPost> posts = new ArrayList<JobPost>();
			for (int i = 0; i < list.length(); i++) {
				posts.add(new JobPost(list.getJSONObject(i)));
			}
			return posts;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected ArrayList<JobPost> doInBackground(Void... args) {
		return fetchPosts(activity, HttpUrlConstants.URL_54);
	}

	@Override
	protected void onPostExecute(ArrayList<JobPost> posts) {
		if (posts == null) {
			activity.progressLayout.setProgress(1);
		} else if (posts.size() == 0) {
			activity.progressLayout.setProgress(3);
		} else {
			activity.menuItems.clear();
			activity.menuItems.addAll(posts);
			// The first job is selected before loadData requests page 1 with action 1 through the
			// activity's handler.
			ResumeFilterItemClickListener.select(activity, posts.get(0));
			activity.loadData(1, activity.handler, 1);
		}
	}
}
