/*
 * Shows the images of one album in a grid and returns the paths the user picked. onCreate builds
 * the views, then the image loader, then loadArguments. loadArguments reads the "path" list and
 * maxCount from the intent and, only when a path list is present, creates the selection list, the
 * checked-state array and the ImageAdapter and sizes the columns. Done returns RESULT_OK, with
 * selectedPaths as the "path" extra when any are chosen. Preview opens PhotoPreview at the first
 * selected image.
 */
package brivonix.com.cn.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.R;

public class SelectGalleryShowActivity extends Activity implements 
	View.OnClickListener, AbsListView.OnScrollListener {
	
	private List paths = null; //所选相册目录下的图片路径
	private Button cancelButton = null; //取消按钮
	private Button doneButton = null; //确定按钮
	private Button previewButton = null; //预览按钮
	private GridView gridView = null; //相片列表
	private ImageAdapter adapter = null; //相片列表适配器
	private boolean active = true;
	int maxCount = 3; //选择图片的最大个数
	int selectedCount = 0; //已经被选的个数
	/**
	 * Computed in loadArguments from the screen width.
	 */
	int columnWidth;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ArrayList selectedPaths = null; //选择的图片集合
	
	/**
	 * Created together with selectedPaths in loadArguments, so both stay null when no path list
	 * was passed.
	 */
	SparseBooleanArray checkedStates = null; 
	
	/**
	 * Starts PhotoPreview with request code 1, the start index pos, type 2 and a copy of the
	 * selected paths. onActivityResult only hands the answer to super.
	 */
	private void openPreview(int pos) {
		
		if((selectedPaths == null) || (selectedPaths.get(pos) == null)) {
			return;
		} else { // if selectedPaths != null AND selectedPaths.get(pos) != null
			// Copied into an ArrayList<String> because putStringArrayListExtra needs that type and
			// selectedPaths is a raw list.
			ArrayList<String> result = new ArrayList<String>();
			for(int i = 0; i < selectedPaths.size(); i++) {
				result.add((String) selectedPaths.get(i));
			}
			Intent intent = new Intent(this, PhotoPreview.class);
			intent.putExtra("pos", pos);
			intent.putExtra("type", 2);
			intent.putStringArrayListExtra("pathList", result);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Same loader setup as the album list: the picture placeholder is shown, and images are cached
	 * in memory and on disk as RGB_565.
	 */
	private void initImageLoader() {
		
		try {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.picture_default)
					.showImageForEmptyUri(R.drawable.picture_default)
					.showImageOnFail(R.drawable.picture_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before loadArguments, which uses gridView.
	 */
	public void initViews() {
		
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		doneButton = (Button) findViewById(R.id.btn_done);
		previewButton = (Button) findViewById(R.id.btn_preview);
		gridView = (GridView) findViewById(R.id.grid_view);
		
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("取消");
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_item2)).setText("选择图片");
		cancelButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		gridView.setOnScrollListener(this);
	}

	public void loadArguments() {
		
		try {
			paths = getIntent().getStringArrayListExtra("path");
			maxCount = getIntent().getIntExtra("maxCount", 3);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Without a path list the grid gets no adapter and selectedPaths stays null, so done
		// returns no paths and preview does nothing.
		if(paths != null) {
			selectedPaths = new ArrayList();
			checkedStates = new SparseBooleanArray();
			adapter = new ImageAdapter(this, this, paths);
			gridView.setAdapter(adapter);
			// A quarter of the screen width after a 25 px allowance, minus 3. A width of 1080
			// gives (1080 - 25) / 4 - 3 = 263 - 3 = 260.
			columnWidth = (brivonix.com.cn.util.DisplayUtils.getScreenWidth(this) - 25) / 4 - 3;
			gridView.setColumnWidth(columnWidth);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_done:
			Intent intent = new Intent();
			if((selectedPaths != null) && (selectedPaths.size() > 0)) {
				// With nothing chosen the result is still RESULT_OK, just without a "path" extra.
				intent.putStringArrayListExtra("path", (ArrayList<String>) selectedPaths);
			}
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_preview:
			if((selectedPaths != null) && (selectedPaths.size() > 0)) {
				// Preview always starts at the first selected image.
				openPreview(0);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery);
		initViews();
		initImageLoader();
		loadArguments();
	}

	@Override
	protected void onDestroy() {
		
		// imageLoader is null only if getInstance itself failed; stop cancels the shared loader's
		// pending tasks.
		if(imageLoader != null) imageLoader.stop();
		super.onDestroy();
	}

}
