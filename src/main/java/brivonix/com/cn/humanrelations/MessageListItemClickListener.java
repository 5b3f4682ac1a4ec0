package brivonix.com.cn.humanrelations;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class MessageListItemClickListener implements AdapterView.OnItemClickListener {
	private HRMessageListActivity activity;

	MessageListItemClickListener(HRMessageListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		if (index >= 0 && index < activity.items.size()) {
			JSONObject item = (JSONObject) activity.items.get(index);
			Intent intent = new Intent(activity, HRMessageDetail.class);
			intent.putExtra("faceimg", item.optString("faceImage"));
			intent.putExtra("name", item.optString("name"));
			intent.putExtra("targetid", item.optString("targetId"));
			activity.startActivity(intent);
		}
	}
}
