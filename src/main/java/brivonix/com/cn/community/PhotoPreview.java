/*
 * Shows a swipeable preview of the image paths passed in the intent, opening at the given
 * position. Each page takes its bitmap from the application's image cache when possible, and
 * otherwise ImageLoader fetches it while the page's progress bar shows. The intent's type decides
 * the buttons: type 0 shows save, type 1 shows delete and type 2 shows neither. Delete removes the
 * current path and adds its index to a comma-separated record. That record is returned as the
 * posStr result when the screen is closed with back or after the last photo is deleted.
 */
package brivonix.com.cn.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.ImageSaveUtil;

public class PhotoPreview extends Activity implements View.OnClickListener {
	private ViewPager viewPager;
	Button backButton;
	Button deleteButton;
	TextView counterView; 
	private PhotoPagerAdapter pagerAdapter;
	private List pathList;
	int type;
	private Button saveButton;
	private int position;
	ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Each index is recorded relative to the list at the time of that delete. Example: deleting
	 * index 1 twice from [a, b, c] records "1,1", removing b and then c.
	 */
	private String removedPositions = "";
	
	private void initViews() {
		initImageLoader();
		viewPager = (ViewPager) findViewById(R.id.photo_preview_pager);
		counterView = (TextView) findViewById(R.id.photo_counter_txt);
		backButton = (Button) findViewById(R.id.common_btn_back);
		deleteButton = (Button) findViewById(R.id.photo_preview_delete);
		saveButton = (Button)findViewById(R.id.photo_preview_save);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// If reading the intent throws, the fields keep whatever was set before the failure. A
		// missing type reads as -1 and a missing position as 0.
		try
		{
			type = getIntent().getIntExtra("type", -1);
			position = getIntent().getIntExtra("pos", 0);
			pathList = getIntent().getStringArrayListExtra("pathList");
			if (getIntent().getIntExtra("flag", 0) != 0)
				deleteButton.setVisibility(View.GONE); 
		}
		catch (Exception e) {
		}
		// With no paths there is no adapter and updateButtons is not called, so the buttons keep
		// their layout defaults.
		if ((pathList != null) && (pathList.size() >= 1)) {
			pagerAdapter = new PhotoPagerAdapter(this, this, viewPager, pathList);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(position);
			updateButtons(type);
		}
	}
	
	private void updateButtons(int type) {
    switch (type)
    {
    case 0: 
      saveButton.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.GONE);
      // The counter is 1-based: position 0 of 5 paths shows "1 / 5".
      counterView.setText(position + 1 + " / " + pathList.size());
      break;
    case 1: 
      saveButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.VISIBLE);
      counterView.setText(position + 1 + " / " + pathList.size());
      break;
    case 2: 
      saveButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.GONE);
      counterView.setText(position + 1 + " / " + pathList.size());
    // Any other type, including the -1 used when the extra is missing, leaves the buttons and
    // counter unchanged.
    default:
      break;
    }
  }
  
	final void loadImage(String path, ImageView imgPhoto,ProgressBar progressBar) {
	    Bitmap bm = null;
	    try
	    {
	      bm = BrivonixApplication.getImageCache().getBitmap(path);
	    }
	    catch (Exception e) {}
	    try
	    {
	      // A recycled bitmap cannot be drawn, so only a live cached bitmap is used. Anything else
	      // goes through ImageLoader.
	      if ((bm != null) && (!bm.isRecycled())) {
	        imgPhoto.setImageBitmap(bm);
	      }
			else{
				//load and show image
				imageLoader.displayImage(path, imgPhoto, displayOptions, new PhotoLoadingListener(this,progressBar),new PhotoProgressListener(this));
			}
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
  }
  
  private void initImageLoader()
  {
    this.imageLoader = ImageLoader.getInstance();
    this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    this.displayOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.photo_preview_default)
    .showImageForEmptyUri(R.drawable.photo_preview_default)
    .showImageOnFail(R.drawable.photo_preview_default)
    .build();
  }
  
	private void saveImage() {
		Bitmap bm = null;
		try
		{
			// Saving only reads the application cache, so an image that is not cached there gives
			// the failure toast.
			bm = BrivonixApplication.getImageCache().getBitmap((String)
					pathList.get(viewPager.getCurrentItem()));
		}
		catch (Exception e) {}
		if (bm == null) {
			DisplayUtils.showToast(this, getString(R.string.photo_save_failed));
			return;
		}
		boolean result = false;
		String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
		// The file name comes from the bitmap object's hashCode, so saving the same cached bitmap
		// again finds the existing file and reports success.
		String name = bm.hashCode() + ".jpg";
		if (!new File(path + name).exists())
			result = ImageSaveUtil.saveBitmap(this, bm, path, name);
		else {
			result = true;
		}
		if (result)
			DisplayUtils.showToast(this, getString(R.string.photo_saved_to) + "/DCIM/Camera/" + getString(R.string.photo_saved_dir));
		else
			DisplayUtils.showToast(this, getString(R.string.photo_save_failed));
	}
  
	private void deleteImage() {
		// With no photo there is nothing to delete, no index to record and no count to show.
		if (pathList == null || pathList.isEmpty()) return;
		int count = pathList.size();
		int index = viewPager.getCurrentItem();
		if ("".equals(removedPositions)) {
			removedPositions = removedPositions + index;
		} else
			removedPositions = (removedPositions + "," + index);
		try {
	        pathList.remove(index);
	        // Setting the adapter again makes the pager rebuild its pages from the shortened list.
	        viewPager.setAdapter(pagerAdapter);
		} catch (Exception e) {
		}
		counterView.setText(viewPager.getCurrentItem() + 1 + " / " + (count - 1));
		// count was taken before the removal, so 1 means the last photo is now gone. The record is
		// returned and the screen closes.
		if (count == 1) {
			Intent intent = new Intent();
			intent.putExtra("posStr", removedPositions);
			setResult(RESULT_OK, intent);
			finish();
		}
  }
  
	@Override
	public void onBackPressed() {
		// Back returns the same posStr result as the back button, so deletions are reported either
		// way.
		Intent intent = new Intent();
		intent.putExtra("posStr", removedPositions);
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.photo_preview_delete:
			deleteImage();
			break;
		case R.id.photo_preview_save:
			saveImage();
			break;
		case R.id.common_btn_back:
			Intent intent = new Intent();
			intent.putExtra("posStr", removedPositions);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_preview);
		initViews();
	}
  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache belongs to BrivonixApplication, not this screen, so clearing it empties it for
		// every screen that reads it.
		try { BrivonixApplication.getImageCache().clear();
		} catch (Exception e) {
		}
	}
}
