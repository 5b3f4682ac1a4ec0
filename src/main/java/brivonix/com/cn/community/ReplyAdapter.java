/*
 * Renders each reply of a floor as one coloured TextView line. Names, content and time are joined
 * into a single spannable, and applyFaceSpans then runs over the whole text.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.BbsReplyList;
import brivonix.com.cn.util.DisplayUtils;

/** 楼层的回复：“甲回复乙：内容  时间”，回复楼主本人时为“甲：内容  时间” */
class ReplyAdapter extends BaseAdapter {
	private Context context;
	private List replies;

	ReplyAdapter(BBsMoreReplyActivity activity, Context context, List replies) {
		this.context = context;
		this.replies = replies;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on each call; the layout's root must be a TextView.
		TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.bub_list_item_reply, null);
		BbsReplyList reply = (BbsReplyList) replies.get(position);
		String to = reply.getReplyToName();
		// A null or empty reply-to name leaves just "from：". For example, from A to B gives
		// "A回复B：", which is five characters.
		String names = reply.getReplyFromName() + ("".equals(to) || to == null ? "" : "回复" + to) + "：";
		String time = "  " + reply.getReplyTime();
		SpannableString text = new SpannableString(names + reply.getReplyContent() + time);
		int link = context.getResources().getColor(R.color.reply_link);
		// Colours characters 0 to names.length(); with "A回复B：" that is 0 to 5.
		text.setSpan(new ForegroundColorSpan(link), 0, names.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The time is coloured by counting back from the end, so the content length never shifts
		// it. For "  10:00" that is the last 7 characters.
		text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.reply_time)),
				text.length() - time.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Face spans are applied after the colour spans, on the same spannable.
		DisplayUtils.applyFaceSpans(context, text, true);
		view.setText(text);
		return view;
	}
}
