package brivonix.com.cn.community.fragment;

/** 版块详情第一页：热门帖子 */
public class HotPostsFragment extends BlockFragment {
}
