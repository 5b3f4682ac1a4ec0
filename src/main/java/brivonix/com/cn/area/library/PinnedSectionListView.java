/*
 * ListView subclass that only forwards the constructor used for inflation from a layout, and adds
 * no behaviour of its own.
 */
package brivonix.com.cn.area.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 分组列表（组标题为 AreaListAdapter 的 type 1 行）
 */
public class PinnedSectionListView extends ListView {
	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
