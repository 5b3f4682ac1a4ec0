/*
 * Read-only queries on the area and position tables of DatabaseInitializer.DB_NAME. Each query
 * opens the database on demand and keeps the handle until close() drops it, so the next query
 * reopens it. Child lookups share areas() and positions(), which turn an empty result into null.
 * The name-based lookups use findCodeByName().
 */
package brivonix.com.cn.db;

import java.util.ArrayList;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brivonix.com.cn.model.AreaRecord;
import brivonix.com.cn.model.JobItem;

/**
 * Reads areas and job categories from brivonix.db, which DatabaseInitializer builds. Lists of
 * children are null when there are none.
 */
public class CityDbHelper {
	private Context context;
	private SQLiteDatabase db;

	public CityDbHelper(Context context) {
		this.context = context;
	}

	public void open(String name) {
		// Reopens only when there is no handle or it has been closed, so repeated queries reuse a
		// single connection.
		if (db == null || !db.isOpen())
			db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
	}

	public void close(String name) {
		// Closes whatever handle is open, whatever name is passed. Setting db to null makes the
		// next query reopen the file.
		if (db != null)
			db.close();
		db = null;
	}

	public void closeDatabase(String name) {
		close(name);
	}

	public void release(String name) {
		close(name);
	}

	private Cursor query(String sql, String arg) {
		// Always opens DB_NAME before querying, so a query after close() still works.
		open(DatabaseInitializer.DB_NAME);
		return db.rawQuery(sql, new String[] { arg });
	}

	private ArrayList<AreaRecord> areas(String parent) {
		// Rows come back sorted by code. Each cursor is closed before returning.
		Cursor c = query("SELECT code, name, level FROM area WHERE parent = ? ORDER BY code", parent);
		ArrayList<AreaRecord> list = new ArrayList<AreaRecord>();
		while (c.moveToNext()) {
			AreaRecord r = new AreaRecord();
			r.setId(c.getString(0));
			r.setName(c.getString(1));
			r.setLevel(c.getInt(2));
			list.add(r);
		}
		c.close();
		// An empty result returns null, not an empty list, so callers must check for null.
		return list.isEmpty() ? null : list;
	}

	private ArrayList<JobItem> positions(String parent) {
		Cursor c = query("SELECT code, parent, name, level FROM position WHERE parent = ? ORDER BY code", parent);
		ArrayList<JobItem> list = new ArrayList<JobItem>();
		while (c.moveToNext())
			list.add(new JobItem(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
		c.close();
		return list.isEmpty() ? null : list;
	}

	public ArrayList<AreaRecord> getProvinces() {
		// Top-level areas are the rows whose parent is "0".
		return areas("0");
	}

	public ArrayList<AreaRecord> getCities(String code) {
		return areas(code);
	}

	public ArrayList<AreaRecord> queryChildAreas(String code) {
		return areas(code);
	}

	/** Code of the area with this name; a city wins over a province of the same name (吉林). */
	public String findCodeByName(String name) {
		// Rows are sorted by level from highest to lowest, and only the first is read. So if a
		// name matches rows at levels 1 and 2, the level-2 code is returned. If nothing matches,
		// the result is null.
		Cursor c = query("SELECT code FROM area WHERE name = ? ORDER BY level DESC", name);
		String code = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return code;
	}

	public String queryCode(String name) {
		return findCodeByName(name);
	}

	public String getCityCode(String name) {
		return findCodeByName(name);
	}

	public ArrayList<JobItem> queryPositionTypes() {
		// Top-level categories are the rows whose parent is "0".
		return positions("0");
	}

	public ArrayList<JobItem> querySubPositions(String code) {
		return positions(code);
	}

	/** Sub-positions of the category; the name is not needed, codes are unique. */
	public ArrayList<JobItem> queryPositions(String name, String id) {
		return positions(id);
	}
}
