/*
 * Covers the community's lists as a registered seeker: the home, block pages and joining, hot and
 * latest posts with search, the menu lists and the points ranking. Setup registers from the seeker
 * home, backs out to it and opens the community, so every test starts on CommunityActivity with no
 * joined blocks. joinBlock ends on the joined block's page, where post can write. on and shows
 * both fail with the screen dump as the message.
 */
package brivonix.com.cn.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.activity.AccountJobsTest;
import brivonix.com.cn.activity.JobSearchTest;
import phone.Phone;

/** Jobs I1–I4: community home, blocks and joining, hot/latest posts and search, my posts/replies/favourites and points. */
@RunWith(RobolectricTestRunner.class)
public class CommunityListsTest {
	Phone p;

	/** A new seeker registers from the home and opens the community. */
	@Before
	public void community() {
		p = new Phone();
		JobSearchTest.seekerHome(p);
		AccountJobsTest.register(p, "seeker@mail.com");
		for (int i = 0; i < 3; i++) p.back();
		p.tap("mian_community_button_layout");
	}

	@After
	public void quit() {
		p.quit();
	}

	void on(Class<?> screen) {
		assertEquals(p.screen(), screen, p.current().getClass());
	}

	void shows(String text) {
		assertTrue(p.screen(), p.screen().contains(text));
	}

	/** From the community home: the recommended block of row n, joined from its block page. */
	void joinBlock(int n) {
		p.tap("wonderful_block");
		p.item("community_postsListview", n);
		p.tap("titlebar_avatar");
		// Compose on a block the user has not joined asks to join first; the right button accepts.
		p.tap("dialog_cfbtn_right");
	}

	/** On a joined block's page: writes a post (publishPost.do). */
	void post(String text) {
		p.tap("titlebar_avatar");
		p.type("contentInput", text);
		p.tap("sendButton");
		shows("last toast \"发帖成功\"");
	}

	@Test
	public void i1HomeShowsRecommendedBlocksJoinedBlocksAndNewPosts() {
		on(CommunityActivity.class);
		shows("community_followed_count TextView \"(0)\"\n  community_empty_followed_block TextView \"您暂时还没加入任何版块哦\"");
		// Before anyone joins, the recommended block shows zero people.
		shows("block_name TextView \"求职交流\"\n  block_people_count TextView \"0人   关注\"");
		p.tap("wonderful_block");
		p.tap("block_join");
		// Joining from the recommended list raises its count to one and marks it joined.
		shows("0: 求职交流 | 找工作的经验与问题 | 1人关注  今日：0 | 已加入");
		p.back();
		shows("community_followed_count TextView \"(1)\"\n  followed_block_grid TwoColGridView\n  block_avatar ImageView\n  block_name TextView \"求职交流\"");
		p.tap("block_name");
		on(BlockDetailActivity.class);
		post("简历写多长合适");
		p.back();
		p.back();
		p.tap("mian_community_button_layout");
		String home = p.screen();
		// Splitting on the text and subtracting one counts its occurrences: three pieces mean the
		// new post shows twice on the home.
		assertEquals(home, 2, home.split("latest_topic_content TextView \"简历写多长合适\"").length - 1);
		shows("block_name TextView \"求职交流\"\n  block_people_count TextView \"今日：1\"");
	}

