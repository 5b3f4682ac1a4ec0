package brivonix.com.cn.activity;

class PostCollectAdapter extends PostRowAdapter {

	PostCollectAdapter(BrivonixPostCollectActivity activity) {
		super(activity, activity.items);
	}
}
