/*
 * Shows the fans list with the attention row layout and image loading.
 */
package brivonix.com.cn.community;

class FansListAdapter extends AttentionListAdapter {
	FansListAdapter(HisHerFansActivity activity) {
		super(activity, activity.dataList, activity.imageLoader, activity.displayOptions);
	}
}
