/*
 * Shows the user's photo grid and uploads newly picked photos one at a time, with the grid's
 * adapter sharing the images list. Picked photos come back through onActivityResult, which appends
 * them with status "0" and, when online, switches to upload mode and calls startUpload.
 * startUpload claims the lowest-index image still at "0", marks it "2" and starts an
 * UploadImageTask for its path. When none is left, it returns to normal mode and reloads the list.
 * actionMode, which is static and so shared by every instance, drives the action button, the
 * adapter's mode and what the back key does.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.adapter.ImageGridAdapter;
import brivonix.com.cn.bean.ImageDetail;
import brivonix.com.cn.photo.tool.PhotoItem;
import brivonix.com.cn.photo.tool.PhotoSelectListener;
import brivonix.com.cn.photo.tool.PhotoSelection;
import brivonix.com.cn.widget.ProgressLayout;

// 个人风采

public class PersonalMeinActivity extends BaseActivity {

	
	private Button backButton;
	private Button actionButton;
	private TextView titleView;

	protected ProgressLayout progressLayout;
	// 1210->正常 1211->编辑 1212->上传
	static int actionMode = 1224;
	GridView imageGrid;
	ImageGridAdapter imageAdapter;
	/**
	 * Passed to the adapter in initViews, so images added here appear in the grid once the adapter
	 * is notified.
	 */
	List images = new ArrayList();// 加载的图片
	List photoPaths = new ArrayList();

	/**
	 * Written by claimPendingImage and read by startUpload to find the path to upload.
	 */
	int uploadIndex;// 正在上传的数据index

	StringBuffer editBuffer = new StringBuffer();
	StringBuffer deleteBuffer = new StringBuffer();
	StringBuffer uploadBuffer = new StringBuffer();
	int uploadCount = 0;
	
	
	final Handler uiHandler = new PersonalHandler(this);

	
	// 初始化控件
	private void initViews() {
		backButton = (Button) findViewById(R.id.Button_Back);
		actionButton = (Button) findViewById(R.id.ActionButton);
		titleView = (TextView) findViewById(R.id.TextView_title);
		progressLayout = (ProgressLayout) findViewById(R.id.ProgressLayout);
		// Progress starts at 0 here; onCreate moves it to 4 instead of loading when there is no
		// network.
		progressLayout.setCallBack(new ProgressCallback(this));
		progressLayout.setProgress(0);

		imageGrid = (GridView) findViewById(R.id.GridView_Images);
		imageAdapter = new ImageGridAdapter(activity, images, photoCallback,photoPaths);
		imageGrid.setAdapter(imageAdapter);

		backButton.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);

		titleView.setText("个人风采");
		// actionMode starts at 1224, which updateButtonState ignores, so normal mode must be set
		// here before the button is first updated.
		actionMode = 1210;

	}
	
	
	/**
	 * Any mode other than the three below leaves the button as it was.
	 */
	final void updateButtonState() {
		switch (actionMode) {
		case 1210: // 普通模式
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("编辑");
			break;
		case 1211: // 编辑
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("删除");
			break;
		case 1212: // 上传
			actionButton.setVisibility(View.GONE);
			actionButton.setText("上传中");
			break;

		}

	}
	
	
	
	final void bindAdapterCallback() {
		imageAdapter.setImageChangeCallback(new ImageChangeCallback(this));
	}
	
	
	
	// 图片上传流程
	final void startUpload() {
		// 查找第一个未上传的图片
		boolean foundImage = claimPendingImage();

		// 全找完了，没有要上传的数据,恢复主界面状态
		if (foundImage == false) {
			// 把编辑模式改为未编辑状态 设置为普通模式
			actionMode = 1210;
			// No image is still at "0": leave upload mode, reload the list and clear the
			// application's edit data.
			imageAdapter.setMode(1210);
			updateButtonState();
			new LoadImagesTask(this).execute();
			BrivonixApplication.getInstance().setEditData(null);
		}
		// 找到有要上传的图片，开始上传
		else {
			// Network is checked again for each image; going offline part way through sends every
			// image not at "1" or "4" to "3" and stops the sequence.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				new UploadImageTask(this).execute(new String[] { ((ImageDetail) images
						.get(uploadIndex)).getPhotoDir() });
			} else {
				showToast(getString(R.string.msg_network_unavailable));
				resetUploadStates();
			}
		}
	}
	
	
	// 找到第一个未上传("0")的图片，标记为正在上传("2")
	private boolean claimPendingImage() {
		// Only the first match is claimed: with statuses ["1","0","0"], index 1 becomes "2",
		// uploadIndex becomes 1 and index 2 waits for a later call.
		boolean found = false;
		for (int i = 0; i < images.size(); i++) {
			if (((ImageDetail) images.get(i)).getIsupload().equals("0")) {
				((ImageDetail) images.get(i)).setIsupload("2");
				uploadIndex = i;
				found = true;

				break;
			}

		}

		return found;
	}

	
	// 判断是否有需要上传的图片
	final boolean hasUnfinishedImages() {
		// Any status other than "1" or "4" counts as unfinished, including "0", "2" and "3".
		boolean found = false;
		for (int i = 0; i < images.size(); i++) {
			ImageDetail detail = (ImageDetail) images.get(i);
			if (!detail.getIsupload().equals("4")
					&& !detail.getIsupload().equals("1")) {
				found = true;
				break;
			}

		}
		return found;
	}
	
	
	public void resetUploadStates() {
		// Images at "0" and "2" become "3", so claimPendingImage will not pick them again until
		// their status changes.
		for (int i = 0; i < images.size(); i++) {
			ImageDetail detail = (ImageDetail) images.get(i);
			if (!detail.getIsupload().equals("4")
					&& !detail.getIsupload().equals("1")) {

				detail.setIsupload("3");
				imageAdapter.notifyDataSetChanged();
			}

		}
		
		actionMode = 1210;
		imageAdapter.setMode(1210);
		updateButtonState();
		imageAdapter.notifyDataSetChanged();
	}

	
	PhotoSelectListener photoCallback = new PhotoSelectCallback(this);

	View.OnClickListener clickListener = new PersonalClickListener(this);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result except cancel is handled; only request 1208 carries selected photos.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 1208:

				if (PhotoSelection.selectedPhotos.size() > 0) {
					for (int i = 0; i < PhotoSelection.selectedPhotos.size(); i++) {
						ImageDetail iDetail = new ImageDetail();

						iDetail.setPhotoDir(((PhotoItem) PhotoSelection.selectedPhotos
								.get(i)).imagePath);
						iDetail.setIsupload("0");
						images.add(iDetail);
						

					}

				}
				
				// Even when nothing was selected, an online result still enters upload mode;
				// startUpload then finds nothing at "0" and returns to normal mode.
				if (NetworkUtils.isNetworkAvailable(activity)) {
					actionMode = 1212;
					imageAdapter.setMode(1212);
					updateButtonState();
					startUpload();
				} else {
					showToast(getString(R.string.msg_network_unavailable));
					resetUploadStates();
				}
				
				// The selection is static and would otherwise be added again on the next result.
				PhotoSelection.selectedPhotos.clear();
				
				uiHandler.sendEmptyMessage(1);
				
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoedit);
		initViews();

		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setProgress(4);
		} else {
			new LoadImagesTask(this).execute();
		}

	}
	
	
	// 返回键重写，判断编辑状态
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key super.onKeyDown is not called, so the mode alone decides: leave in
		// normal mode, drop back from edit mode, refuse while uploading.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (actionMode == 1210) // 未进行编辑
				finish();
			else if (actionMode == 1211) { // 已选择图片，但未进行删除操作
				actionMode = 1210;
				updateButtonState();
				imageAdapter.setMode(1210);
				imageAdapter.notifyDataSetChanged();
			} else if (actionMode == 1212)
				showToast("图片正在上传,请勿退出");
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}


}
