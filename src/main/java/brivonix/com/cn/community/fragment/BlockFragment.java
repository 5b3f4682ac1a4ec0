/*
 * Shows one paged list of forum posts, with pull-to-refresh and a next-page load when the user
 * scrolls to the bottom. onCreateView wires the list, footer and progress view, then asks for page
 * 1. load calls fetch on a new thread and posts the result back through a Handler made on the
 * calling thread to show, which merges it into posts. The loading flag allows only one request at
 * a time, and more, derived from the page size, decides whether reaching the end asks for page +
 * 1. Subclasses change what is listed by setting type in their constructor or by overriding fetch.
 */
package brivonix.com.cn.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.adapter.PostListAdapter;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.community.BlockDetailActivity;
import brivonix.com.cn.community.ForumRequest;
import brivonix.com.cn.community.PostDetailActivity;
import brivonix.com.cn.fragment.BaseFragment;
import brivonix.com.cn.listener.ActionListener;
import brivonix.com.cn.widget.OnRefreshListener;
import brivonix.com.cn.widget.ProgressCallback;
import brivonix.com.cn.widget.ProgressLayout;
import brivonix.com.cn.widget.PullToRefreshListView;

/**
 * 版块详情的一页帖子（type 0 热门、1 最新、2 精华）：下拉刷新，滑到底部加载下一页，点帖子看详情
 */
public class BlockFragment extends BaseFragment implements OnRefreshListener, AbsListView.OnScrollListener, ActionListener {
	/**
	 * Sent as the type parameter by the default fetch; subclasses set it in their constructor,
	 * before onCreateView starts the first load.
	 */
	protected int type;
	/**
	 * Backing list shared with the adapter; only show changes it, and show always runs on the
	 * thread that called load.
	 */
	private final List posts = new ArrayList();
	private PullToRefreshListView listView;
	private ProgressLayout progressLayout;
	private View footerView;
	private PostListAdapter adapter;
	/**
	 * Last page that loaded successfully; a failed page leaves it unchanged, so the next scroll to
	 * the bottom asks for the same page again.
	 */
	private int page = 1;
	/**
	 * True while a request is running; load returns at once while it is set, so a refresh and a
	 * next-page load never overlap.
	 */
	private boolean loading;
	/**
	 * True when the last page came back full, meaning further pages may exist.
	 */
	private boolean more;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.block_post_list, container, false);
		progressLayout = (ProgressLayout) view.findViewById(R.id.progress);
		progressLayout.setCallBack(new ProgressCallback() {
			@Override
			public void onRetry() {
				reloadData();
			}
		});
		footerView = inflater.inflate(R.layout.list_footer, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.addFooterView(footerView);
		adapter = new PostListAdapter(getActivity(), posts, this, 0);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		// listView is already assigned here, so reloadData really starts the first load.
		reloadData();
		return view;
	}

	/** 这一页的帖子，在后台线程调用；失败时返回 null */
	protected List fetch(FragmentActivity activity, int page) {
		return ForumRequest.list(activity, "blockPosts.do", ZhiyouPostBean[].class, "forumId",
				((BlockDetailActivity) activity).getBlock().getForumId(), "type", "" + type, "page", "" + page);
	}

	/** 从第一页重新加载（页面还没建好时由 onCreateView 加载） */
	public void reloadData() {
		// Before onCreateView the list view is still null; the first load then happens in
		// onCreateView instead.
		if (listView != null) {
			load(1);
		}
	}

	@Override
	public void onRefresh() {
		load(1);
	}

	private void load(final int page) {
		if (loading) {
			return;
		}
		loading = true;
		// The full-screen progress is shown only when nothing is listed yet; otherwise the current
		// posts stay visible during the load.
		if (posts.isEmpty()) {
			progressLayout.setProgress(0);
		}
		final FragmentActivity activity = getActivity();
		// Created on the calling thread so the result is delivered back to that thread.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				// fetch returns null on failure; show handles that case.
				final List list = fetch(activity, page);
				handler.post(new Runnable() {
					@Override
					public void run() {
						show(page, list);
					}
				});
			}
		}.start();
	}

	private void show(int page, List list) {
		loading = false;
		if (list != null) {
			// Page 1 replaces the list (first load or refresh); any later page is appended.
			if (page == 1) {
				posts.clear();
			}
			posts.addAll(list);
			this.page = page;
			// A full page keeps more true; a shorter page, for example 7 posts when PAGE_SIZE is
			// larger, sets it false and stops next-page loads.
			more = list.size() >= ForumRequest.PAGE_SIZE;
			adapter.notifyDataSetChanged();
		}
		if (page == 1) {
			listView.setLastUpdated("最近更新：" + new Date().toLocaleString());
		}
		((TextView) footerView.findViewById(R.id.text)).setText(more ? "上拉加载更多" : "已全部加载");
		// Progress state 2 when any posts are listed, otherwise 1 after a failed fetch, otherwise
		// 3 for a successful but empty result.
		progressLayout.setProgress(posts.size() > 0 ? 2 : list == null ? 1 : 3);
	}

	@Override
	public void onAction(int position) {
		Intent intent = new Intent(getActivity(), PostDetailActivity.class);
		intent.putExtra("post", (ZhiyouPostBean) posts.get(position));
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwarded to the list view itself, which also takes these scroll events.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Loads the next page only when more pages may exist, no request is running and the last
		// row, the footer, is visible.
		if (more && !loading && view.getLastVisiblePosition() == view.getCount() - 1) {
			load(page + 1);
		}
	}
}
