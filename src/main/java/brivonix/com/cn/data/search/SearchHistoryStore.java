/*
 * Stores the search history as a single Base64 string of a Java-serialized list under
 * "search_history" in the "brivonix" preferences. getAll() reverses saveAll(), and clearAll()
 * removes the key. The caller keeps the order of the list.
 */
package brivonix.com.cn.data.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Past job searches, newest first, kept serialized in the preferences.
 */
public class SearchHistoryStore {
	private final SharedPreferences prefs;

	public SearchHistoryStore(Context context) {
		prefs = context.getSharedPreferences("brivonix", Context.MODE_PRIVATE);
	}

	public List<SearchCondition> getAll() {
		// A missing key reads as "", and that case gets an empty list instead of a decode attempt.
		String saved = prefs.getString("search_history", "");
		if (saved.equals(""))
			return new ArrayList<SearchCondition>();
		try {
			// Bad Base64 or a class mismatch during deserialization lands in the catch, so damaged
			// history reads as an empty list instead of failing.
			return (List<SearchCondition>) new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(saved, Base64.DEFAULT))).readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<SearchCondition>();
		}
	}

	public void saveAll(List history) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// The items are copied into an ArrayList, so a serializable list is written whatever
			// list type is passed in. Every element must be Serializable; if one is not, the error
			// is printed and the old history stays.
			out.writeObject(new ArrayList(history));
			out.close();
			prefs.edit().putString("search_history", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearAll() {
		prefs.edit().remove("search_history").commit();
	}
}
