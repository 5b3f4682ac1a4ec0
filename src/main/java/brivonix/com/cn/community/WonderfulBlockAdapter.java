/*
 * Binds ZhiyouBlockBean rows for WonderfulBlockActivity, reusing convertView, with the common
 * block fields filled by BlockAdapter.fill. Binding the last row also drives paging, so scrolling
 * to the end starts the next page without a separate scroll listener.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ZhiyouBlockBean;

/**
 * 精彩版块列表：版块信息和“加入”按钮；显示到最后一项且未到底时加载下一页
 */
class WonderfulBlockAdapter extends BaseAdapter {
	private final WonderfulBlockActivity activity;
	private final Context context;
	private final List items;

	WonderfulBlockAdapter(WonderfulBlockActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.block_item, null);
		}
		final ZhiyouBlockBean block = (ZhiyouBlockBean) items.get(position);
		BlockAdapter.fill(convertView, block);
		activity.imageLoader.displayImage(block.getAttachPath(), (ImageView) convertView.findViewById(R.id.block_avatar),
				activity.displayOptions);
		TextView join = (TextView) convertView.findViewById(R.id.block_join);
		join.setVisibility(View.VISIBLE);
		boolean joined = "1".equals(block.getIs_attentioned());
		join.setText(joined ? "已加入" : "加入");
		// A joined block's button is disabled, so each block can be joined only once from here.
		join.setEnabled(!joined);
		join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is passed so the join result can find this block in items.
				activity.startJoin((TextView) v, block.getForumId(), position);
			}
		});
		// The visible footer doubles as the in-flight guard: rebinding the last row while a page
		// is loading starts no second request.
		if (position == items.size() - 1 && !activity.reachedEnd && activity.footerView.getVisibility() != View.VISIBLE) {
			activity.footerView.setVisibility(View.VISIBLE);
			// Asks for pageNumber + 1; pageNumber advances only when the handler receives the
			// loaded page.
			activity.startLoadMore(null, activity.pageSize, activity.pageNumber + 1);
		}
		return convertView;
	}
}
