/*
 * Opens the chat screen for a tapped recent contact and builds the Intent that carries the
 * contact's image, name and target id to HRMessageDetail.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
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
		// One leading row comes before the items, so position 1 maps to items[0]; taps on that row
		// or past the end are ignored.
		int index = position - 1;
		if (index >= 0 && index < activity.items.size()) {
			activity.startActivity(detail(activity, (JSONObject) activity.items.get(index)));
		}
	}

	/** The chat with a recent contact (faceImage, name, targetId); HRMyMessageActivity opens it too. */
	static Intent detail(Context context, JSONObject item) {
		Intent intent = new Intent(context, HRMessageDetail.class);
		intent.putExtra("faceimg", item.optString("faceImage"));
		intent.putExtra("name", item.optString("name"));
		intent.putExtra("targetid", item.optString("targetId"));
		return intent;
	}
}
