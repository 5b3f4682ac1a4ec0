/*
 * Serves one page of the emoji grid, and inserts a chosen emoji into an edit field. The
 * constructor copies the keys of the application's face map into a list and keeps the slice for
 * its page. getView looks up each name's drawable id in the same map. insertFace is static and
 * needs no adapter instance.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.util.DisplayUtils;

/**
 * 表情面板的一页：PAGE_SIZE 个表情，按 BrivonixApplication 表情表的顺序
 */
public class FaceAdapter extends BaseAdapter {
	public static final int PAGE_SIZE = 12;
	private Context context;
	private List<String> names = new ArrayList<String>();
	private Map<String, Integer> faces;

	public FaceAdapter(Context context, int page) {
		this.context = context;
		faces = BrivonixApplication.getInstance().getFaceMap();
		// Pages are cut from the key set's iteration order, so every page adapter must see the map
		// in the same order for the pages not to overlap.
		List<String> all = new ArrayList<String>(faces.keySet());
		// For example, with 30 faces, page 1 holds keys 12 to 23, page 2 holds only 24 to 29, and
		// page 3 is empty.
		for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++)
			names.add(all.get(i));
	}

	/** 在光标处插入表情 */
	public static void insertFace(EditText edit, String name) {
		Editable text = edit.getText();
		// getSelectionStart gives a negative value when there is no cursor, and that is clamped to
		// 0 so the emoji goes at the start of the text.
		text.insert(Math.max(edit.getSelectionStart(), 0), DisplayUtils.toFaceSpannable(edit.getContext(), name, false));
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			// 32 dp is converted to pixels for a square cell; the size is set only when the view
			// is first created, and recycled cells keep it.
			int size = (int) DisplayUtils.dipToPx(context, 32);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		view.setImageResource(faces.get(names.get(position)));
		return view;
	}
}
