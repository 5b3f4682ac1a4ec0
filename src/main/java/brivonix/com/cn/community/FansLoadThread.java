/*
 * Loads people of type fans; loading is set here because the parent constructor used here does not
 * set it.
 */
package brivonix.com.cn.community;

import android.os.Handler;

class FansLoadThread extends AttentionLoadThread {
	FansLoadThread(HisHerFansActivity activity, Handler handler, int loadWhat, int page) {
		super(activity, handler, "personId", activity.personId, "fans", AttentionPerson.class, loadWhat, page);
		activity.loading = true;
	}
}
