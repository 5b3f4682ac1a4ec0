/*
 * Opens an ad's link in WebViewActivity, passed as the "url" extra. The HomeActivity constructor
 * looks up the link by index in adList, so the index must be inside that list.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 点击广告：在 WebViewActivity 中打开它的链接
 */
public class AdImageClickListener implements View.OnClickListener {
	private Context context;
	private String url;

	public AdImageClickListener(HomeActivity activity, int index) {
		// linkUrl may be empty, because AdLoadThread reads it with optString.
		this(activity, ((AdItem) activity.adList.get(index)).linkUrl);
	}

	public AdImageClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
