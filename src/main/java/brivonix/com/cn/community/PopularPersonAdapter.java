package brivonix.com.cn.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.PopularPersonInf;

/**
 * 积分榜：第一行是自己（未登录时提示登录），其后按名次排列
 */
class PopularPersonAdapter extends BaseAdapter {
	private final IntegralListActivity activity;

	PopularPersonAdapter(IntegralListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.persons.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? activity.person : activity.persons.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.integral_item, null);
		}
		PopularPersonInf p = (PopularPersonInf) getItem(position);
		String rank = "", name = "登录后查看我的排名", head = "", integral = "", level = null;
		if (position > 0) {
			rank = p.getRowNumber();
			name = p.getNickName() + "  " + p.getRankName();
			head = p.getAttachPath();
			integral = p.getUserIntegral();
			level = p.getUserPermitLevel();
		} else if (p != null && !"".equals(p.getMyRank())) {
			rank = "我 " + p.getMyRank();
			name = p.getUserNickName() + "  发帖 " + p.getMyPostsCount() + "  回复 " + p.getMyReplyCount();
			head = p.getUserAttachPath();
			integral = p.getMyIntegral();
			level = p.getUserPermitLevel();
		}
		((TextView) convertView.findViewById(R.id.integral_rank)).setText(rank);
		((TextView) convertView.findViewById(R.id.integral_name)).setText(name);
		((TextView) convertView.findViewById(R.id.integral_score)).setText(integral);
		ImageView levelIcon = (ImageView) convertView.findViewById(R.id.integral_level);
		levelIcon.setVisibility(level == null ? View.INVISIBLE : View.VISIBLE);
		if (level != null) {
			levelIcon.setImageResource(IntegralListActivity.drawableIds[Integer.parseInt(level) - 1]);
		}
		activity.imageLoader.displayImage(head, (ImageView) convertView.findViewById(R.id.integral_avatar), activity.displayOptions);
		return convertView;
	}
}
