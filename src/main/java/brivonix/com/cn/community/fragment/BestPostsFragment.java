/*
 * Selects list type 2; loading, paging and display all come from BlockFragment.
 */
package brivonix.com.cn.community.fragment;

/** 版块详情第三页：精华帖子 */
public class BestPostsFragment extends BlockFragment {
	public BestPostsFragment() {
		type = 2;
	}
}
