/*
 * Lists the user's conversations in a list whose rows can be swiped open to reveal a delete
 * button. Rows load through a background task started from initViews. onSwipeChanged closes the
 * previously opened row when another row changes, and while a row is open a tap only closes it
 * instead of opening the conversation. Deleting removes the row at once, then passes the contact's
 * target id to a delete task.
 */
package brivonix.com.cn.humanrelations;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.widget.OnSwipeListener;
import brivonix.com.cn.widget.SwipeHandler;
import brivonix.com.cn.widget.SwipeListView;

public class HRMyMessageActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		OnSwipeListener {
	private Button backButton;
	private TextView titleView;
	private SwipeListView listView;
	MyMessageAdapter adapter;
	List messages = new ArrayList();
	/**
	 * Static, so the value is shared by every instance of this activity and outlives any one of
	 * them.
	 */
	public static boolean swipeOpen = false;
	private SwipeHandler openedItem;

	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.BackButton);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.TextView01);
		this.titleView.setText("我的消息列表");

		this.listView = (SwipeListView) this.findViewById(R.id.messageList);
		this.adapter = new MyMessageAdapter(this);
		this.listView.setAdapter(this.adapter);

		this.listView.setOnItemClickListener(this);
		new MyMessageLoadTask(this).execute();
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.buttonDelete) {
			// The clicked view is the delete button inside a row; the list maps it back to that
			// row's position.
			final int position = this.listView.getPositionForView(v);
			if (position != AbsListView.INVALID_POSITION) {
				// The row leaves the local list before the server call, so the screen updates
				// without waiting for the task.
				final JSONObject contact = ((HumanRelationItem) this.messages.remove(position)).contact;
				this.adapter.notifyDataSetChanged();
				new DeleteMessageTask(this).execute(contact.optString("targetId"));
			}
		} else if (v.getId() == R.id.BackButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brivonix_my_message);
		this.initViews();
	}

	// Closes the previously opened item; state 2 marks the given item as opened
	@Override
	public void onSwipeChanged(final View swipeView, final int state) {
		// Cleared on every change and set again only for state 2, so any other state leaves no row
		// marked open.
		HRMyMessageActivity.swipeOpen = false;
		if (this.openedItem != null) {
			if (this.openedItem != swipeView) {
				this.openedItem.close();
			}
		}

		if (state == 2) {

			this.openedItem = (SwipeHandler) swipeView;
			HRMyMessageActivity.swipeOpen = true;
		}

	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		// While a row is open, a tap only closes it. openedItem is kept, and swipeOpen changes
		// only in onSwipeChanged.
		if (!HRMyMessageActivity.swipeOpen) {
			// The detail intent is built from the tapped row's contact object.
			this.startActivity(MessageListItemClickListener.detail(this, ((HumanRelationItem) this.messages.get(position)).contact));
		} else {
			if (this.openedItem != null) {
				this.openedItem.close();
			}
		}

	}

}
