/*
 * Creates the database file and fills it from a SQL asset. createDatabase() must run first to set
 * db, and loadData() then uses and closes it, so each load needs a new createDatabase(). The
 * database's user version records what has been loaded, so the script runs once per VERSION.
 */
package brivonix.com.cn.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Builds brivonix.db from assets/brivonix.sql (one statement a line). Raise VERSION when the file
 * changes, so installed databases are reloaded.
 */
public class DatabaseInitializer {
	static final String DB_NAME = "brivonix.db";
	static final String DATA_FILE = "brivonix.sql";
	static final int VERSION = 1;

	private Context context;
	private SQLiteDatabase db;

	public DatabaseInitializer(Context context) {
		this.context = context;
	}

	/** Opens brivonix.db, creating an empty file when it is missing. */
	public void createDatabase() {
		// Creates the databases directory first, since openOrCreateDatabase cannot create a file
		// in a missing directory.
		context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
	}

	/** Loads the data file when the database is older than VERSION, then closes it. */
	public void loadData() {
		try {
			// A new file has version 0, so it is loaded. A file already at VERSION skips the
			// script.
			if (db.getVersion() < VERSION) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getAssets().open(DATA_FILE), "UTF-8"));
				// All statements run in a single transaction, so a partly loaded script is rolled
				// back and not left half applied.
				db.beginTransaction();
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						// Blank lines are skipped; every other line is executed as a whole
						// statement.
						if (line.trim().length() > 0)
							db.execSQL(line);
					}
					// The version is set inside the transaction, so it only moves forward when the
					// whole script has succeeded. Otherwise the next start loads again.
					db.setVersion(VERSION);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
					reader.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closes even after an IOException, so CityDbHelper opens its own handle later.
		db.close();
	}

	public void copyDatabase() {
		createDatabase();
	}

	public void openDatabase() {
		loadData();
	}

	public void prepare() {
		createDatabase();
	}

	public void update() {
		loadData();
	}
}
