/*
 * Lays out a chat thread of JSONObject messages. A message whose fromId equals the signed-in
 * user's id is right-aligned with no avatar. Any other message is left-aligned and shows the
 * single faceImage supplied for the conversation. The user id is read once at construction, and so
 * is the bundled bitmap handed to the image loader.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.util.PlaceholderImageLoader;

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List messages;
	private String faceImage;
	private String userId;
	private PlaceholderImageLoader imageLoader;

	public MessageAdapter(Context context, List messages, String faceImage) {
		this.context = context;
		this.messages = messages;
		this.faceImage = faceImage;
		// The id is read once, so a later session change does not reach this adapter. getUserId
		// must not return null, or the comparison in getView throws.
		userId = UserSession.getInstance(context).getUserId();
		// The drawable is decoded once and passed to the loader, which this adapter then uses for
		// every row.
		imageLoader = new PlaceholderImageLoader(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_alarmtime));
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.hr_message_item, null);
		}
		JSONObject message = (JSONObject) messages.get(position);
		// optString returns an empty string when fromId is missing, so such a message is shown as
		// coming from the other side.
		boolean mine = userId.equals(message.optString("fromId"));
		TextView timeView = (TextView) view.findViewById(R.id.countView);
		timeView.setText(message.optString("createDate"));
		// Each message carries its own showTime flag. A missing flag reads as false and hides the
		// time.
		timeView.setVisibility(message.optBoolean("showTime") ? View.VISIBLE : View.GONE);
		ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
		// Visibility is set on every bind because a recycled row may have shown a message from the
		// other side.
		avatar.setVisibility(mine ? View.GONE : View.VISIBLE);
		if (!mine) {
			imageLoader.displayImage(faceImage, avatar);
		}
		TextView contentView = (TextView) view.findViewById(R.id.infoView);
		// Gravity is also reset on every bind, for the same reason as the avatar: left for the
		// other side, right for the user.
		contentView.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		contentView.setText(message.optString("content"));
		return view;
	}
}
