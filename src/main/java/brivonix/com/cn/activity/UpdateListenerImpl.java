/*
 * Reacts only to the update check's no-update status, with a toast; every other status is ignored
 * here.
 */
package brivonix.com.cn.activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 检查更新的结果
 */
class UpdateListenerImpl implements UmengUpdateListener {
	private BrivonixMoreActivity activity;

	UpdateListenerImpl(BrivonixMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		if (status == UpdateStatus.No)
			activity.showToast("当前已是最新版本");
	}
}
