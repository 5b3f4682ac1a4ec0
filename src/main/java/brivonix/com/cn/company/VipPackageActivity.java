/*
 * Shows the VIP packages as a four-column grid of cells with a matching detail row per package,
 * and lets the user pay for the selected one. onCreate builds the views and, when online, starts
 * LoadPackagesTask; showPackages then rebuilds both layouts and highlights the first cell. The
 * grid child, the detail child and the packages entry for one package share an index, which
 * highlightSelected and the pay button depend on. The title bar's right button opens the payment
 * records, and the pay button opens PayForVipPackageActivity with the code, name and price of
 * packages.get(selectedIndex).
 */
package brivonix.com.cn.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.model.VipRecord;
import brivonix.com.cn.widget.FourColGridView;
import brivonix.com.cn.widget.ProgressLayout;

public class VipPackageActivity extends BaseActivity implements
		View.OnClickListener {

	protected Context context;
	protected ProgressLayout progressLayout;
	protected Button backButton;
	protected Button payRecordButton;
	protected TextView titleText;
	protected Button confirmButton;
	protected FourColGridView gridView;
	protected LinearLayout detailLayout;
	/**
	 * Read by highlightSelected and the pay button, while showPackages renders the list it is
	 * given, so that list must hold the same packages in the same order.
	 */
	ArrayList packages = new ArrayList();
	
	/**
	 * Any duration below 360 gives half a year, exactly 360 gives one year, and anything above,
	 * e.g. 720 or 400, gives two years.
	 */
	public String describeDuration(int duration) {
		if(duration < 360)
			return "半年";
		else if(duration == 360)
			return "一年";
		else
			return "两年";
	}
	
	/**
	 * Index into packages of the package to pay for; starts at 0, the cell showPackages highlights
	 * first.
	 */
	protected int selectedIndex = 0;
	
	public void initViews() {
		this.context = this;
		progressLayout = (ProgressLayout)this.findViewById(R.id.progress_vippackage);
		progressLayout.setCallBack(new VipProgressCallBack(this));
		progressLayout.setProgress(0);
		gridView = (FourColGridView)findViewById(R.id.packgridView);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Four equal cells after a 20 pixel allowance, e.g. a 720 pixel wide screen gives (720 -
		// 20) / 4 = 175.
		gridView.setmCellWidth((width - 20) / 4);
		detailLayout = (LinearLayout)this.findViewById(R.id.packdetailLayout);
		backButton = (Button)findViewById(R.id.back);
		payRecordButton = (Button)findViewById(R.id.btnright);
		payRecordButton.setVisibility(View.VISIBLE);
		payRecordButton.setText("支付记录");
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText("会员套餐");
		backButton.setOnClickListener(this);
		payRecordButton.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.btngoto_pay);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
	 * size first; the icon goes in the top slot.
	 */
	public void setTopIcon(TextView tv, int iconId) {
		Drawable img = context.getResources().getDrawable(iconId);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		tv.setCompoundDrawables(null, img, null, null);
	}
	
	/**
	 * The local placeholder shows at once; when online, LoadIconTask fetches the remote image for
	 * this TextView in the background.
	 */
	public void loadIcon(TextView tv, String imgUrl) {
		setTopIcon(tv, R.drawable.icon_set);
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			LoadIconTask iconTask = new LoadIconTask(this, tv);
			iconTask.execute(imgUrl);
		}
	}

	protected void showPackages(List mPackages) {
		// An empty list leaves whatever cells and detail rows were shown before.
		if (mPackages.size() == 0) {
			return;
		}
		getResources();
		LayoutInflater factory = LayoutInflater.from(this);
		gridView.removeAllViews();
		detailLayout.removeAllViews();
		int i = 0;
		for (Iterator it = mPackages.iterator(); it.hasNext(); ) {
			VipRecord packageItem = (VipRecord)it.next();
			View cellview = factory.inflate(R.layout.mypack_cell, null);
			TextView tvName = (TextView)cellview.findViewById(R.id.packname);
			TextView tvPrice = (TextView)cellview.findViewById(R.id.packprice);
			// Codes 35 and 36 get fixed cell labels and every other package shows its own name,
			// while the detail row always shows the name.
			if (packageItem.getCode().equals("35")) {
				tvName.setText("豪华一年");
			}
			else if (packageItem.getCode().equals("36")) {
				tvName.setText("豪华二年");
			}
			else {
				tvName.setText(packageItem.getName());
			}
			
			loadIcon(tvName,  "http://www.jobsite.example/m/imgs/vip/" + packageItem.getCode() + ".png");
			tvPrice.setText(packageItem.getPrice() + "元");
			PackageClickListener pcl = new PackageClickListener(this, packageItem);
			// The tag holds the package's index in mPackages, matching its grid position.
			cellview.setTag(i);
			i++;
			cellview.setOnClickListener(pcl);
			gridView.addView(cellview);
			View detailView = factory.inflate(R.layout.mypack_detail_cell, null);
			TextView tvDetailName = (TextView)detailView.findViewById(R.id.cellname);
			TextView tvDuration = (TextView)detailView.findViewById(R.id.cellvalid);
			TextView tvPositions = (TextView)detailView.findViewById(R.id.cellpositons);
			TextView tvCopies = (TextView)detailView.findViewById(R.id.cellduplicates);
			tvDetailName.setText(packageItem.getName());
			tvDuration.setText(describeDuration(packageItem.getDuration()));
			tvPositions.setText(packageItem.getSlots() + "个");
			tvCopies.setText(String.valueOf(packageItem.getCopies()) + "份");
			this.detailLayout.addView(detailView);
		}
		// Blank cells pad the last grid row to four, e.g. 6 packages add cells 6 and 7; a multiple
		// of four adds none.
		int t = mPackages.size();
		if (t % 4 != 0) {
			for (int k = t; k < (t / 4 + 1) * 4; k++) {
				View cellview = factory.inflate(R.layout.mypack_cell, null);
				cellview.setBackgroundResource(R.drawable.dashboard_cell_selector);
				TextView tvBlankName = (TextView)cellview.findViewById(R.id.packname);
				TextView tvBlankPrice = (TextView)cellview.findViewById(R.id.packprice);
				tvBlankName.setVisibility(View.GONE);
				tvBlankPrice.setVisibility(View.GONE);
				gridView.addView(cellview);
			}
		}
		this.highlightSelected(0);
	}

	/**
	 * Only the first packages.size() children are restyled, so padding cells keep their blank
	 * background; detailLayout must hold at least that many children or getChildAt returns null.
	 */
	protected void highlightSelected(int selectedItem) {
		int c = gridView.getChildCount();
		if (c > 0) {
			for (int i = 0; i < c; i++) {
				View cellView = gridView.getChildAt(i);
				if (i < packages.size()) {
					View fieldRect = detailLayout.getChildAt(i).findViewById(R.id.layout_item);
					if (i == selectedItem) {
						fieldRect.setBackgroundResource(R.drawable.progress_bg);
					} else {
						fieldRect.setBackgroundColor(Color.WHITE);
					}
				}
				if (i < packages.size()) {
					if (i == selectedItem) {
						cellView.setBackgroundResource(R.drawable.all_test_bg);
					} else {
						cellView.setBackgroundResource(R.drawable.all_test_bg0);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent i;
		switch(id) {
		case R.id.btnright:
			i = new Intent(this, EnterprisePayedRecordActivity.class);
			i.putExtra("packageId", "3");
			startActivity(i);
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.btngoto_pay:
			// With no package loaded (offline, or the load failed) there is nothing to pay for.
			if (packages.size() <= selectedIndex)
				break;
			VipRecord vr = (VipRecord) packages.get(selectedIndex);
			i = new Intent(this, PayForVipPackageActivity.class);
			i.putExtra("packageItemId", vr.getCode());
			i.putExtra("packageItemName", vr.getName());
			i.putExtra("packageItemPrice", vr.getPrice());
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packages);
		initViews();
		// Without a connection no task starts, so packages stays empty and the pay button does
		// nothing.
		if(!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);//网络无连接
		}else {
			new LoadPackagesTask(this).execute();
		}
	}
}
