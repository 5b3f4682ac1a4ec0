/*
 * Lists the device's photo albums. Every image path in the external media store is grouped by the
 * name of its parent folder, and each folder becomes one row with a cover, name and count.
 * onCreate sets up the image loader, then initViews reads maxCount, creates the adapter over the
 * folders list, runs scanImages to fill folderImages and buildFolderList to turn it into rows.
 * When a request with code 1 returns OK, its "path" list is passed on as this activity's result
 * and the screen closes.
 */
package brivonix.com.cn.community;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brivonix.com.cn.R;

public class SelectGalleryActivity extends Activity implements View.OnClickListener {
	
	private Button cancelButton = null;
	//本地所有图片按相册文件夹分组（文件夹名 -> 图片路径列表）
	Map folderImages = null;  
	private ImageFolderAdapter adapter = null; //相册文件夹列表的适配器
	private ListView folderList = null; //相册文件夹列表组件
	
	private List folders = null; //相册文件夹列表信息（path、name、count）
	int maxCount = 3; //可选的最大数量默认
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	/**
	 * 过滤一些无效的文件夹
	 */
	private boolean isInvalidFolder(String name) {
		
		if(name == null) {
			return true;
		}
		if("".equals(name)) {
			return true;
		}
		if(name.startsWith("db.")) {
			return true;
		}
		
		return false;
	}

	/**
	 * If setup throws, the error is only logged and imageLoader can stay null, which onDestroy
	 * checks for.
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
			com.nostra13.universalimageloader.utils.L.e("--select--gallery--", e.toString());
		}		
	}

	public void initViews() {
		
		try {
			// Defaults to 3 when the extra is missing; any exception is ignored and keeps the
			// default.
			maxCount = getIntent().getIntExtra("maxCount", 3);
		} catch(Exception e) {
		}
		
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		folderList = (ListView) findViewById(R.id.folder_list);
		
		folders = new ArrayList();
		// buildFolderList later appends to this same folders list and then notifies the adapter.
		adapter = new ImageFolderAdapter(this, this, folders);
		folderList.setAdapter(adapter);
		
		cancelButton.setOnClickListener(this);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("取消");
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_item2)).setText("选择相册");
		
		// Has to exist before scanImages puts entries into it.
		folderImages = new HashMap();
		scanImages(); //遍历gallery中的所有相片
		buildFolderList(); //构造相册列表数据
	}

	public void scanImages() {
		
		// Only the file path column is requested, with no filter or sort order.
		Cursor cursor = getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										new String[] { android.provider.MediaStore.Images.Media.DATA}, //指定获取的字段
										null, //查询条件子句 
										null, //子句中如果有问号的参数，用该参数做值替代
										null); //排序
		if(cursor != null) {
		while(cursor.moveToNext()) {
			String path = cursor.getString(0); //获取第一字段的值，该值是文件在系统中的绝对路径
			if((path != null) && (!path.equals(""))) {
				String name = "";
				try {
					// For /storage/emulated/0/DCIM/Camera/a.jpg, i is the slash before a.jpg, j is
					// the slash before Camera, and name becomes Camera.
					int i = path.lastIndexOf("/"); //反向搜索最后的斜线位置
					name = path.substring(0, i); //i之前
					int j = name.lastIndexOf("/"); //所在目录中反向搜索最后的斜线位置
					name = path.substring(j + 1, i); //j到i之间的位置即文件夹名
				} catch(Exception e) {
					e.printStackTrace();
				}
				// When extraction fails, for example a path with no slash makes substring throw,
				// the image is grouped under this fixed placeholder name.
				if(name.equals("")) name = "aaaaaa";
				if(isInvalidFolder(name)) continue;
				
				// The first path of a folder starts its list and later ones append, so each list
				// keeps cursor order.
				if(!folderImages.containsKey(name)) {
					List lst = new ArrayList();
					lst.add(path);
					folderImages.put(name, lst);
				} else {
					List lst = (List) folderImages.get(name);
					if(lst == null) lst = new ArrayList();
					lst.add(path);
					folderImages.put(name, lst);
				}
			}
		}
		cursor.close();
		}
	}

	/**
	 * Folder order follows the HashMap's key order, not the media store's. Each non-empty folder
	 * gives a row with its first image as cover, its name, and its size in parentheses, so 12
	 * images show as (12).
	 */
	public void buildFolderList() {
		
		// folderImages中的key是相册文件夹名称
		Set key = folderImages.keySet();
		Iterator i = key.iterator();
		String coverPath = "";
		while(i.hasNext()) {
			String name = (String) i.next(); //相册文件夹名称
			Map map = new HashMap();
			if((folderImages.get(name) != null) && (((List) folderImages.get(name)).size() > 0)) {
				coverPath = (String) ((List) folderImages.get(name)).get(0);
				map.put("path", coverPath); //取各文件夹目录下第一个图片作为预览时的路径
				map.put("name", name); //相册文件夹名称
				map.put("count", "(" + ((List) folderImages.get(name)).size() + ")"); //相册文件夹下图片的张数
				folders.add(map);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1 is handled. If the returned "path" list is missing, this
		// activity still returns RESULT_OK, just without the extra.
		if((requestCode == 1) && (resultCode == RESULT_OK)) {
			brivonix.com.cn.util.Logger.log("---select--gallery--activity---", "--onActivityResult---");
			Intent intent = new Intent();
			ArrayList<String> result = null;
			try {
				result = data.getStringArrayListExtra("path");
			} catch(Exception e) {
				com.nostra13.universalimageloader.utils.L.e(e.toString());
			}
			if(result != null) {
				intent.putStringArrayListExtra("path", result);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_chooser);
		initImageLoader();
		initViews();
	}

	@Override
	protected void onDestroy() {
		
		// Stops the shared loader's pending display tasks; the null check covers a failed
		// initImageLoader.
		if(imageLoader != null) imageLoader.stop();
		super.onDestroy();
	}

}
