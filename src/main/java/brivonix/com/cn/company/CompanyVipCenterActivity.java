/*
 * Shows the company's VIP services as tappable rows, with a title-bar button that opens payment
 * records. onCreate sets up the views and starts a background loader only when the network is
 * available; otherwise the progress layout is set to state 4. showRecords rebuilds the rows from a
 * list of VipRecord. It skips some service types, picks an icon by type, and attaches one listener
 * per record.
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.model.VipRecord;
import brivonix.com.cn.widget.ProgressLayout;

/**
 * 企业VIP会员中心
 */
public class CompanyVipCenterActivity extends BaseActivity implements
		View.OnClickListener {

	protected Button backButton;
	protected TextView titleText;
	protected Button paymentButton;
	protected LinearLayout recordContainer ;
	protected Context context ;
	protected ProgressLayout progressLayout ;
	/**
	 * Raw list; showRecords casts its entries to VipRecord.
	 */
	protected List records = new ArrayList() ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.company_vip_center);
		this.initViews();
		
		if(NetworkUtils.isNetworkAvailable(this)){
			this.loadRecords() ;
		}else{
			progressLayout.setProgress(4);
		}
	}

	public void initViews() {
		context = this ;
		progressLayout = (ProgressLayout) this.findViewById(R.id.progress_layout) ;
		progressLayout.setCallBack(new CompanyVipCenterCallback(this)) ;
		
		// State 0 is set before any load is started.
		progressLayout.setProgress(0); 

		this.backButton = (Button) this.findViewById(R.id.back_btn);
		this.paymentButton = (Button) this.findViewById(R.id.save_btn);
		this.paymentButton.setVisibility(View.VISIBLE);
		this.paymentButton.setText("支付记录");
		this.titleText = (TextView) this.findViewById(R.id.title);
		this.titleText.setText("企业会员中心");

		this.backButton.setOnClickListener(this);
		this.paymentButton.setOnClickListener(this);
		
		recordContainer = (LinearLayout) this.findViewById(R.id.record_containe) ;
	}

	public void setLeftDrawable(TextView textView, int resId) {
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the icon would not appear.
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 展现服务记录
	 * @param records
	 */
	protected void showRecords(List records){
		// An empty list returns before the container is cleared, so rows from an earlier call stay
		// on screen.
		if(records.size() == 0){
			return ;
		}else{
			LayoutInflater inflater = LayoutInflater.from(this) ;
			// Otherwise the old rows are removed first, so repeated calls do not stack duplicates.
			recordContainer.removeAllViews() ;
			
			for(VipRecord record:(List<VipRecord>)records){
				//这几类服务项不显示
				if(record.getServiceTypeId().equals("6") || record.getServiceTypeId().equals("20") || record.getServiceTypeId().equals("9") 
						|| record.getServiceTypeId().equals("10") || record.getServiceTypeId().equals("15") || record.getServiceTypeId().equals("16")){
					continue ;
				}
				View view = inflater.inflate(R.layout.company_vip_center_service, null) ;
				
				TextView nameView = (TextView) view.findViewById(R.id.vip_service) ;
				TextView detailView = (TextView) view.findViewById(R.id.vip_service_detail) ;
				detailView.setText("查看详情") ;
				
				//设置不同服务前面不同的图片
				if(record.getServiceTypeId().equals("3")){
					setLeftDrawable(nameView, R.drawable.eiconstyle_1) ;
				}else if(record.getServiceTypeId().equals("4")){
					setLeftDrawable(nameView, R.drawable.eiconstyle_5) ;
				}else if(record.getServiceTypeId().equals("5")){
					setLeftDrawable(nameView, R.drawable.eiconstyle_2) ;
				}
				
				nameView.setText(record.getServiceName()) ;
				
				// One listener per record serves both the whole row and its detail text, so either
				// tap acts on the same record.
				CompanyVipRecordListener recordListener = new CompanyVipRecordListener(this, record) ;
				
				view.setOnClickListener(recordListener) ;
				detailView.setOnClickListener(recordListener) ;
				
				recordContainer.addView(view) ;
			}
		}
		
	}
	/**
	 * 加载服务记录
	 */
	protected void loadRecords(){
		// Starts the loader on a new thread and returns at once; each call starts another thread.
		new Thread(new CompanyVipRecordLoader(this)).start() ;
	}
	
	/**
	 * Created during field initialisation, so it exists before onCreate starts the loader.
	 */
	Handler handler = new CompanyVipCenterHandler(this);
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.save_btn:
			Intent intent = new Intent(CompanyVipCenterActivity.this,
					EnterprisePayedActivity.class);
			startActivity(intent) ;
			break;
		default:
			break;
		}
	}

}
