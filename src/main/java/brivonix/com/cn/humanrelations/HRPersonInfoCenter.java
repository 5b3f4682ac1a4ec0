/*
 * Shows a hub of six tappable sections for the user's personal info, each opening its own
 * activity, plus a back button. The person info is cached on the application object. When the
 * network is up, onResume starts a background load only if nothing is cached; when it is down,
 * onResume posts an empty message to the handler instead. onDestroy clears the cache, so the next
 * visit loads again.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.activity.BrivonixBasicInfoActivity;
import brivonix.com.cn.activity.BrivonixCareerActivity;
import brivonix.com.cn.activity.BrivonixEducationMainActivity;
import brivonix.com.cn.activity.BrivonixProjectMainActivity;
import brivonix.com.cn.activity.BrivonixSuperiorityActivity;
import brivonix.com.cn.activity.BrivonixWorkMainActivity;

public class HRPersonInfoCenter extends BaseActivity implements View.OnClickListener{
	
	private Button backButton;
	private TextView titleView;
	/**
	 * Kept from onCreate so that onResume and onDestroy can read and clear the shared person info.
	 * onResume calls it without a null check, so it depends on onCreate having run first.
	 */
	BrivonixApplication application;
	Context context;
	private TextView basicInfoView,careerView,workView,projectView,educationView,superiorityView;

	/**
	 * Created with this activity as its argument; onResume sends it message 4 when the network is
	 * unavailable.
	 */
	protected Handler handler = new PersonInfoHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.hr_person_info_center);
	    application = (BrivonixApplication) getApplication();
	    context = this;
	    initViews();
	}
	
	/**
	 * Finds the title, the back button and the six section rows, and registers this activity as
	 * the click listener for all seven, so onClick dispatches on the view id.
	 */
	public void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("");
		
		basicInfoView = (TextView) findViewById(R.id.basic_info_text);
		careerView = (TextView) findViewById(R.id.career_text);
		workView = (TextView) findViewById(R.id.work_text);
		projectView = (TextView) findViewById(R.id.project_text);
		educationView = (TextView) findViewById(R.id.education_text);
		superiorityView = (TextView) findViewById(R.id.superiority_text);
		
		backButton.setOnClickListener(this);
		basicInfoView.setOnClickListener(this);
		careerView.setOnClickListener(this);
		workView.setOnClickListener(this);
		projectView.setOnClickListener(this);
		educationView.setOnClickListener(this);
		superiorityView.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(application != null)
		application.setPersonInfo(null);
	}
	
	/**
	 * Shows the loading indicator, then starts the load thread with this activity; nothing here
	 * dismisses the indicator.
	 */
	public void loadData() {
		showLoading("");
		new PersonInfoLoadThread(this).start();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Runs on every return to the screen, not only after creation. A cache emptied by
	    // onDestroy therefore triggers a fresh load, while a populated cache is reused.
	    if(NetworkUtils.isNetworkAvailable(this)) {
	    	if(application.getPersonInfo() == null) loadData();
	    } else {
			handler.sendEmptyMessage(4);
		}
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.back_button:
	    	finish();
	    	break;
	    case R.id.basic_info_text:
	    	startActivity(new Intent(this, BrivonixBasicInfoActivity.class));
	    	break;
	    case R.id.career_text:
	    	startActivity(new Intent(this, BrivonixCareerActivity.class));
	    	break;
	    case R.id.work_text:
	    	startActivity(new Intent(this, BrivonixWorkMainActivity.class));
	    	break;
	    case R.id.project_text:
	    	startActivity(new Intent(this, BrivonixProjectMainActivity.class));
	    	break;
	    case R.id.education_text:
	    	startActivity(new Intent(this, BrivonixEducationMainActivity.class));
	    	break;
	    case R.id.superiority_text:
	    	startActivity(new Intent(this, BrivonixSuperiorityActivity.class));
	    	break;
	    default:
	    	break;
	    
	    }
	}
}
