/*
 * Selects list type 1; loading, paging and display all come from BlockFragment.
 */
package brivonix.com.cn.community.fragment;

/** 版块详情第二页：最新帖子 */
public class NewPostsFragment extends BlockFragment {
	public NewPostsFragment() {
		type = 1;
	}
}
