/*
 * Composes a text message to a target whose id arrives under the "targetid" extra. It sends the
 * message through a background task after checking the network and that the text is not blank.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;

public class HRSendMessageActivity extends BaseActivity implements View.OnClickListener {
	
	Context context;
	String targetId;
	private Button backButton, sendButton;
	private TextView titleView;
	private EditText messageEdit;
	
	/**
	 * A missing extra yields null rather than throwing, so the empty-string fallback covers only
	 * an intent read that throws.
	 */
	private void readTargetId() {
	    try {
	      targetId = getIntent().getStringExtra("targetid");
	    } catch (Exception ex) {
	      targetId = "";
	    }
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("");
		
		messageEdit = (EditText) findViewById(R.id.send_message_message);
		sendButton = (Button) findViewById(R.id.send_message_send_btn);
		
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
	}
	
	/**
	 * Checks run in order: no network shows a warning and stops, then whitespace-only input shows
	 * a message and stops. Only after both pass is the loading indicator shown and the task run
	 * with the trimmed text as its single argument.
	 */
	private void sendMessage() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
	      showMessage(getString(R.string.warning_no_network));
	      return;
	    }
	    
	    String message = messageEdit.getText().toString().trim();
	    if(message.equals("")) {
	    	showMessage("");
	    	return;
	    }
	    
	    showLoading("");
	    new MessageSendTask(this).execute(new String[]{messageEdit.getText().toString().trim()});
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.back_button:
	    	finish();
	    	break;
	    case R.id.send_message_send_btn:
	    	sendMessage();
	    	break;
	    default:
	    	break;
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.hr_send_message_activity);
	    
	    context = this;
	    readTargetId();
	    initViews();
	}
}