	@Test
	public void i2BlockOffersJoiningBeforePostingAndListsItsPostsInTabs() throws Exception {
		p.tap("wonderful_block");
		p.item("community_postsListview", 1);
		p.tap("titlebar_avatar");
		shows("dialog_message TextView \"只有加入版块才能发布新帖哦\"");
		p.tap("dialog_cfbtn_left");
		JSONObject block = p.backend.store.table("forumBlocks").get(1);
		// Declining the join dialog must leave the block's members array empty; accepting adds
		// exactly one member.
		assertEquals("[]", block.getJSONArray("members").toString());
		p.tap("titlebar_avatar");
		p.tap("dialog_cfbtn_right");
		shows("last toast \"已加入版块，可以发帖了\"");
		assertEquals(1, block.getJSONArray("members").length());
		post("面试前要准备哪些问题");
		on(BlockDetailActivity.class);
		String tabs = p.screen();
		// The new post appears in two of the block's tabs, and the remaining tab shows the empty
		// message.
		assertEquals(tabs, 2, tabs.split("1: seeker \\| 刚刚 \\| 面试前要准备哪些问题").length - 1);
		assertTrue(tabs, tabs.endsWith("text TextView \"暂无数据\"\n  progress_info TextView \"\"\nlast toast \"发帖成功\"\n"));
		// From the post to its author's page, then to the blocks that author follows, which lists
		// this block with today's one post.
		p.tap("post_content");
		p.tap("thread_detail_head_head");
		on(UserDetailActivity.class);
		p.tap("brivonix_community_block_container");
		on(AttentionBlockActivity.class);
		shows("1: 面试经验 | 各公司的面试题和心得 | 1人关注  今日：1\n    2: 已全部加载");
		p.item("attention_list", 1);
		on(BlockDetailActivity.class);
	}

	@Test
	public void i3HotLatestAndSearchFindPostsByKeywordAndKeepHistory() {
		joinBlock(0);
		post("面试前要准备哪些问题");
		post("简历写多长合适");
		p.back();
		p.back();
		p.tap("hot_post");
		on(HotPReActivity.class);
		// Both posts show with zero replies, the later one first, and the list ends after them.
		shows("1: seeker | 刚刚 | 简历写多长合适 | 回复  | 0\n    2: seeker | 刚刚 | 面试前要准备哪些问题 | 回复  | 0\n    3: 已全部加载");
		p.back();
		p.tap("latest_topic");
		shows("1: seeker | 刚刚 | 简历写多长合适 | 回复  | 0\n    2: seeker | 刚刚 | 面试前要准备哪些问题 | 回复  | 0\n    3: 已全部加载");
		p.back();
		p.tap("search_block");
		p.tap("block_search_confirm");
		// An empty keyword is refused and the search screen stays open.
		shows("last toast \"请输入搜索关键字\"");
		on(BlockDetailSearchActivity.class);
		p.type("block_search_keyword", "面试");
		p.tap("block_search_confirm");
		on(SearchPostResultActivity.class);
		shows("1: seeker | 刚刚 | 面试前要准备哪些问题 | 回复  | 0\n    2: 已全部加载");
		p.back();
		// The searched keyword is kept as a history tag; tapping it repeats the search, which
		// still leaves out the non-matching post.
		shows("block_search_item_tag TextView \"面试\"");
		p.tap("block_search_item_tag");
		assertFalse(p.screen(), p.screen().contains("简历写多长合适"));
		p.back();
		p.tap("block_search_clear_history");
		assertFalse(p.screen(), p.screen().contains("block_search_item_tag"));
	}

	@Test
	public void i4MyPostsRepliesFavouritesAndPointsRanking() {
		joinBlock(0);
		post("简历写多长合适");
		p.back();
		p.back();
		p.tap("latest_topic");
		p.item("list", 1);
		p.tap("bottom_reply_button");
		p.type("input_edit", "一页就够了");
		p.tap("send_button");
		p.tap("collect_button_wrapper");
		p.back();
		p.back();
		// Each pair is the popup entry's view id and the title its list screen must show.
		String[][] menu = { { "hot_post_popup", "我的帖子" }, { "latest_reply_popup", "我回复过的" }, { "favorite_post_popup", "我的收藏" } };
		for (String[] entry : menu) {
			p.tap("common_menu");
			p.tap(entry[0]);
				shows("butterfly_title TextView \"" + entry[1] + "\"");
			// Each list shows the one post with the one reply written above.
			shows("1: seeker | 刚刚 | 简历写多长合适 | 回复  | 1\n    2:");
			p.back();
		}
		p.start("IntegralListActivity");
		// The first row is the user's own standing and the second the same user in the ranking,
		// both at 7 points after one post and one reply.
		shows("1: 我 1 | seeker  发帖 1  回复 1 | 7\n    2: 1 | seeker  新手 | 7\n    3: 已全部加载");
	}
}
