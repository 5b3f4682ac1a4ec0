package brivonix.com.cn.community.fragment;

/** 版块详情第三页：精华帖子 */
public class MyBlocksFragment extends BlockFragment {
	public MyBlocksFragment() {
		type = 2;
	}
}
