/*
 * Fetches the exchange items from getExchangeItems.do on a background thread, then on the UI
 * thread replaces the activity's item list, refreshes the grid and the empty view, and updates the
 * balance from the same reply.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import brivonix.com.cn.common.http.HttpUrlConstants;

/** Loads the shop's items into the grid; tvTip shows when there are none. */
class CreditsLoadTask extends AsyncTask<Void, Void, JSONObject> {
	private final CreditsExchangeActivity activity;

	CreditsLoadTask(CreditsExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return SeekerRequest.post(activity, HttpUrlConstants.URL + "/integral/getExchangeItems.do");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// A null reply or one without a list array counts as failure: a toast is shown and the
		// grid keeps its previous items.
		JSONArray list = json == null ? null : json.optJSONArray("list");
		if (list == null) {
			activity.showToast("积分商品加载失败");
			return;
		}
		activity.items.clear();
		for (int i = 0; i < list.length(); i++)
			activity.items.add(list.optJSONObject(i));
		activity.adapter.notifyDataSetChanged();
		// The empty view shows only when the server returned a list with no entries.
		activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
		// The same reply may carry points, so the balance line is refreshed without a second
		// request.
		CreditsBalanceTask.show(activity, json);
	}
}
