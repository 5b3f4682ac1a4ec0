package brivonix.com.cn.activity;

class PostBackClickListener extends BackClickListener {
	PostBackClickListener(PostListActivity activity) {
		super(activity);
	}
}
