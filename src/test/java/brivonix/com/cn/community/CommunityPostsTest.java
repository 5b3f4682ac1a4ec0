/*
 * Exercises writing and reading community posts through the simulated Phone, starting each test on
 * the seeker home. The helpers build on each other: register logs in and returns home, and compose
 * joins the first recommended block and opens its compose screen. openOwnPost adds an uploaded
 * avatar and a post, then opens that post from the latest topics. The public static avatar and
 * showsAvatar pair up: the first uploads photo.png, and the second recognises it by its 40-pixel
 * width. Results are checked on screen and in the backend store's tables.
 */
package brivonix.com.cn.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.AccountJobsTest;
import brivonix.com.cn.activity.JobSearchTest;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.session.UserSession;
import phone.Phone;
import server.ForumEndpoints;

/** Jobs J1–J5: read a post, reply, write a post with photos and place, a person and their people, a post's place on the map. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostsTest {
	Phone p;
	/**
	 * Filesystem path of photo.png beside this class, handed to p.image so the next camera or
	 * gallery pick returns it.
	 */
	String photo = getClass().getResource("photo.png").getPath();

	@Before
	public void home() {
		p = new Phone();
		JobSearchTest.seekerHome(p);
	}

	@After
	public void quit() {
		p.quit();
	}

	void toast(String text) {
		assertTrue(p.screen(), p.screen().contains("last toast \"" + text + "\""));
	}

	void on(Class<?> screen) {
		assertEquals(p.screen(), screen, p.current().getClass());
	}

	/** Registers from the seeker home and comes back to it, logged in. */
	void register(String email) {
		AccountJobsTest.register(p, email);
		for (int i = 0; i < 3; i++) p.back();
	}

	/** The signed-in user's avatar: photo.png (40×30), uploaded as My seek-job uploads it (URL_14). */
	public static void avatar(Phone p) throws Exception {
		byte[] png = Files.readAllBytes(Paths.get(CommunityPostsTest.class.getResource("photo.png").toURI()));
		// The PNG bytes go as Base64 with the session's user id, so a user must be logged in on
		// the current screen.
		JobSearchTest.post(HttpUrlConstants.URL_14, "userId", UserSession.getInstance(p.current()).getUserId(), "image", Base64.getEncoder().encodeToString(png));
	}

	/** The first view of the id on the screen shows the avatar of avatar(Phone). */
	public static void showsAvatar(Phone p, int id) {
		// Width 40 marks photo.png. The view's drawable must be a BitmapDrawable or the cast
		// fails.
		assertEquals(p.screen(), 40, ((BitmapDrawable) ((ImageView) p.current().findViewById(id)).getDrawable()).getBitmap().getWidth());
	}

	/** From the seeker home: joins the first recommended block and opens its compose screen. */
	void compose() {
		p.tap("mian_community_button_layout");
		p.waitQuiet();
		p.tap("wonderful_block");
		p.waitQuiet();
		p.tap("block_join");
		p.waitQuiet();
		// Back to the community home, where the joined block now shows and its name opens its
		// page.
		p.back();
		p.tap("block_name");
		p.waitQuiet();
		p.tap("titlebar_avatar");
		p.waitQuiet();
		on(SendPostActivity.class);
	}

	/** Registers, takes an avatar, writes a post of text in the first block and opens it from the latest topics. */
	void openOwnPost(String email, String text) throws Exception {
		register(email);
		avatar(p);
		compose();
		p.type("contentInput", text);
		p.tap("sendButton");
		p.waitQuiet();
		// From the block page back to the community home, where the latest topics list holds the
		// new post.
		p.back();
		p.tap("latest_topic");
		p.waitQuiet();
		p.item("list", 1);
		p.waitQuiet();
		on(PostDetailActivity.class);
	}

	/** Opens the face panel and taps the first face of its first page. */
	void face(String toggle, int pager) {
		// The face pager's first child is the first page's GridView; clicking position 0 inserts
		// the first face, which is stored as [微笑].
		p.tap(toggle);
		((GridView) ((ViewPager) p.current().findViewById(pager)).getChildAt(0)).performItemClick(null, 0, 0);
	}

	/**
	 * The newest row of the table; an empty table makes get throw.
	 */
	JSONObject last(String table) {
		List<JSONObject> rows = p.backend.store.table(table);
		return rows.get(rows.size() - 1);
	}

	@Test
	public void writePostWithPhotosAndPlaceThenOpenItFromTheBlock() throws Exception {
		// The location is set before compose so the compose screen starts with 广州-广州.
		p.set("location", "23.13,113.26,广州");
		register("seeker@mail.com");
		compose();
		assertTrue(p.screen().contains("locationText TextView \"广州-广州\""));
		p.tap("sendButton");
		toast("内容不能为空");
		String other = getClass().getResource("photo2.png").getPath();
		// Two camera shots plus one gallery pick reach the limit of three, so a fourth attach is
		// refused.
		for (String shot : new String[] { photo, other }) {
			p.image(shot);
			p.tap("attachButton");
			p.tap("takePhotoButton");
			p.waitQuiet();
		}
		p.tap("attachButton");
		p.tap("selectLocalButton");
		p.waitQuiet();
		p.tap("folder_name");
		p.tap("gallery_image");
		p.tap("btn_done");
		p.waitQuiet();
		p.tap("attachButton");
		toast("最多只能添加3张图片");
		// Deleting the third photo in its preview leaves two in the grid.
		p.tap("photoGrid", 2);
		on(PhotoPreview.class);
		p.tap("photo_preview_delete");
		p.back();
		assertEquals(2, ((AdapterView<?>) p.current().findViewById(R.id.photoGrid)).getCount());
		p.tap("locationText");
		p.waitQuiet();
		// Searching places for 天河 and taking the first result sets the place to 广东-天河区.
		p.tap("common_menu");
		p.type("et_keyword", "天河");
		p.tap("btn_title_search");
		p.waitQuiet();
		p.item("location_list", 0);
		assertTrue(p.screen().contains("locationText TextView \"广东-天河区\""));
		p.type("contentInput", "第一帖");
		face("emojiToggle", R.id.faceViewPager);
		// Back asks before leaving; cancelBtn keeps the draft, as the screen check confirms.
		p.back();
		p.tap("cancelBtn");
		on(SendPostActivity.class);
		p.tap("sendButton");
		p.waitQuiet();
		toast("发帖成功");
		on(BlockDetailActivity.class);
		JSONObject post = last("forumPosts");
		// The stored post must hold the face code ahead of the text, the picked city and place
		// name, and two images.
		assertEquals("[微笑]第一帖 广东 天河区 2", post.getString("postContent") + " " + post.getString("locationCity") + " "
				+ post.getString("locationName") + " " + post.getJSONArray("images").length());
		p.tap("post_content", 0);
		on(PostDetailActivity.class);
		GridView images = (GridView) p.current().findViewById(R.id.thread_detail_head_image1);
		assertEquals(2, images.getAdapter().getCount());
		p.tap("thread_detail_head_image1", 1);
		on(PhotoPreview.class);
		assertTrue(p.screen().contains("photo_counter_txt TextView \"2 / 2\""));
		String shown = post.getJSONArray("images").getJSONObject(1).getString("bigPhoto");
		// Opening the second photo's preview has put its big photo in the app's image cache at 160
		// pixels wide.
		assertEquals(160, BrivonixApplication.getImageCache().getBitmap(shown).getWidth());
		JobSearchTest.servesPicture(photo, post.getJSONArray("images").getJSONObject(0).getString("bigPhoto"));
		JobSearchTest.servesPicture(other, shown);
		// PhotoPreview started with no photos must stay open when delete is tapped.
		p.start("PhotoPreview");
		p.tap("photo_preview_delete");
		on(PhotoPreview.class);
	}

	@Test
	public void readPostPraiseCollectAndLockAsTheBlocksHost() throws Exception {
		openOwnPost("seeker@mail.com", "求助帖");
		assertFalse(p.screen().contains("administrator_icon"));
		p.tap("praise_button_wrapper");
		p.waitQuiet();
		assertTrue(p.screen().contains("praise_button_text TextView \"1\""));
		p.tap("collect_button_wrapper");
		p.waitQuiet();
		assertTrue(p.screen().contains("collect_button_text TextView \"1\""));
		// The user becomes host of the post's block. Reopening the post from the list reloads it,
		// so the administrator icon appears.
		ForumEndpoints.host(p.backend, last("forumPosts").getString("forumId"), UserSession.getInstance(p.current()).getUserId());
		p.back();
		p.item("list", 1);
		p.waitQuiet();
		assertTrue(p.screen().contains("求助帖 | seeker | 等1人觉得很赞"));
		p.tap("joint");
		p.waitQuiet();
		on(PraisedPostActivity.class);
		assertTrue(p.screen().contains("1: seeker\n"));
		p.back();
		p.tap("administrator_icon");
		p.tap("lock_text");
		p.waitQuiet();
		toast("锁帖成功");
		p.tap("bottom_reply_button");
		p.type("input_edit", "还能回复吗");
		p.tap("send_button");
		p.waitQuiet();
		// A locked post refuses the new reply.
		toast("帖子已锁定，不能回复");
		p.back();
		p.back();
		p.tap("common_menu");
		p.tap("favorite_post_popup");
		p.waitQuiet();
		assertTrue(p.screen().contains("1: seeker | 刚刚 | 求助帖"));
	}

	@Test
	public void replyWithFaceAndPhotoThenToTheFloorAndReadItsReplies() throws Exception {
		openOwnPost("seeker@mail.com", "求助帖");
		p.tap("bottom_reply_button");
		p.tap("send_button");
		// An empty reply is refused before any request.
		toast("输入内容不能为空");
		p.type("input_edit", "沙发");
		face("face_toggle", R.id.face_pager);
		p.image(photo);
		p.tap("image_preview");
		p.tap("gallery_button");
		p.waitQuiet();
		p.tap("send_button");
		p.waitQuiet();
		toast("回复成功");
		JSONObject floor = last("forumReplies");
		JobSearchTest.servesPicture(photo, floor.getJSONArray("images").getJSONObject(0).getString("bigPhoto"));
		assertTrue(floor.getString("personContent"), floor.getString("personContent").contains("[微笑]"));
		showsAvatar(p, R.id.floor_head);
		// The first and third replies go through floor_reply. The second taps an existing reply,
		// so it is addressed to that reply's author and shows as "seeker回复seeker：".
		for (String reply : new String[] { "一", "二", "三" }) {
			if (reply.equals("二")) p.tap("reply_content");
			else p.tap("floor_reply");
			p.type("input_edit", "seeker：楼中楼" + reply);
			p.tap("send_button");
			p.waitQuiet();
		}
		assertTrue(p.screen().contains("1楼"));
		assertTrue(p.screen().contains("seeker：楼中楼一"));
		assertTrue(p.screen().contains("seeker回复seeker：楼中楼二"));
		p.tap("floor_more");
		p.waitQuiet();
		on(BBsMoreReplyActivity.class);
		p.tap("postdetail_reply_btn");
		p.type("facequick_edittext", "seeker：在更多回复里");
		p.tap("facequick_send");
		p.waitQuiet();
		String screen = p.screen();
		// The more-replies list holds the floor and then its replies in order, with the one
		// written there last.
		for (String reply : new String[] { "1: seeker", "2: seeker：楼中楼一", "4: seeker：楼中楼三", "5: seeker：在更多回复里" })
			assertTrue(screen, screen.contains(reply));
		// The newest reply belongs to the first floor: its floorId equals the floor's applyId.
		assertEquals(floor.getString("applyId"), last("forumReplies").getString("floorId"));
	}

	@Test
	public void followTheAuthorAndSeeCountsFansFolloweesAndPosts() throws Exception {
		openOwnPost("author@mail.com", "作者的帖子");
		// Back to the seeker home, log out and register a second user who follows the first.
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_logout_button");
		register("fan@mail.com");
		p.tap("mian_community_button_layout");
		p.waitQuiet();
		p.tap("latest_topic");
		p.waitQuiet();
		showsAvatar(p, R.id.post_avatar);
		p.item("list", 1);
		p.waitQuiet();
		assertFalse(p.screen().contains("administrator_icon"));
		showsAvatar(p, R.id.thread_detail_head_head);
		p.tap("thread_detail_head_nickname");
		p.waitQuiet();
		on(UserDetailActivity.class);
		showsAvatar(p, R.id.userdetail_head);
		assertTrue(p.screen().contains("brivonix_community_fans_count TextView \"0\""));
		assertTrue(p.screen().contains("brivonix_community_post_count TextView \"1\""));
		p.tap("userdetail_attiontion");
		p.waitQuiet();
		// Following flips the button to 取消关注 and raises the fan count to one; following again at
		// the end drops it back to zero.
		assertTrue(p.screen().contains("userdetail_attiontion TextView \"取消关注\""));
		assertTrue(p.screen().contains("brivonix_community_fans_count TextView \"1\""));
		p.tap("fans_layout");
		p.waitQuiet();
		on(HisHerFansActivity.class);
		p.item("refreshListView", 1);
		p.waitQuiet();
		assertTrue(p.screen().contains("userdetail_name TextView \"fan\""));
		p.tap("attention_layout");
		p.waitQuiet();
		on(HeSheAttentionActivity.class);
		assertTrue(p.screen().contains("1: author\n"));
		// Back through the follows list, the fan's page and the fans list to the author's page.
		for (int i = 0; i < 3; i++) p.back();
		p.tap("brivonix_community_post_container");
		p.waitQuiet();
		on(JoinedPostActivity.class);
		assertTrue(p.screen().contains("1: author | 刚刚 | 作者的帖子"));
		p.back();
		p.tap("userdetail_attiontion");
		p.waitQuiet();
		assertTrue(p.screen().contains("brivonix_community_fans_count TextView \"0\""));
	}

	@Test
	public void postPlaceOpensOnTheMap() throws Exception {
		p.set("location", "23.13,113.26,广州");
		openOwnPost("seeker@mail.com", "这里招人");
		assertTrue(p.screen().contains("这里招人 | 广州-广州"));
		p.tap("locationName");
		p.waitQuiet();
		on(GeoCoderLocationActivity.class);
		// The map places its marker at the coordinates set for the phone's location.
		assertTrue(p.screen(), p.screen().contains("marker 23.13,113.26"));
	}
}
