/*
 * Shows one forum block, passed in the "block" extra, as three tabbed post lists (hot, new, best)
 * held in a CustomViewPager. onCreate registers a broadcast receiver, reads the block and then
 * builds the fragments, pager and tabs; selectTab keeps the tab colours, the pager page and the
 * static currentFragment in step. The post button checks login, then membership: members go to
 * SendPostActivity, others get a ConfirmDialog whose right button runs ConfirmTask.
 * refreshCurrentPage and refreshAllPages reload lists through BlockFragment.reloadData. onDestroy
 * undoes each registration made in onCreate.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.activity.BrivonixUserLoginActivity;
import brivonix.com.cn.bean.ZhiyouBlockBean;
import brivonix.com.cn.community.fragment.HotPostsFragment;
import brivonix.com.cn.community.fragment.BlockFragment;
import brivonix.com.cn.community.fragment.NewPostsFragment;
import brivonix.com.cn.community.fragment.BestPostsFragment;
import brivonix.com.cn.util.PrefsHelper;
import brivonix.com.cn.util.LoadingDialog;
import brivonix.com.cn.view.ConfirmDialog;
import brivonix.com.cn.widget.CustomViewPager;

public class BlockDetailActivity extends FragmentActivity implements
		OnClickListener {

	/**
	 * Raw list of BlockFragment items in pager order; selectTab and refreshAllPages cast its
	 * entries back to BlockFragment.
	 */
	protected ArrayList fragments = new ArrayList();
	protected Button backButton;
	protected Button postButton;
	protected TextView tab1;
	protected TextView tab2;
	protected TextView tab3;
	protected LoadingDialog progressDialog;
	protected UpdateReceiver updateReceiver;

	protected CustomViewPager viewPager;
	protected FragmentManager fragmentManager;

	protected ZhiyouBlockBean block;

	protected String forumId;
	protected String forumName;
	protected String forumType;

	/**
	 * Parsed from the block's attention count in readBlockExtra; it stays 0 when parsing fails.
	 */
	protected int attentCount;
	
	/**
	 * Static so that refreshCurrentPage() can refresh a list without an activity instance. It holds whichever
	 * fragment selectTab picked last, until its activity is destroyed.
	 */
	protected static BlockFragment currentFragment;
	
	protected Handler handler = new BlockDetailHandler(this);
	private ConfirmDialog dialog;

	/**
	 * 刷新当前页的列表
	 */
	public static void refreshCurrentPage() {
		// Does nothing when no fragment is selected or the owning activity was destroyed.
		if (currentFragment != null) {
			currentFragment.reloadData();
		}
	}
	
	private void initViews() {

		backButton = (Button) findViewById(R.id.block_detail_back);
		postButton = (Button) findViewById(R.id.titlebar_avatar);

		backButton.setOnClickListener(this);
		postButton.setOnClickListener(this);

		tab1 = (TextView) findViewById(R.id.hot_post_tab);
		tab2 = (TextView) findViewById(R.id.new_post_tab);
		tab3 = (TextView) findViewById(R.id.high_quality_post_tab);

		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);

		viewPager = (CustomViewPager) findViewById(R.id.block_detail_pager);

		BlockFragment fragment;
		fragmentManager = getSupportFragmentManager();

		// Pager index 0 holds HotPostsFragment, 1 holds NewPostsFragment and 2 holds
		// BestPostsFragment. selectTab and onClick use these indices.
		for (int i = 0; i < 3; i++) {
			fragment = null;
			switch (i) {
			case 0:
				fragment = new HotPostsFragment();
				
				break;
			case 1:
				fragment = new NewPostsFragment();
				break;
			case 2:
				fragment = new BestPostsFragment();
				break;
			}
			fragments.add(fragment);
		}
		viewPager.setAdapter(new BlockPagerAdapter(this,
				getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new BlockPageChangeListener(this));
		// With three pages, a limit of 2 keeps every page alive from any position; from page 0,
		// pages 1 and 2 are both kept.
		viewPager.setOffscreenPageLimit(2);
		// Selecting tab 0 here also sets currentFragment before any page is swiped.
		selectTab(0);
	}

	public void selectTab(int item) {
		// item must be 0, 1 or 2; fragments.get throws for anything else before any colour
		// changes.
		currentFragment = (BlockFragment) fragments.get(item);
		switch (item) {
		case 0:
			// The selected tab gets the tab_selected background and the tab_normal_bg colour for
			// its text, while the other two get the reverse pair.
			tab1.setBackgroundColor(getResources()
					.getColor(R.color.tab_selected));
			tab2.setBackgroundColor(getResources().getColor(
					R.color.tab_normal_bg));
			tab3.setBackgroundColor(getResources().getColor(
					R.color.tab_normal_bg));

			tab1.setTextColor(getResources().getColor(R.color.tab_normal_bg));
			tab2.setTextColor(getResources().getColor(R.color.tab_text_normal));
			tab3.setTextColor(getResources().getColor(R.color.tab_text_normal));
			
			postButton.setText("发帖");

			break;
		case 1:
			tab1.setBackgroundColor(getResources().getColor(
					R.color.tab_normal_bg));
			tab2.setBackgroundColor(getResources().getColor(
					R.color.tab_selected));
			tab3.setBackgroundColor(getResources().getColor(
					R.color.tab_normal_bg));

			tab1.setTextColor(getResources().getColor(R.color.tab_text_normal));
			tab2.setTextColor(getResources().getColor(R.color.tab_normal_bg));
			tab3.setTextColor(getResources().getColor(R.color.tab_text_normal));
			
			postButton.setText("发帖");

			break;
		case 2:
			tab1.setBackgroundColor(getResources().getColor(
					R.color.tab_normal_bg));
			tab2.setBackgroundColor(getResources().getColor(
					R.color.tab_normal_bg));
			tab3.setBackgroundColor(getResources().getColor(
					R.color.tab_selected));
			tab1.setTextColor(getResources().getColor(R.color.tab_text_normal));
			tab2.setTextColor(getResources().getColor(R.color.tab_text_normal));
			tab3.setTextColor(getResources().getColor(R.color.tab_normal_bg));
			
			postButton.setText("发帖");

			break;

		}

		// false jumps straight to the page without the scroll animation.
		viewPager.setCurrentItem(item, false);

	}

	public boolean checkLogin(Context context) {
		// A stored "-1" at key 3 shows a toast, opens the login screen with flag 20 and returns
		// false; any other value returns true.
		if (PrefsHelper.getString(context, 3)
				.equals("-1")) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			
			Intent intent = new Intent(this, BrivonixUserLoginActivity.class);
			intent.putExtra("flag", 20);
			startActivity(intent);
		} else {
			return true;
		}
		return false;

	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

	public void setForumType(String forumType) {
		this.forumType = forumType;
	}

	protected void showProgress(String message) {
		// A new dialog is created on each call and replaces the previous reference.
		progressDialog = new LoadingDialog(this, R.style.CustomProgressDialog,
				message);
		if (progressDialog != null && !progressDialog.isShowing()) {
			// An exception from show() is printed and swallowed, leaving the dialog referenced but
			// not showing.
			try {
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getForumId() {
		return forumId;
	}

	public String getForumName() {
		return forumName;
	}

	public String getForumType() {
		return forumType;
	}

	public void readBlockExtra() {
		try {
			Intent intent = getIntent();
			block = (ZhiyouBlockBean) intent.getSerializableExtra("block");
			// A missing block or a count that is not an integer is printed and ignored; for
			// example, "abc" leaves block set and attentCount at 0.
			attentCount = Integer.parseInt(block.getAttentCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshAllPages() {
		for (BlockFragment fragment : (ArrayList<BlockFragment>) fragments) {
			fragment.reloadData();
		}
	}

	public ZhiyouBlockBean getBlock() {
		return block;
	}

	public void registerUpdateReceiver() {
		// The receiver listens for one custom action until onDestroy unregisters it.
		updateReceiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("brivonix.com.cn.UPDATEBLOCKDETAILACTIVITYRECEIVER");
		registerReceiver(updateReceiver, filter);
	}

	public void dismissProgress() {
		// The reference is cleared only after a successful dismiss of a showing dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.high_quality_post_tab:
			selectTab(2);
			break;
		case R.id.new_post_tab:
			selectTab(1);
			break;
		case R.id.hot_post_tab:
			selectTab(0);
			break;
		case R.id.titlebar_avatar://发帖
			if (this.checkLogin(this)) {
				// This condition reduces to: block is not null and its forumId is not the empty
				// string.
				if (block != null
						&& (block == null || !"".equals(block.getForumId()))) {
					// Only a block marked "1" lets the user post directly; otherwise
					// setButtonListener gets this activity, and the dialog_cfbtn cases in this
					// switch close the dialog.
					if(block.getIs_attentioned().equals("1")){
						Intent intent = new Intent(this,SendPostActivity.class);
						intent.putExtra("forumId", block.getForumId());
						intent.putExtra("forumName", block.getForumName());
						startActivity(intent);
					}else{
						dialog = new ConfirmDialog(BlockDetailActivity.this,
								R.style.CustomProgressDialog);
						dialog.setDialogParams(0, 0, 0, R.style.confirm_dialog_window);
						dialog.setTitleText("提示");
						dialog.setMessageText("只有加入版块才能发布新帖哦");
						dialog.setConfirmText("加入版块");
						dialog.setCancelVisible(true);
						dialog.setButtonListener(BlockDetailActivity.this);
					}
				} else {
					Toast.makeText(getApplicationContext(), "版块信息不全",
							Toast.LENGTH_SHORT).show();
				}
			} 
			break;
		case R.id.dialog_cfbtn_left:
			// Both dialog buttons clear the dialog reference whether or not it was still showing;
			// only the right one goes on to run ConfirmTask.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = null;
			break;
		case R.id.dialog_cfbtn_right:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = null;
			ConfirmTask confirmTask = new ConfirmTask(BlockDetailActivity.this);
			confirmTask.execute();
			break;
		case R.id.block_detail_back:// 返回
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration with NetworkUtils is undone by removeActivity in onDestroy.
		NetworkUtils.getInstance().addActivity(this);

		setContentView(R.layout.all_blocks_layout);
		registerUpdateReceiver();
		// readBlockExtra runs before initViews, so block is set before the fragments and pager are
		// created.
		readBlockExtra();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetworkUtils.getInstance().removeActivity(this);
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		// Because currentFragment is static, it is cleared only if it belongs to this instance, so
		// a newer BlockDetailActivity keeps its own selection.
		if (fragments.contains(currentFragment)) {
			currentFragment = null;
		}
		// A dialog still showing is dismissed here, so it does not outlive its activity window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
