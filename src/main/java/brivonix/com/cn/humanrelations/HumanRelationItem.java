/*
 * Builds one message row as a vertical layout of two text views. The constructor fills only the
 * texts and leaves swipeHandler and contact unset.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import brivonix.com.cn.widget.SwipeHandler;

/**
 * One message row: name and date over the message text. Its adapter wraps it in a SwipeHandler.
 */
public class HumanRelationItem extends LinearLayout
{
	public SwipeHandler swipeHandler;
	// 这一行的最近联系人（targetId、name、faceImage）
	public JSONObject contact;

	public HumanRelationItem(Context context, String name, String content, String date)
	{
		super(context);
		setOrientation(VERTICAL);
		setPadding(20, 20, 20, 20);
		TextView title = new TextView(context);
		// Name and date share the first line, separated by two spaces.
		title.setText(name + "  " + date);
		addView(title);
		TextView text = new TextView(context);
		text.setText(content);
		addView(text);
	}
}
