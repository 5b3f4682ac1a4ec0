/*
 * Lists the activity's blocks list, reading it live so that changes appear after
 * notifyDataSetChanged.
 */
package brivonix.com.cn.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ZhiyouBlockBean;

/** 关注的版块列表 */
class BlockAdapter extends BaseAdapter {
	private final AttentionBlockActivity activity;

	BlockAdapter(AttentionBlockActivity activity) {
		this.activity = activity;
	}

	/** 版块行的文字：名称、简介、关注人数和今日帖数 */
	static void fill(View row, ZhiyouBlockBean block) {
		((TextView) row.findViewById(R.id.block_name)).setText(block.getForumName());
		// fill is static so that any row with these ids can be filled; the description is made
		// visible on each call, whatever state the row was in.
		TextView description = (TextView) row.findViewById(R.id.block_desc);
		description.setVisibility(View.VISIBLE);
		// The count line reads like 12人关注  今日：3 for an attent count of 12 and a today count of 3.
		description.setText(block.getPostContent());
		((TextView) row.findViewById(R.id.block_people_count)).setText(block.getAttentCount() + "人关注  今日：" + block.getTodayCount());
	}

	@Override
	public int getCount() {
		return activity.blocks.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.blocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated without a parent; a recycled row is refilled in full below.
			convertView = activity.inflater.inflate(R.layout.block_item, null);
		}
		ZhiyouBlockBean block = activity.blocks.get(position);
		fill(convertView, block);
		// The avatar loads from the block's attach path with the activity's display options.
		activity.imageLoader.displayImage(block.getAttachPath(), (ImageView) convertView.findViewById(R.id.block_avatar),
				activity.displayOptions);
		return convertView;
	}
}
