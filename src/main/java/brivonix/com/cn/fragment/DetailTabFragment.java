/*
 * Base for the job-detail tabs. Whichever tab is created first posts the userId and postId to
 * URL_2. It then stores the post, the company and the reviews on the activity. Later tabs find
 * getPostDetail() set and bind at once. Subclasses only supply bind(), which fills content,
 * usually through addText().
 */
package brivonix.com.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BrivonixDetailFragmentActivity;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.util.PrefsHelper;

/**
 * A tab of the job detail. The post is loaded once into the screen (post, company, reviews into
 * getResultList) by whichever tab shows first; each tab then shows its part.
 */
abstract class DetailTabFragment extends BaseFragment {
	LinearLayout content;

	/**
	 * Called on the main thread with a non-null post, after content has been inflated.
	 */
	abstract void bind(BrivonixDetailFragmentActivity activity, JSONObject post);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_post_tab, container, false);
		content = (LinearLayout) root.findViewById(R.id.tab_content);
		final BrivonixDetailFragmentActivity activity = (BrivonixDetailFragmentActivity) getActivity();
		// the collect button saves the post shown here
		PrefsHelper.putString(activity, 2, activity.getPostId());
		// Reuses data that another tab has already loaded, so it is not requested again.
		if (activity.getPostDetail() != null) {
			bind(activity, activity.getPostDetail());
			return root;
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				JSONObject json = (JSONObject) msg.obj;
				// A missing response, or one without a "post" object, counts as a failure. The
				// cache stays empty, so the next tab created tries again.
				if (json == null || json.optJSONObject("post") == null) {
					activity.showToast("职位详情加载失败");
					return;
				}
				// another tab may have loaded it meanwhile
				if (activity.getPostDetail() == null) {
					JSONObject post = json.optJSONObject("post");
					activity.setPostDetail(post);
					activity.setCompanyDetail(json.optJSONObject("company"));
					activity.setJobName(post.optString("jobName"));
					activity.setCompanyName(post.optString("companyName"));
					JSONArray reviews = json.optJSONArray("reviews");
					// A missing "reviews" array adds nothing. Reviews are appended to
					// getResultList() in server order.
					for (int i = 0; reviews != null && i < reviews.length(); i++)
						activity.getResultList().add(reviews.optJSONObject(i));
				}
				// The data stays cached even if this tab has detached meanwhile; only the binding,
				// which needs an attached fragment, is skipped.
				if (isAdded())
					bind(activity, activity.getPostDetail());
			}
		};
		// The userId is read here on the main thread, and the thread only captures the string.
		final String userId = UserSession.getInstance(activity).getUserId();
		new Thread() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId));
				params.add(new BasicNameValuePair("postId", activity.getPostId()));
				JSONObject json = null;
				try {
					// A network or parse failure leaves json null, which the handler reports as a
					// failure.
					json = new JSONObject(HttpPoster.post(HttpUrlConstants.URL_2, params, activity));
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(0, json));
			}
		}.start();
		return root;
	}

	/**
	 * Appends a text line to content in call order, with the size in scaled pixels and 8 pixels of
	 * padding above and below.
	 */
	TextView addText(String text, float size) {
		TextView view = new TextView(getActivity());
		view.setText(text);
		view.setTextSize(size);
		view.setPadding(0, 8, 0, 8);
		content.addView(view);
		return view;
	}
}
