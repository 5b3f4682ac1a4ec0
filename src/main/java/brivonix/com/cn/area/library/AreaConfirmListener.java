/*
 * Returns the current selection to the caller under result code 19, with the names text as "name"
 * and the codes as "value", then closes the screen.
 */
package brivonix.com.cn.area.library;

import android.content.Intent;
import android.view.View;

/**
 * 确定：以结果码 19 返回所选地区的名称和编码（空格分隔）
 */
public class AreaConfirmListener implements View.OnClickListener {
	private final MulSelectAreaActivity activity;

	public AreaConfirmListener(MulSelectAreaActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("name", activity.selectedNamesText());
		data.putExtra("value", activity.selectedCodes());
		activity.setResult(19, data);
		activity.finish();
	}
}
