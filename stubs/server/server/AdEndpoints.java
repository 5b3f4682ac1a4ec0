// Stand-in for the app's backend: the banner adverts of the three home screens (URL_122).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * /advert/app_adWQU.jsp answers {"result":0, "versionNum":int, "adList":[{"id", "title", "imageUrl", "linkUrl"}]}.
 * versionNum is the highest version of the adverts: the screens reload the images when it is above the saved "version_num".
 */
class AdEndpoints {

	static void register(Backend backend) {
		Store store = backend.store;
		add(store, "推荐应用", "http://www.jobsite.example/mobile/appstore.html");
		add(store, "关于我们", "http://www.jobsite.example/mobile/aboutus.html");
		add(store, "联系我们", "http://www.recruit.example/mobile/contact_528.html");
		backend.on("/advert/app_adWQU.jsp", request -> {
			List<JSONObject> ads = store.table("ads");
			JSONArray list = new JSONArray();
			int version = 0;
			for (JSONObject ad : ads) {
				version = Math.max(version, ad.getInt("version"));
				list.put(new JSONObject().put("id", ad.get("id")).put("title", ad.get("title"))
						.put("imageUrl", ad.get("imageUrl")).put("linkUrl", ad.get("linkUrl")));
			}
			return new JSONObject().put("result", 0).put("versionNum", version).put("adList", list);
		});
	}

	private static void add(Store store, String title, String link) {
		int id = store.nextId();
		store.table("ads").add(new JSONObject(Map.of("id", id, "title", title, "version", 1,
				"imageUrl", "http://media.example/advert/" + id + ".png", "linkUrl", link)));
	}
}
