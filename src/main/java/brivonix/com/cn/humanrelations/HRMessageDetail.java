/*
 * Shows a conversation with one contact and lets the user send text to it. initData reads the
 * contact's picture, name and id from the intent and binds a MessageAdapter over the messages
 * list. onCreate then shows a loading view and starts a background thread for page 1. A handler
 * and a scroll listener are built with this activity, and the fields they can reach, such as
 * pageIndex, loading and messages, are package-visible. shouldShowTime keeps the last stamp it
 * showed, so a row gets a time label only after a gap of more than three minutes.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.adapter.MessageAdapter;
import brivonix.com.cn.util.Logger;

public class HRMessageDetail extends BaseActivity implements OnClickListener {
	ListView messageList;
	View loadingView;
	private Button backButton, sendButton;
	MessageAdapter messageAdapter;
	Context context;
	private TextView titleView;
	private String faceImage;
	String friendName;
	String targetId;
	EditText messageInput;
	int loadCount;
	int pageSize = 4;
	/**
	 * The same list object is handed to MessageAdapter, so changes to it appear once the adapter
	 * is notified.
	 */
	List messages = new ArrayList();

	private void initViews() {
		this.messageList = (ListView) this.findViewById(R.id.MessageList);
		this.backButton = (Button) this.findViewById(R.id.BackButton);
		this.backButton.setOnClickListener(this);
		this.loadingView = this.findViewById(R.id.loadingView);
		this.titleView = (TextView) this.findViewById(R.id.TextView01);
		this.sendButton = (Button) this.findViewById(R.id.sendButton);
		this.sendButton.setOnClickListener(this);

		this.messageInput = (EditText) this.findViewById(R.id.messageInput);
	}

	private void initData() {
		this.faceImage = this.getIntent().getStringExtra("faceimg");
		this.friendName = this.getIntent().getStringExtra("name");
		this.targetId = this.getIntent().getStringExtra("targetid");
		this.titleView.setText(this.friendName);
		this.messageAdapter = new MessageAdapter(this, this.messages, this.faceImage);
		this.messageList.setAdapter(this.messageAdapter);

		this.messageList.setOnScrollListener(new MessageDetailScrollListener(this));
	}

	private void sendMessage() {
		// Trimmed first, so input of only spaces counts as empty and is refused with a toast
		// instead of being sent.
		final String text = this.messageInput.getText().toString().trim();
		if (text.equals("")) {
			this.showToast("发送消息不能为空！");
		} else {
			new SendMessageTask(HRMessageDetail.this).execute(text);
		}

	}

	/**
	 * Uses the same pattern that toEpochSeconds parses, so its output can be passed back into
	 * shouldShowTime.
	 */
	public String currentTime() {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	int pageIndex = 1;
	boolean loading = false;
	Handler handler = new MessageDetailHandler(this);

	public void showLoading(final int pageIndex) {
		this.loadingView.setVisibility(View.VISIBLE);
		new LoadMessagesThread(this, pageIndex).start();
	}

	/**
	 * Time of the last stamp that was shown; it is null until shouldShowTime first returns true.
	 */
	String lastMessageTime;

	// A time stamp is shown when more than 180 seconds passed since the last shown one
	public boolean shouldShowTime(final String messageTime) {
		boolean show = false;
		// Example: with the last shown stamp at 10:00:00 on the same day, a message at 10:02:00
		// gives 120 s, so no label, and the reference stays 10:00:00. One at 10:03:01 gives 181 s,
		// shows a label and becomes the new reference. Math.abs makes older messages count the
		// same way.
		if (this.lastMessageTime == null) {
			show = true;
		} else {
			final long deltaTime = this.toEpochSeconds(messageTime)
					- this.toEpochSeconds(this.lastMessageTime);
			if (Math.abs(deltaTime) > 180) {
				show = true;
			} else {
				show = false;
			}
		}

		if (show) {
			this.lastMessageTime = messageTime;
		}
		return show;
	}

	public long toEpochSeconds(final String formatedTime) {
		// Parses in the device's default time zone. shouldShowTime only takes the difference of
		// two results, so the zone cancels out there.
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(df.parse(formatedTime));
		} catch (final ParseException e) {
			Logger.e("消息界面==>>", "时间格式不正确！");
			// Returning 0 means a bad stamp compared with a good one gives a huge gap and a label,
			// while two bad stamps give 0 and no label.
			return 0;
		}
		return calendar.getTimeInMillis() / 1000;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.BackButton:
			this.finish();
			break;
		case R.id.sendButton:
			this.sendMessage();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brivonix_message_detail);
		this.context = this;
		// initData needs the views that initViews finds, and the first page is requested only
		// after the adapter is bound.
		this.initViews();
		this.initData();
		this.showLoading(this.pageIndex);
	}

}
