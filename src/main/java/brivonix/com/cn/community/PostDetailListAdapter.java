/*
 * Builds the rows of the post detail list from a list shared with the activity. The first entry is
 * the post and the rest are ZhiyouPostDetail floors. Row 0 is a fresh header that the activity
 * fills. Each floor row is inflated anew and filled from its bean. Taps on its head, reply,
 * more-replies and shield controls call back into the activity.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ZhiyouPostDetail;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.SharedImageLoader;

/**
 * 第 0 项为帖子本身，其后每项一个楼层：头像、内容、图片、前两条回复，以及回复、更多回复、屏蔽（管理者）
 */
class PostDetailListAdapter extends BaseAdapter {
	private PostDetailActivity activity;
	private Context context;
	/**
	 * Entries from index 1 on must be ZhiyouPostDetail; index 0 is never cast.
	 */
	private List postList;

	PostDetailListAdapter(PostDetailActivity activity, Context context, List postList) {
		this.activity = activity;
		this.context = context;
		this.postList = postList;
	}

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public Object getItem(int position) {
		return postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// There is no recycling: convertView is ignored and every call inflates a new row, so
		// header and floor layouts never get mixed.
		if (position == 0) {
			View header = inflater.inflate(R.layout.post_detail_header, null);
			activity.fillPostDetail(header, 0);
			return header;
		}
		final ZhiyouPostDetail floor = (ZhiyouPostDetail) postList.get(position);
		View view = inflater.inflate(R.layout.post_detail_floor, null);
		ImageView head = (ImageView) view.findViewById(R.id.floor_head);
		SharedImageLoader.getInstance().displayImage(floor.getPersonHead(), head, R.drawable.user_info_default_head);
		head.setOnClickListener(new UserHeadClickListener(activity,
				new PersonInfo(activity, floor.getPersonId(), floor.getPersonName(), floor.getPersonHead())));
		((TextView) view.findViewById(R.id.floor_name)).setText(floor.getPersonName());
		((TextView) view.findViewById(R.id.floor_time)).setText(floor.getFloor() + "楼  " + floor.getPersonTime());
		TextView content = (TextView) view.findViewById(R.id.floor_content);
		// A shielded floor shows the hidden text, skips its images and hides the shield button,
		// but its reply list is still shown.
		boolean shielded = "1".equals(floor.getIsShield());
		content.setText(shielded ? context.getString(R.string.post_hidden_by_author)
				: DisplayUtils.addLinks(DisplayUtils.toFaceSpannable(context, floor.getPersonContent(), false)));
		content.setMovementMethod(LinkMovementMethod.getInstance());
		if (!shielded) activity.addImages((LinearLayout) view.findViewById(R.id.floor_images), position, 1);
		List replies = floor.getReplyList();
		if (replies != null) activity.addReplies((LinearLayout) view.findViewById(R.id.floor_replies), floor);
		View more = view.findViewById(R.id.floor_more);
		// With three replies the button shows; with two, or a null list, it is gone.
		more.setVisibility(replies != null && replies.size() > 2 ? View.VISIBLE : View.GONE);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openMoreReplies(floor);
			}
		});
		view.findViewById(R.id.floor_reply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.replyToDetail(floor);
			}
		});
		View shield = view.findViewById(R.id.floor_shield);
		// The button is visible only when isAdmin is the string "1" and the floor is not yet
		// shielded.
		shield.setVisibility("1".equals(activity.isAdmin) && !shielded ? View.VISIBLE : View.GONE);
		shield.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pendingPosition is set before sendAction so that the later result can be matched
				// to this row.
				activity.pendingPosition = position;
				activity.sendAction(8, floor.getApplyId());
			}
		});
		return view;
	}
}
