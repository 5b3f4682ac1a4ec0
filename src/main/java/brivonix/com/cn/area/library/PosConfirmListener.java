/*
 * Returns the selected positions to the caller under result code 21, with the names text as "name"
 * and the codes as "value", then finishes the position screen.
 */
package brivonix.com.cn.area.library;

import android.content.Intent;
import android.view.View;

/**
 * 确定：以结果码 21 返回所选职位的名称和编码（空格分隔）
 */
public class PosConfirmListener implements View.OnClickListener {
	private final MulSelectPosActivity activity;

	public PosConfirmListener(MulSelectPosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("name", activity.selectedNamesText());
		data.putExtra("value", activity.selectedCodes());
		activity.setResult(21, data);
		activity.finish();
	}
}
