/*
 * A PayedListThread that takes its context and packageId from EnterprisePayedRecordActivity; the
 * request itself is the same.
 */
package brivonix.com.cn.company;

import android.os.Handler;

class PayedRecordThread extends PayedListThread {

	PayedRecordThread(EnterprisePayedRecordActivity activity, Handler handler, int action, int page) {
		super(activity, activity.packageId, handler, action, page);
	}
}
