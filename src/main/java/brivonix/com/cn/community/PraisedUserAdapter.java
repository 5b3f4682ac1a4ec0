/*
 * AttentionListAdapter over the praisers list, using the activity's image loader and options.
 */
package brivonix.com.cn.community;

class PraisedUserAdapter extends AttentionListAdapter {
	PraisedUserAdapter(PraisedPostActivity activity) {
		super(activity, activity.items, activity.imageLoader, activity.displayOptions);
	}
}
