/*
 * Opens BlockDetailActivity for the tapped block, passing the block as the "block" extra.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.bean.ZhiyouBlockBean;

/** 精彩版块：点一项打开版块详情 */
class BlockItemClickListener implements AdapterView.OnItemClickListener {
	private final WonderfulBlockActivity activity;

	BlockItemClickListener(WonderfulBlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the item count are ignored, so only real items open a detail
		// screen.
		if (position < activity.items.size()) {
			Intent intent = new Intent(activity, BlockDetailActivity.class);
			intent.putExtra("block", (ZhiyouBlockBean) activity.items.get(position));
			activity.startActivity(intent);
		}
	}
}
