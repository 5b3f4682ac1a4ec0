// Stand-in for the app's backend: feedback from the More screen (URL_23) and the web pages that the
// about, contact and recommended-apps screens show.
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** /feedback/saveFeedback.do stores {id, userId, email, content} in table "feedback" and answers {"result":0}. */
class HomeEndpoints {

	static void register(Backend backend) {
		backend.on("/feedback/saveFeedback.do", request -> {
			backend.store.table("feedback").add(new JSONObject().put("id", backend.store.nextId())
					.put("userId", request.userId()).put("email", request.param("email"))
					.put("content", request.param("content")));
			return new JSONObject().put("result", 0);
		});
		page(backend, "www.jobsite.example/mobile/aboutus.html", "关于我们", "一款为求职者和招聘企业服务的手机应用：找工作、招人才、交流职场经验。");
		page(backend, "www.recruit.example/mobile/contact_528.html", "联系我们", "客服邮箱：service@recruit.example<br>客服电话：400-000-0000");
		page(backend, "www.jobsite.example/mobile/appstore.html", "应用推荐", "暂无推荐的应用。");
	}

	private static void page(Backend backend, String route, String title, String body) {
		byte[] html = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		backend.on(route, request -> html);
	}
}
