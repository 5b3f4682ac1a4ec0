package brivonix.com.cn.fragment;

import android.content.Context;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.humanrelations.CircleRequest;

/**
 * Deletes one hot item by id, then reloads the list from page 1 with type 2, all on this thread.
 */
class DeleteItemThread extends Thread {
	private HotFragment fragment;
	private Context context;
	private String id;

	DeleteItemThread(HotFragment fragment, String id) {
		this.fragment = fragment;
		// The context is taken at construction, while the fragment is attached, so run() does not
		// depend on getActivity() later.
		this.context = fragment.getActivity();
		this.id = id;
	}

	@Override
	public void run() {
		// The delete result is not read; the reload afterwards shows the list as the server now
		// has it.
		CircleRequest.post(context, HttpUrlConstants.URL_100, "id", id);
		fragment.pageIndex = 1;
		fragment.loadList(fragment.mode, 1, fragment.refreshHandler, 2);
	}
}
