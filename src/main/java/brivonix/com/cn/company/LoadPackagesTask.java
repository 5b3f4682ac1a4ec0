/*
 * Loads the VIP packages in the background, rebuilds the activity's packages list as VipRecord
 * objects and shows them. The progress layout is set to 1 when the request failed, 3 when the
 * server returns no rows and 2 otherwise.
 */
package brivonix.com.cn.company;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.ArrayList;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.model.VipRecord;

/** 加载会员套餐到packages并显示 */
class LoadPackagesTask extends AsyncTask<Void, Void, ArrayList<JSONObject>> {
	private VipPackageActivity activity;

	LoadPackagesTask(VipPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<JSONObject> doInBackground(Void... params) {
		return VipRequest.rows(VipRequest.post(activity, HttpUrlConstants.URL + "/vip/getVipPackages.do"));
	}

	@Override
	protected void onPostExecute(ArrayList<JSONObject> rows) {
		if (rows == null) {
			activity.progressLayout.setProgress(1);
			return;
		}
		// Clearing first keeps a retried load from appending a second copy of every package.
		activity.packages.clear();
		for (JSONObject row : rows)
			activity.packages.add(new VipRecord(row));
		activity.showPackages(activity.packages);
		activity.progressLayout.setProgress(rows.isEmpty() ? 3 : 2);
	}
}
