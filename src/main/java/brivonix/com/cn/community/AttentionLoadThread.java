/*
 * Fetches one page of people from people.do on a worker thread and posts the outcome to the
 * handler.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.util.List;

import brivonix.com.cn.util.JsonUtil;

/**
 * 取一页人（people：attention 此人关注的人，fans 此人的粉丝，praisers 赞过帖子的人）：what=loadWhat，obj=列表（失败为 null），arg1=总数
 */
class AttentionLoadThread extends Thread {
	private Context context;
	private Handler handler;
	private String[] params;
	private Class type;
	private int loadWhat;

	AttentionLoadThread(HeSheAttentionActivity activity, Handler handler, int loadWhat, int page) {
		this(activity, handler, "personId", activity.personId, "attention", AttentionPerson.class, loadWhat, page);
		// loading is set at construction, before the thread starts.
		activity.loading = true;
	}

	AttentionLoadThread(Context context, Handler handler, String key, String id, String people, Class type, int loadWhat, int page) {
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.loadWhat = loadWhat;
		// The page size is fixed at 15 here, not ForumRequest.PAGE_SIZE.
		params = new String[] { key, id, "type", people, "page", "" + page, "pageSize", "15" };
	}

	@Override
	public void run() {
		List list = null;
		int count = 0;
		// A null reply makes json.getString throw, so any failure lands in the empty catch with
		// list null and count 0; a good list with a missing count keeps the list with count 0.
		try {
			JSONObject json = ForumRequest.post(context, "people.do", params);
			list = JsonUtil.parseList(json.getString("list"), type);
			count = json.getInt("count");
		} catch (Exception e) {
		}
		handler.obtainMessage(loadWhat, count, 0, list).sendToTarget();
	}
}
