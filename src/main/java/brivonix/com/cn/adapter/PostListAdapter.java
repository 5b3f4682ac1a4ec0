/*
 * Binds ZhiyouPostBean posts into forum_post_item rows with author, formatted last-update date,
 * content and comment count. A decorate step then handles the avatar, and subclasses may override
 * it. When an ActionListener is given, a tap on a row reports its position to it. The context and
 * list are protected so that subclasses can use them in their own decorate.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.listener.ActionListener;
import brivonix.com.cn.util.SharedImageLoader;
import brivonix.com.cn.util.TextFormatUtils;

/**
 * 社区帖子列表（ZhiyouPostBean）：头像、作者、时间、内容、回复数；有 listener 时点击一项交给它
 */
public class PostListAdapter extends BaseAdapter {
	protected final Context context;
	protected final List items;
	private final ActionListener listener;

	/**
	 * listener may be null, and this adapter then sets no click handler on its rows.
	 */
	public PostListAdapter(Context context, List items, ActionListener listener, int mode) {
		this.context = context;
		this.items = items;
		this.listener = listener;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_post_item, null);
		}
		ZhiyouPostBean post = (ZhiyouPostBean) items.get(position);
		((TextView) convertView.findViewById(R.id.post_author)).setText(post.getUsername());
		((TextView) convertView.findViewById(R.id.post_date)).setText(TextFormatUtils.formatDate(post.getLastUpdateDate()));
		((TextView) convertView.findViewById(R.id.post_content)).setText(post.getPostContent());
		((TextView) convertView.findViewById(R.id.post_reply_count)).setText(post.getCommentCount());
		// decorate runs after the text fields are set, so an override sees a fully bound row.
		decorate(convertView, post);
		// The handler is replaced on every bind, so a recycled row reports its current position
		// and not the one it was first built for.
		if (listener != null) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured at bind time and indexes items as they stand when the
					// row is tapped.
					listener.onAction(position);
				}
			});
		}
		return convertView;
	}

	/** 头像与标记图标，各列表按自己的图片加载器和图标覆盖 */
	protected void decorate(View row, ZhiyouPostBean post) {
		// By default the post's head image is loaded into post_avatar through the shared loader,
		// with the community default head drawable passed along.
		SharedImageLoader.getInstance().displayImage(post.getPersonHead(), (ImageView) row.findViewById(R.id.post_avatar),
				R.drawable.brivonix_community_head_default);
	}
}
