/*
 * Builds and sends an interview invitation to a job seeker. The seeker's name, e-mail, salutation
 * and resume ID arrive as intent extras, invitation data loads on a background thread, and the
 * invitation text is composed into an editable field. Clicks open picker dialogs for the position
 * list or the interview date and time, or start the send thread. Each background thread reports
 * back through a handler object. A progress message is shown before the load and send threads
 * start. Sending starts only once jobPosition holds a value.
 */
package brivonix.com.cn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.picker.DatePicker;
import brivonix.com.cn.picker.NumberPicker;
import brivonix.com.cn.picker.TimePicker;
import brivonix.com.cn.util.OptionPickerDialog;

public class InviteInterviewActivity extends BaseActivity implements View.OnClickListener {
	
	TextView dateText, positionText;
	String jobPosition, interviewAddress, contactPhone, contactPerson;
	String resumeId;
	String[] hourOptions, minuteOptions;
	/**
	 * Starts empty rather than null, so a message built before a date is picked shows a blank time
	 * instead of the text null.
	 */
	String interviewDate = "";
	/**
	 * Empty for the same reason as interviewDate, so the position slot in the message is blank
	 * until a position is chosen.
	 */
	String positionName = "";  
	DatePicker datePicker;
	TimePicker timePicker;
	NumberPicker numberPicker;
	/**
	 * Replaced by a new instance on each picker-row click, so it always refers to the most
	 * recently opened dialog.
	 */
	OptionPickerDialog dialog;
	Button confirmButton;
	
	String companyName; //公司名称
	String resId;  //简历ID
	String userName; //求职者姓名
	String userEmail; //求职者邮箱
	private String sex; //求职者称呼（先生、女士）
	
	EditText messageEdit;
	private TextView titleText;
	private Button backButton;
	private View numberRow;
	private View dateRow;
	private Button sendButton;	
	
	public void initViews(){
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("邀请面试");
		messageEdit = (EditText)findViewById(R.id.et_interview_msg);
		dateText = (TextView) findViewById(R.id.tv_intv_pick_date);
		positionText = (TextView) findViewById(R.id.tv_apply_job_position);
		dateRow = findViewById(R.id.ly_invite_time);
		dateRow.setOnClickListener(this);
		numberRow = findViewById(R.id.ly_invite_number);
		numberRow.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btn_send_invite);
		sendButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_interview);
		// Extras are read before the views are set up and before loading starts, so the seeker's
		// name and salutation are in place for any message built later.
		readIntentExtras();
		initViews();
		loadInviteData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.btn_send_invite:
			// Without a chosen position nothing is sent, and the user only sees a prompt.
			if (jobPosition!= null){
				sendInvite();
			}else {
				showMessage("请选择招聘职位");
			}			
			break;
		case R.id.ly_invite_number:
			// The dialog ignores back but closes on a tap outside; the position list is requested
			// only after the picker view has been looked up in it.
			dialog = new OptionPickerDialog(this, R.style.transparent_dialog, R.layout.layout_date_numberpicker);
			dialog.setAnimationStyle(R.style.dialog_animation);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			numberPicker = (NumberPicker)dialog.getContentView().findViewById(R.id.intv_date_number_picker);
			startInviteTask(new PositionListHandler(this));
			break;
			
		case R.id.ly_invite_time:
			dialog = new OptionPickerDialog(this, R.style.transparent_dialog,R.layout.layout_date_picker);
			dialog.setAnimationStyle(R.style.dialog_animation);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			// The pickers and the confirm button are looked up in the dialog's own content view,
			// not the activity layout, so they exist only after show.
			datePicker = (DatePicker)dialog.getContentView().findViewById(R.id.intv_date_picker);
			timePicker = (TimePicker)dialog.getContentView().findViewById(R.id.intv_time_picker);
			confirmButton = (Button) dialog.getContentView().findViewById(R.id.btn_intv_time_confirm);
			confirmButton.setOnClickListener(new InterviewTimeConfirmListener(this));
			break;
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}		
	}

	// 在后台线程中请求数据，结果交给handler处理
	public void startInviteTask(Handler handler) {			
		// Returns at once; the result reaches the caller only through the given handler.
		Thread getDataThread = new PositionLoadThread(this,handler);
		getDataThread.start();	
	}
	    
	// 设置邀请公告
	public void showInviteMessage(InviteInfo info) {
		// A null result leaves the current text untouched; this version leaves the interview time
		// line empty and names no position.
		if (info != null) {
			String toSent = userName + this.sex + "："+"\r\n" + "您好，  我们（"+info.companyName+"）已经收到您通过" + "jobhub.example"
					+"("+ "jobhub人才网"+")" + "发来的应聘资料，感谢应聘本公司职位。" + "\r\n\r\n"
					+"认真阅读及评估您的简历后，我们认为您符合本公司基本条件要求。为进一步增加双方间的了解，希望您能够前往本公司面试。"+"\r\n\r\n"				
					+ "面试时请带上你的毕业证书、身份证、职称证书、获奖证书及作品等资料。"+"\r\n"
					+ "面试时间："+"\r\n"
					+ "面试地址："+info.address+"\r\n"
					+ "如有任何问题，您可以致电本公司"+info.contactPerson+"查询。"+"电话："+info.phone+"\r\n"
					+ "谢谢！";
			messageEdit.setText(toSent);
		}
	}
	
	// 读取传入参数
	public void readIntentExtras() {
		try {
			// getStringExtra gives null for a missing extra, and string concatenation then renders
			// it as the text null in the composed message.
			resId = getIntent().getStringExtra("resId");
			userName = getIntent().getStringExtra("userName");
			userEmail = getIntent().getStringExtra("userEmail");
			sex = getIntent().getStringExtra("sex");
		}catch (Exception e) { e.printStackTrace(); }
	}
	
	// 生成邀请面试文本框
	public void buildInviteMessage() {
		// Rebuilds the whole text from the current fields, so calling it after a new date or
		// position is chosen discards any edits the user made in the field.
		String message = userName + this.sex + "："+"\r\n" + "您好，  我们（"+companyName+"）已经收到您通过" + "jobhub.example"
				+"("+ "jobhub人才网"+")" + "发来的应聘资料，感谢应聘本公司"+positionName+"职位。" + "\r\n\r\n"
				+"认真阅读及评估您的简历后，我们认为您符合本公司基本条件要求。为进一步增加双方间的了解，希望您能够前往本公司面试。" + "\r\n\r\n"				
				+ "面试时请带上你的毕业证书、身份证、职称证书、获奖证书及作品等资料。"+"\r\n"
				+ "面试时间："+interviewDate+"  "+"\r\n"
				+ "面试地址："+interviewAddress+"\r\n"
				+ "如有任何问题，您可以致电本公司"+contactPerson+"查询。"+"电话："+contactPhone+"\r\n"
				+ "谢谢！";			
		messageEdit.setText(message);
	}	
	
	// 载入邀请数据
	public void loadInviteData(){
		showProgress("载入中...");
		Thread loadInfoThread = new InviteInfoLoadThread(this);
		loadInfoThread.start();		
	}
	
	// 发送邀请面试
	public void sendInvite() {
		showProgress("发送中...");
		Thread sendThread = new SendInviteThread(this);
		sendThread.start();		
	}
	 
	/**
	 * Created together with the activity instance, before onCreate runs.
	 */
	Handler handler = new InviteHandler(this);
}
