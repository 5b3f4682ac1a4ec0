/*
 * Screen for choosing one of three visibility levels and saving it: public ("0"), hidden ("1"), or
 * partial ("2"), which also needs a blocking keyword. onCreate builds the views and then calls
 * loadSettings, which shows a loading indicator and starts LoadSettingsThread. The save button
 * runs submitSettings, which starts SubmitSettingsThread. Row clicks keep the three check boxes
 * mutually exclusive and update package-visible fields. Those fields, and the handler, are shared
 * with the helper classes that receive this activity.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import brivonix.com.cn.R;

public class PrivarySettingActivity extends BaseActivity implements View.OnClickListener{
	private Button backButton,hiddenButton;
	private TextView titleView;	
	private View publicRow, hiddenRow, partialRow;
	CheckBox publicCheck, hiddenCheck, partialCheck;
	EditText keywordEdit;
	private Button saveButton;
	
	Context context;
	
	private void initViews() {	
		context = this;
		backButton = (Button) findViewById(R.id.btn_left);	
		hiddenButton = (Button) findViewById(R.id.btn_right);
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("保密设置");
		
		publicCheck = (CheckBox) findViewById(R.id.checkbox_order_public);
		hiddenCheck = (CheckBox) findViewById(R.id.checkbox_order_hide);
		partialCheck = (CheckBox) findViewById(R.id.checkbox_order_private);
		
		publicCheck.setOnCheckedChangeListener(new PublicOptionListener(this));
		hiddenCheck.setOnCheckedChangeListener(new HiddenOptionListener(this));
		partialCheck.setOnCheckedChangeListener(new PartialOptionListener(this));
		
		publicRow = findViewById(R.id.rl_simplelayout_set_public);
		publicRow.setOnClickListener(this);
		hiddenRow = findViewById(R.id.rl_simplelayout_set_hide);
		hiddenRow.setOnClickListener(this);
		partialRow = findViewById(R.id.rl_simplelayout_set_private);
		partialRow.setOnClickListener(this);
		
		keywordEdit = (EditText) findViewById(R.id.et_overall_private_company);
		saveButton = (Button) findViewById(R.id.btn_private_save);
		saveButton.setOnClickListener(this);

	}
	
	/**
	 * onClick sets these three together: index 0, 1 and 2 go with code "0", "1" and "2" and the
	 * matching label.
	 */
	int visibilityIndex = 0;
	String visibility = "1";
	String visibilityLabel = "";
	String keywordFlag = "false";
	int defaultLevel = 1;
	String keyword = "";
	
	/**
	 * Only partial visibility reads the keyword box. If the box is empty, an error is shown and
	 * the method returns before the loading indicator, so no thread starts. For other levels the
	 * keyword keeps its earlier value.
	 */
	private void submitSettings(){
		// Partial visibility needs a blocking keyword
		if(visibility.equals("2")){
			if(keywordEdit.getText().toString().equals("")){
				keywordEdit.setError("请输入屏蔽关键字");
				return;
			}
			
			keyword = keywordEdit.getText().toString();
		}
		showLoading("提交中..");
		new SubmitSettingsThread(this).start();
	}
	
	public void loadSettings(){
		showLoading("加载中..");
		new LoadSettingsThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_left:
				finish();
				break;			
			case R.id.rl_simplelayout_set_public:
				publicCheck.setChecked(true);
				hiddenCheck.setChecked(false);
				partialCheck.setChecked(false);
				visibilityIndex = 0;
				visibility = "0";
				visibilityLabel = "完全公开";
				break;		
			case R.id.rl_simplelayout_set_hide:
				publicCheck.setChecked(false);
				hiddenCheck.setChecked(true);
				partialCheck.setChecked(false);
				visibilityIndex = 1;
				visibility = "1";
				visibilityLabel = "隐藏";
				break;	
			case R.id.rl_simplelayout_set_private:
				publicCheck.setChecked(false);
				hiddenCheck.setChecked(false);
				partialCheck.setChecked(true);
				visibilityIndex = 2;
				visibility = "2";
				visibilityLabel = "部分公开";
				break;	
			case R.id.btn_private_save:
				submitSettings();
				break;
		}
	}
	
	/**
	 * Created during field initialisation, so it already exists when onCreate starts the loading
	 * thread.
	 */
	protected Handler settingsHandler = new SettingsHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_simplelayout_set);
		initViews();
		
		this.loadSettings();
	}
}
