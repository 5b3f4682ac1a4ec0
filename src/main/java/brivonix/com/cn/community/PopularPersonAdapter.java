/*
 * Adapter over IntegralListActivity: row 0 is activity.person and row n is persons[n-1], so the
 * count is one more than the list. Row 0 uses the record's "my" fields. It falls back to a login
 * prompt with blank fields when person is null or its myRank is empty.
 */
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
		// The extra row for the user is shown even when persons is empty.
		return activity.persons.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 may return null before the first load sets person.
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
		PopularPersonInf person = (PopularPersonInf) getItem(position);
		// The defaults form the login-prompt row: blank rank, score and head, and no level icon.
		String rank = "", name = "登录后查看我的排名", head = "", integral = "", level = null;
		if (position > 0) {
			rank = person.getRowNumber();
			name = person.getNickName() + "  " + person.getRankName();
			head = person.getAttachPath();
			integral = person.getUserIntegral();
			level = person.getUserPermitLevel();
		} else if (person != null && !"".equals(person.getMyRank())) {
			rank = "我 " + person.getMyRank();
			name = person.getUserNickName() + "  发帖 " + person.getMyPostsCount() + "  回复 " + person.getMyReplyCount();
			head = person.getUserAttachPath();
			integral = person.getMyIntegral();
			level = person.getUserPermitLevel();
		}
		((TextView) convertView.findViewById(R.id.integral_rank)).setText(rank);
		((TextView) convertView.findViewById(R.id.integral_name)).setText(name);
		((TextView) convertView.findViewById(R.id.integral_score)).setText(integral);
		ImageView levelIcon = (ImageView) convertView.findViewById(R.id.integral_level);
		levelIcon.setVisibility(level == null ? View.INVISIBLE : View.VISIBLE);
		if (level != null) {
			// Levels are 1-based, so level "1" uses drawableIds[0]; the string must parse to an
			// int within the array.
			levelIcon.setImageResource(IntegralListActivity.drawableIds[Integer.parseInt(level) - 1]);
		}
		// Runs on every bind, so a recycled avatar view gets the current row's head, including the
		// empty one on the prompt row.
		activity.imageLoader.displayImage(head, (ImageView) convertView.findViewById(R.id.integral_avatar), activity.displayOptions);
		return convertView;
	}
}
