/*
 * Drives a reply bar. init builds a paged face panel whose taps insert face names into the edit
 * text, setMode shows or hides that panel, and plain fields carry the quoted reply id and a
 * quoting flag for the caller to read.
 */
package brivonix.com.cn.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.adapter.FaceAdapter;
import brivonix.com.cn.adapter.FacePagerAdapter;
import brivonix.com.cn.view.CirclePageIndicator;

/**
 * 回复输入栏：表情面板（点选的表情插入输入框）与所引用的回复
 */
public class ReplyHelper {
	private Context context;
	private LinearLayout faceLayout;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private EditText editText;
	/**
	 * Empty until a quote is set, so readers get "" rather than null.
	 */
	private String quoteApplyId = "";
	private boolean quoting;

	public ReplyHelper(Context context, LinearLayout faceLayout, ViewPager viewPager, CirclePageIndicator indicator, EditText editText) {
		this.context = context;
		this.faceLayout = faceLayout;
		this.viewPager = viewPager;
		this.indicator = indicator;
		this.editText = editText;
	}

	/**
	 * Call once after construction: it replaces the pager's adapter and starts with the panel
	 * hidden.
	 */
	public void init() {
		List<GridView> pages = new ArrayList<GridView>();
		// Five pages of six columns each; every FaceAdapter gets its page index.
		for (int i = 0; i < 5; i++) {
			GridView grid = new GridView(context);
			grid.setNumColumns(6);
			grid.setAdapter(new FaceAdapter(context, i));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Taps go to the edit text the helper holds, so the face lands in the reply
					// field.
					FaceAdapter.insertFace(editText, (String) parent.getItemAtPosition(position));
				}
			});
			pages.add(grid);
		}
		viewPager.setAdapter(new FacePagerAdapter(pages));
		indicator.setViewPager(viewPager);
		faceLayout.setVisibility(View.GONE);
	}

	public String getQuoteApplyId() {
		return quoteApplyId;
	}

	public void setQuoteApplyId(String quoteApplyId) {
		this.quoteApplyId = quoteApplyId;
	}

	public boolean isQuoting() {
		return quoting;
	}

	public void setQuoting(boolean quoting) {
		this.quoting = quoting;
	}

	/** 0 输入文字（收起表情面板），1 选表情 */
	public void setMode(int mode) {
		// Any value other than 1 hides the panel.
		faceLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
	}

	public void setContent(String content) {
		editText.setText(content);
	}
}
