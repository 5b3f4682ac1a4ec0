/*
 * Binds HotEntity rows into a layout chosen by the caller: user name, content, creation date, and
 * one summary line of reply, like and dislike counts. That layout must contain all four text views
 * the binding looks up.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.entity.HotEntity;

public class HotAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private int layout;

	public HotAdapter(Context context, List items, int layout) {
		this.context = context;
		this.items = items;
		this.layout = layout;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The layout is inflated without a parent, so layout parameters on its root are not
			// applied. A recycled row has all four fields rewritten below.
			view = LayoutInflater.from(context).inflate(layout, null);
		}
		// Every element must be a HotEntity or the cast throws. With 3 replies, 10 likes and 1
		// dislike, the count line reads "回复 3  赞 10  踩 1".
		HotEntity hot = (HotEntity) items.get(position);
		((TextView) view.findViewById(R.id.hot_item_username)).setText(hot.getUserName());
		((TextView) view.findViewById(R.id.hot_item_content)).setText(hot.getHotContent());
		((TextView) view.findViewById(R.id.hot_item_create_date)).setText(hot.getCreateDate());
		((TextView) view.findViewById(R.id.reply_count)).setText("回复 " + hot.getReplyCount() + "  赞 "
				+ hot.getLikeCount() + "  踩 " + hot.getDislikeCount());
		return view;
	}
}
