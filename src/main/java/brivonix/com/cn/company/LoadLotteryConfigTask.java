/*
 * Fetches the company lottery prizes in the background. On the UI thread it writes up to four
 * prize lines and passes every prize name, in server order, to the wheel view. A null list is
 * reported as a network problem, and the labels and wheel are left as they were.
 */
package brivonix.com.cn.company;

import android.os.AsyncTask;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.common.http.HttpUrlConstants;

/** 加载企业抽奖的奖项：转盘上的奖项名称和各奖项的剩余数量 */
class LoadLotteryConfigTask extends AsyncTask<Void, Void, ArrayList<JSONObject>> {
	private LotteryDrawActivity activity;

	LoadLotteryConfigTask(LotteryDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<JSONObject> doInBackground(Void... params) {
		return VipRequest.rows(VipRequest.post(activity, HttpUrlConstants.URL + "/lottery/getCompanyLotteryConfig.do"));
	}

	@Override
	protected void onPostExecute(ArrayList<JSONObject> prizes) {
		if (prizes == null) {
			activity.showToast(activity.getString(R.string.network_not_connection_info));
			return;
		}
		TextView[] texts = { activity.prizeText1, activity.prizeText2, activity.prizeText3, activity.prizeText4 };
		String[] names = new String[prizes.size()];
		for (int i = 0; i < names.length; i++) {
			JSONObject prize = prizes.get(i);
			names[i] = prize.optString("name");
			// Only the first four prizes get a text line, but every name still goes to the wheel,
			// so names can be longer than texts.
			if (i < texts.length)
				texts[i].setText(names[i] + "：" + prize.optString("prize") + "（剩余" + prize.optInt("count") + "份）");
		}
		activity.lotteryView.setPrizes(names);
	}
}
