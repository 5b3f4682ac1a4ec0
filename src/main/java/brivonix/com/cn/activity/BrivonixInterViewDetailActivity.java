/*
 * Shows one interview invitation's text as HTML paragraphs and wires the back and reply buttons to
 * their listeners. Every 求职者称谓 placeholder in the memReply extra is replaced with the value stored
 * under PrefsHelper key 9. The text is then split on CRLF, and each piece is wrapped in a
 * paragraph element, so "A", CRLF, "B" turns into two paragraphs inside the body. Without extras,
 * the content view keeps its layout text.
 */
package brivonix.com.cn.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.util.PrefsHelper;

public class BrivonixInterViewDetailActivity extends BaseActivity{

	private Button backButton;
	private TextView titleView;
	private TextView contentView;
	private Button replyButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wb_interview_detail_view);
		
		backButton = (Button) findViewById(R.id.top_bar_com_back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		
		titleView = (TextView) findViewById(R.id.top_bar_com_title);
		titleView.setText("面试详情");
		
		contentView = (TextView) findViewById(R.id.wb_interview_detail_view);	
		
		if (this.getIntent().getExtras() != null) {
			String reply = this.getIntent().getStringExtra("memReply");
			String userName = PrefsHelper.getString(this, 9);
			reply = reply.replace("求职者称谓", userName);
			
			String[] replyArray = reply.split("\r\n");
			
			String htmlString = "<html><head></head><body>";
			for (int i = 0; i < replyArray.length; i++) {
				htmlString += "<p>"+replyArray[i]+"</p>"; 
			}
			htmlString += "</body></html>";
			
			contentView.setText(Html.fromHtml(htmlString));
		}
		
		replyButton = (Button) findViewById(R.id.wb_interview_detail_reply_button);
		replyButton.setOnClickListener(new InterViewDetailReplyListener(this));
	}
}
