/*
 * Tests the seeker's resume: the hub listing its sections and completeness, each section's editor,
 * guided creation for a new account, the preview and personal photos, the privacy settings, and
 * the contacts circle's centre, which opens the same editors. Every test starts at the seeker
 * home. hub registers a new account through AccountJobsTest.register and opens the hub from My
 * seek-job. The form helpers basicInfo, career, work and education each fill every field of one
 * editor and save it. Results are checked both on screen and in the backend's resumes and styles
 * tables.
 */
package brivonix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ImageDetail;
import brivonix.com.cn.humanrelations.HRPersonInfoCenter;
import phone.Phone;

/** Jobs E1–E8: the resume hub, its editors, guided creation, preview and photos, privacy, the contacts circle's centre. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {
	Phone p;

	@Before
	public void home() {
		p = new Phone();
		JobSearchTest.seekerHome(p);
	}

	@After
	public void quit() {
		p.quit();
	}

	/**
	 * Asserts the most recent toast's text; on failure, the screen dump shows what was displayed
	 * instead.
	 */
	void toast(String text) {
		assertTrue(p.screen(), p.screen().contains("last toast \"" + text + "\""));
	}

	void on(Class<?> screen) {
		assertEquals(p.screen(), screen, p.current().getClass());
	}

	void shows(String line) {
		assertTrue(p.screen(), p.screen().contains(line));
	}

	/**
	 * Each test registers one account, so the first resumes row is the resume under test, read
	 * fresh from the backend on every call.
	 */
	JSONObject resume() {
		return p.backend.store.table("resumes").get(0);
	}

	/** A new account's resume hub, opened from My seek-job after the guided start was left. */
	void hub() {
		// Registration ends in the guided resume start, and three backs leave it for the seeker
		// home before the hub is opened the normal way.
		AccountJobsTest.register(p, "seeker@mail.com");
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_my_seekjob_button_layout");
		p.tap("r_manage_resume");
		p.waitQuiet();
		on(BrivonixResumeActivity.class);
	}

	/** Taps the n-th view of that id on the screen (rows that repeat their ids). */
	void tap(String id, int n) {
		p.tap(id, n);
		// Taps on repeated rows usually open a screen that loads data, so each one waits for
		// background work before the next step.
		p.waitQuiet();
	}

	/** Row n of the hub: basic info, intention, work, projects, education, highlights, photos. */
	void row(int n) {
		tap("container", n);
	}

	/**
	 * Fills every field of the basic info editor and saves it with the given height. List picks
	 * are by row index, so the chosen values follow the option lists' order; the second location
	 * pick shows as 徐汇区 afterwards.
	 */
	void basicInfo(String height) {
		p.type("name_edit", "张三");
		p.tap("male_radio");
		p.type("nationality_edit", "汉");
		p.type("height_edit", height);
		p.tap("birthday_row");
		// The birthday is confirmed at the picker's initial date.
		p.tap("date_picker_confirm");
		p.tap("marital_view");
		p.item("option_list", 0);
		p.tap("degree_view");
		p.item("option_list", 5);
		p.type("mobile_edit", "13800000000");
		p.tap("domicile_view");
		p.item("picker_list", 0);
		p.item("picker_list", 6);
		p.tap("location_view");
		p.item("picker_list", 1);
		p.item("picker_list", 2);
		p.tap("save_button");
		p.waitQuiet();
	}

	/**
	 * Fills the intention editor: function, location, salary and check-in time, picked by index.
	 * e2 reads these back as 软件工程师, 上海 and 5000-8000.
	 */
	void career() {
		p.tap("career_job_function_row");
		p.item("area_province", 0);
		p.item("area_city", 1);
		// title_cancel closes the two-level picker, and the picked value is kept, as e2 shows when
		// it reopens the editor.
		p.tap("title_cancel");
		p.tap("career_job_location_row");
		p.item("area_province", 1);
		p.item("area_city", 0);
		p.tap("title_cancel");
		p.tap("career_salary_row");
		p.item("option_list", 5);
		p.tap("career_checkin_row");
		p.item("option_list", 1);
		p.tap("career_save_button");
		p.waitQuiet();
	}

	/** A new account's work list with entries added from it. */
	void workEntries(String... companies) {
		hub();
		// Row 2 of the hub is the work list, where each company is added through its add button.
		row(2);
		for (String company : companies) {
			p.tap("work_main_add_btn");
			work(company);
		}
	}

	/**
	 * Fills and saves one work entry. Both dates are left at the date pickers' initial values, and
	 * the type and industry are picked by index.
	 */
	void work(String company) {
		p.type("companyNameEdit", company);
		p.tap("beginDateRow");
		p.tap("datePickerOkButton");
		p.tap("endDateRow");
		p.tap("datePickerOkButton");
		p.tap("companyTypeView");
		p.item("option_list", 3);
		p.tap("industryView");
		p.item("option_list", 0);
		p.type("jobDescriptionEdit", "开发后台");
		p.tap("saveWorkButton");
		p.waitQuiet();
	}

	/**
	 * Fills and saves one education entry with a fixed speciality, a degree picked by index and
	 * both dates at the pickers' initial values.
	 */
	void education(String school) {
		p.type("ee_school_input_view", school);
		p.type("ee_speciality_input_view", "计算机");
		p.tap("ee_degree_input_view");
		p.item("option_list", 5);
		p.tap("ee_begin_date_row");
		p.tap("datePickerOkButton");
		p.tap("ee_end_date_row");
		p.tap("datePickerOkButton");
		p.tap("ee_save_button");
		p.waitQuiet();
	}

	@Test
	public void e1HubCompletenessRisesAndPrivacyChoiceIsKept() throws Exception {
		hub();
		// A new account's resume is 0% complete.
		shows("integrity_text TextView \"0%\"");
		// Saving a single highlight fills one of the hub's seven sections.
		row(5);
		p.item("gridField", 0);
		p.tap("rightButton");
		p.waitQuiet();
		on(BrivonixResumeActivity.class);
		// One section of seven is 1/7, about 14.3%, which is shown as 14%.
		shows("integrity_text TextView \"14%\"");
		p.tap("expand_layout");
		// Partial privacy needs a blocking keyword, so 甲 is typed before saving.
		p.tap("privacy_partial");
		p.type("et_keyword", "甲");
		p.tap("btn_save");
		p.waitQuiet();
		toast("保存成功");
		p.back();
		p.tap("r_manage_resume");
		p.waitQuiet();
		p.tap("expand_layout");
		shows("et_keyword EditText \"甲\"");
		// Switching to hidden keeps the earlier keyword: the stored resume then holds privacy 1
		// together with 甲.
		p.tap("privacy_hidden");
		p.tap("btn_save");
		p.waitQuiet();
		shows("status_text TextView \"隐藏\"");
		assertEquals("1 甲", resume().getString("privacy") + " " + resume().getString("privacyKeyword"));
		p.back();
		p.tap("r_manage_resume");
		p.waitQuiet();
		p.tap("expand_layout");
		// The hidden choice is still ticked after the hub is opened again, so it is read back from
		// the stored resume and not just held in memory.
		shows("radio_hidden RadioButton \"\" [x]");
		shows("status_text TextView \"隐藏\"");
	}

	@Test
	public void e2BasicInfoIntentionAndWorkSummaryShowAgainAfterSaving() throws Exception {
		hub();
		row(0);
		// Height 175 is accepted; the last test shows 17.5 and 301 being refused.
		basicInfo("175");
		toast("保存成功");
		on(BrivonixResumeActivity.class);
		row(0);
		shows("name_edit EditText \"张三\"");
		shows("height_edit EditText \"175\"");
		shows("location_view TextView \"徐汇区\"");
		p.back();
		row(1);
		career();
		on(BrivonixResumeActivity.class);
		row(1);
		// The function and location labels end in two spaces, and the expected text must match
		// them exactly.
		shows("career_job_function TextView \"软件工程师  \"");
		shows("career_job_location TextView \"上海  \"");
		shows("career_salary TextView \"5000-8000\"");
		p.back();
		row(2);
		p.tap("work_main_summary");
		// Three years, six months and two companies are saved with the title menu button. The work
		// row then shows the sentence built from these numbers, and the company count is stored as
		// workedComNumber.
		p.type("ex_year", "3");
		p.type("ex_month", "6");
		p.type("ex_com_number", "2");
		p.tap("title_menu_btn");
		p.waitQuiet();
		p.back();
		row(2);
		shows("work_main_summary TextView \"至今3年6月工作经验，曾在2家公司工作\"");
		assertEquals("2", resume().getString("workedComNumber"));
	}

	@Test
	public void e3EntriesAreAddedEditedAndDeleted() throws Exception {
		workEntries("甲公司", "乙公司", "丙公司");
		// The first entry's image opens its editor filled with the saved company name; saving a
		// new name replaces the name shown in the list.
		p.tap("work_item_image");
		shows("companyNameEdit EditText \"甲公司\"");
		p.type("companyNameEdit", "甲科技公司");
		p.tap("saveWorkButton");
		p.waitQuiet();
		shows("work_item_name TextView \"甲科技公司\"");
		tap("work_item_right", 0);
		p.tap("title_menu_btn");
		// Deleting with no row ticked is refused with a prompt.
		p.tap("work_main_bottom_cancel");
		toast("请至少选择一项");
		tap("work_item_right", 1);
		p.tap("work_item_image"); // a row's detail, left unsaved: the list comes back with row 1 still ticked
		p.back();
		shows("work_item_select CheckBox \"\" [x]");
		// With rows 1 and 2 ticked, deleting leaves only the edited first entry, on screen and in
		// workExpList alike.
		tap("work_item_right", 2);
		p.tap("work_main_bottom_cancel");
		p.waitQuiet();
		toast("删除成功");
		assertEquals(1, resume().getJSONArray("workExpList").length());
		assertEquals("甲科技公司", resume().getJSONArray("workExpList").getJSONObject(0).getString("memName"));
		assertTrue(p.screen(), !p.screen().contains("乙公司") && !p.screen().contains("丙公司"));
		p.back();
		row(3);
		p.tap("add_project_btn");
		p.type("project_name_edit", "商城系统");
		p.type("project_intro_edit", "在线商城");
		p.type("project_describ_edit", "后端开发");
		p.tap("save_button");
		p.waitQuiet();
		shows("edit_item_label TextView \"商城系统\"");
		// The hidden button turns on selection; the project's tick must survive another screen
		// being opened and closed over the list.
		p.tap("s_hidden_button");
		p.tap("edit_item_label");
		p.start("RulesListActivity"); // leaves the list and comes back
		p.back();
		shows("edit_item_checkbox CheckBox \"\" [x]");
		// Deleting the ticked project empties projectExpList in the stored resume.
		p.tap("edit_item_delete");
		p.waitQuiet();
		assertEquals(0, resume().getJSONArray("projectExpList").length());
		p.back();
		row(4);
		p.tap("education_main_add_button");
		education("复旦大学");
		// Editing the only education entry replaces it: the list still holds one entry, now with
		// the new school.
		p.tap("elist_button_row");
		p.type("ee_school_input_view", "同济大学");
		p.tap("ee_save_button");
		p.waitQuiet();
		on(BrivonixEducationMainActivity.class);
		shows("elist_school_view TextView \"同济大学\"");
		assertEquals(1, resume().getJSONArray("educationList").length());
		// The right button turns on selection, and as with projects, the tick must survive leaving
		// the list and coming back.
		p.tap("top_bar_com_right_button");
		p.tap("elist_button_row");
		p.start("RulesListActivity");
		p.back();
		shows("elist_row_check_box CheckBox \"\" [x]");
	}

	@Test
	public void e4HighlightsKeepPickedTagsAndOwnText() throws Exception {
		hub();
		row(5);
		// Grid picks 1 and 6 are kept as 团队合作 and 英语流利, in that order, next to the typed text.
		p.item("gridField", 1);
		p.item("gridField", 6);
		p.type("otherSuperiority", "会弹吉他");
		p.tap("rightButton");
		p.waitQuiet();
		toast("保存成功");
		row(5);
		shows("otherSuperiority EditText \"会弹吉他\"");
		// selectedItems is read from the reopened editor, so the tags are loaded back from the
		// saved resume.
		assertEquals("[团队合作, 英语流利]", ((BrivonixSuperiorityActivity) p.current()).selectedItems.toString());
	}

	@Test
	public void e5NewAccountWalksThroughGuidedCreation() throws Exception {
		AccountJobsTest.register(p, "seeker@mail.com"); // opens the guided basic info over the hub
		on(BrivonixBasicInfoActivity.class);
		// Each guided step's save opens the next editor in turn: basic info, intention, work,
		// education, highlights, and finally the hub.
		basicInfo("175");
		on(BrivonixCareerActivity.class);
		career();
		on(BrivonixWorkDetailActivity.class);
		work("甲公司");
		on(BrivonixEducationEditActivity.class);
		education("复旦大学");
		on(BrivonixSuperiorityActivity.class);
		p.item("gridField", 0);
		p.tap("rightButton");
		p.waitQuiet();
		on(BrivonixResumeActivity.class);
		shows("welcome_text TextView \"张三,欢迎你！\"");
		// Five of the seven sections are filled, with projects and photos left empty; 5/7 is about
		// 71.4%, shown as 71%.
		shows("integrity_text TextView \"71%\"");
		JSONObject r = resume();
		assertEquals("175 软件工程师 甲公司 复旦大学", r.getString("height") + " " + r.getString("jobFunction1_Name") + " "
				+ r.getJSONArray("workExpList").getJSONObject(0).getString("memName") + " "
				+ r.getJSONArray("educationList").getJSONObject(0).getString("schoolName"));
		// Grid pick 0 is stored in otherSkills as 沟通能力强.
		assertTrue(r.getString("otherSkills").contains("沟通能力强"));
	}

	@Test
	public void e6PreviewShowsTheResumeAndPhotosOpenZoomedUploadedAndDeleted() throws Exception {
		// An 8x8 PNG in the cache directory is handed to the image picker by p.image below.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		hub();
		row(0);
		basicInfo("175");
		row(6);
		p.image(png.getPath());
		// Tapping the grid state uploads the picked photo; its stored row in styles gives the URL
		// that later checks use.
		p.tap("image_grid_state");
		p.waitQuiet();
		JSONObject style = p.backend.store.table("styles").get(0);
		p.back();
		// Basic info and photos fill two of seven sections: 2/7 is about 28.6%, shown as 28%, so
		// the percentage is cut down rather than rounded.
		shows("integrity_text TextView \"28%\"");
		p.tap("title_right_btn");
		p.waitQuiet();
		shows("tv_name TextView \"张三\"");
		shows("tv_living_location TextView \"徐汇区\"");
		// The preview's first image opens the zoom dialog with a decoded bitmap and shows child 1
		// of its view switcher.
		tap("image_layout", 0);
		on(ImageZoomDialog.class);
		assertNotNull(((ImageZoomDialog) p.current()).sourceBitmap);
		assertEquals(1, ((ImageZoomDialog) p.current()).viewSwitcher.getDisplayedChild());
		ImageZoomDialog zoom = (ImageZoomDialog) p.current(); // a drag: the view shows the matrix as centred again
		zoom.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		zoom.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 140, 0));
		assertEquals(zoom.imageMatrix, zoom.imageView.getImageMatrix());
		p.tap("btn_img_close");
		p.back();
		// The photo page is started directly, with the stored image URL and a user name as extras,
		// and must show both.
		p.start("BrivonixResumePersonPhoto", "url=" + style.getString("imgUrl"), "userName=张三");
		shows("title_textView TextView \"张三\"");
		shows("wv_channel WebView " + style.getString("imgUrl"));
		// A volume key must leave the photo page open.
		p.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		p.waitQuiet();
		on(BrivonixResumePersonPhoto.class);
		p.back();
		row(6);
		// The photo item is given a bitmap and then written with ObjectOutputStream, which throws
		// if the item with its bitmap cannot be serialized.
		ImageDetail photo = (ImageDetail) ((PersonalMeinActivity) p.current()).images.get(0);
		photo.setPhotoBitMap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(photo);
		// ActionButton turns on selection, the grid state ticks the photo, and ActionButton again
		// deletes it, which must empty the styles table.
		p.tap("ActionButton");
		p.tap("image_grid_state");
		p.tap("ActionButton");
		p.waitQuiet();
		toast("删除成功");
		assertEquals(0, p.backend.store.table("styles").size());
	}

	@Test
	public void e7PrivacySettingLoadsHiddenAfterSaving() throws Exception {
		AccountJobsTest.register(p, "seeker@mail.com");
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_my_seekjob_button_layout");
		// The privacy entry on My seek-job opens the privacy setting, where a new resume starts
		// out public.
		p.tap("tv_manage_resume_last_privacy");
		p.waitQuiet();
		shows("checkbox_order_public CheckBox \"\" [x]");
		p.tap("rl_simplelayout_set_private");
		// Choosing private without a keyword sets an error on the keyword field and saves nothing.
		p.tap("btn_private_save");
		assertEquals("请输入屏蔽关键字", ((PrivarySettingActivity) p.current()).keywordEdit.getError().toString());
		p.type("et_overall_private_company", "甲");
		p.tap("btn_private_save");
		p.waitQuiet();
		// Private with a keyword is stored as privacy 2, alongside the keyword.
		assertEquals("2 甲", resume().getString("privacy") + " " + resume().getString("privacyKeyword"));
		p.tap("tv_manage_resume_last_privacy");
		p.waitQuiet();
		shows("et_overall_private_company EditText \"甲\"");
		p.tap("rl_simplelayout_set_hide");
		// Hidden is stored as 1, and after reloading only the hidden box is ticked.
		p.tap("btn_private_save");
		p.waitQuiet();
		toast("保存成功");
		on(MySeekJobActivity.class);
		p.tap("tv_manage_resume_last_privacy");
		p.waitQuiet();
		shows("checkbox_order_hide CheckBox \"\" [x]");
		shows("checkbox_order_private CheckBox \"\" [ ]");
		assertEquals("1", resume().getString("privacy"));
	}

	@Test
	public void e8ContactsCircleResumeCentreOpensTheSameEditors() throws Exception {
		hub();
		// The contacts circle's centre is started directly, and each of its entries must open the
		// resume's own editor.
		p.start("HRPersonInfoCenter");
		on(HRPersonInfoCenter.class);
		p.tap("education_text");
		on(BrivonixEducationMainActivity.class);
		p.tap("education_main_add_button");
		education("复旦大学");
		shows("elist_school_view TextView \"复旦大学\"");
		p.back();
		p.tap("basic_info_text");
		on(BrivonixBasicInfoActivity.class);
		// The basic info editor shows the registration email, so it loads the same account's data.
		shows("email_edit EditText \"seeker@mail.com\"");
		p.back();
		p.tap("superiority_text");
		on(BrivonixSuperiorityActivity.class);
	}

	@Test
	public void editorsRefuseOutOfRangeHeightAndEmptyRequiredFields() throws Exception {
		hub();
		row(0);
		// An empty name is refused before any other field is checked.
		p.type("name_edit", "");
		p.tap("save_button");
		toast("请输入姓名！");
		// Heights 17.5 and 301 are both refused while 175 is accepted elsewhere, and neither
		// reaches the stored resume, whose height stays empty.
		basicInfo("17.5");
		toast("请输入正确的身高！");
		basicInfo("301");
		toast("请输入正确的身高！");
		on(BrivonixBasicInfoActivity.class);
		assertEquals("", resume().getString("height"));
		p.back();
		row(1);
		// The intention cannot be saved without a job function.
		p.tap("career_save_button");
		toast("请选择意向职位！");
		p.back();
		row(2);
		p.tap("work_main_add_btn");
		p.type("companyNameEdit", "甲公司");
		p.tap("saveWorkButton");
		// A work entry with only a company name is refused because the start date is missing.
		toast("请输入入职日期！");
		// Two backs leave the work editor and the work list, returning to the hub.
		p.back();
		p.back();
		row(4);
		p.tap("education_main_add_button");
		p.tap("ee_save_button");
		toast("请输入学校名称！");
		p.back();
		p.back();
		row(5);
		// Saving highlights with none picked is refused.
		p.tap("rightButton");
		toast("没有亮点保存");
		p.back();
		p.tap("expand_layout");
		p.tap("privacy_partial");
		// Partial privacy without a keyword is refused, and the stored privacy stays 0.
		p.tap("btn_save");
		toast("请输入屏蔽关键字");
		assertEquals("0", resume().getString("privacy"));
		// With no active network, the app sees no connection for the rest of the test.
		shadowOf((ConnectivityManager) p.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		p.back();
		p.tap("r_manage_resume"); // offline: nothing loads, and saving untouched keeps the resume public
		p.waitQuiet();
		toast("网络不可用，请检查网络设置");
		p.tap("expand_layout");
		p.tap("btn_save");
		p.waitQuiet();
		assertEquals("0", resume().getString("privacy"));
	}
}
