package brivonix.com.cn.adapter;

import android.content.Context;

import java.util.List;

public class JoinHotAdapter extends HotAdapter {

	public JoinHotAdapter(Context context, List items, int layout) {
		super(context, items, layout);
	}
}
