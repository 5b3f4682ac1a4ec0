/*
 * Parses a JSON array string and maps each element through Gson to the given class; invalid input
 * yields an empty list.
 */
package brivonix.com.cn.util;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 数组转成对象列表（字段名即 JSON 的键），出错时为空列表，不为 null
 */
public class JsonUtil {

	public static <T> List<T> parseList(String json, Class<T> type) {
		List<T> list = new ArrayList<T>();
		try {
			JSONArray array = new JSONArray(json);
			Gson gson = new Gson();
			// Each element is turned back into a string with getString and then parsed again by
			// Gson.
			for (int i = 0; i < array.length(); i++)
				list.add(gson.fromJson(array.getString(i), type));
		} catch (Exception e) {
		}
		return list;
	}
}
