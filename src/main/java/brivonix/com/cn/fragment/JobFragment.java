/*
 * Shows the logged-in user's posts as a plain list of name and city, fetched once in the
 * background when the view is created. A worker thread posts the raw reply to the fragment's
 * handler with code 0. The handler rebuilds posts and the adapter's names together, so row i
 * matches posts.get(i). Tapping a row opens that post's detail screen.
 */
package brivonix.com.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.humanrelations.CircleRequest;
import brivonix.com.cn.humanrelations.HRPostDetailActivity;
import brivonix.com.cn.entity.PostEntity;
import brivonix.com.cn.session.UserSession;

public class JobFragment extends BaseFragment {
	private ListView listView;
	private List<PostEntity> posts = new ArrayList<PostEntity>();

	/**
	 * Runs on the main thread. A reply that is not JSON with a "list" array shows the no-network
	 * message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				JSONArray list = new JSONObject((String) msg.obj).getJSONArray("list");
				List<String> names = new ArrayList<String>();
				posts.clear();
				for (int i = 0; i < list.length(); i++) {
					PostEntity post = new Gson().fromJson(list.getString(i), PostEntity.class);
					posts.add(post);
					names.add(post.getName() + "  " + post.getLiveCity());
				}
				// A new adapter is set on each reply because names is built fresh every time.
				listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, names));
			} catch (Exception e) {
				showMessage("网络无连接");
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header is added to this list, so position indexes posts directly.
				Intent intent = new Intent(getActivity(), HRPostDetailActivity.class);
				intent.putExtra("hrpe", posts.get(position));
				startActivity(intent);
			}
		});
		// The thread uses this context captured on the main thread rather than calling
		// getActivity() from the background.
		final Context context = getActivity();
		new Thread() {
			@Override
			public void run() {
				String userId = UserSession.getInstance(context).getUserId();
				// Asks for up to 100 posts owned by the user in a single request, with no further
				// paging.
				handler.obtainMessage(0,
						CircleRequest.post(context, HttpUrlConstants.URL_46,
								"ownerId", userId, "pageSize", "100")).sendToTarget();
			}
		}.start();
		return listView;
	}
}
