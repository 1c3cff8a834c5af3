/*
 * Keeps a local SQLite store of blocked numbers, number patterns and missed calls, reached through
 * two calls: execute runs a write statement and reports success as a Boolean, and query turns each
 * result row into a JSON object that maps column name to string value. open must run first,
 * because it builds the helper from which both calls take a database handle; close then closes
 * whichever handle the last execute or query obtained.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallBlockerDb {

	private static final Integer DB_VERSION = 2;// Database version
	DbHelper dbHelper;
	Context context = null;
	Boolean connected = true;
	private SQLiteDatabase database;

	public CallBlockerDb(Context context) {
		this.context = context;
	}

	public CallBlockerDb open() {
		dbHelper = new DbHelper(context);
		return this;
	}

	/**
	 * Returns false instead of throwing when the statement fails. Any args fill the query's ? marks.
	 */
	public Boolean execute(String query, Object... args) {
		database = dbHelper.getWritableDatabase();
		Boolean status = false;
		try {
			database.execSQL(query, args);
			status = true;
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	public JSONArray query(String query) {
		JSONArray result = new JSONArray();
		JSONObject item = null;
		try {
			database = dbHelper.getReadableDatabase();
			int count = 0;
			Cursor cursor = database.rawQuery(query, null);

			count = cursor.getCount();
			int colCount = cursor.getColumnCount();
			// The cursor count drives the loop, so a query with no rows gives an empty array;
			// every value is read with getString, so an id column of 3 arrives as "3".
			if (cursor.moveToFirst()) {
				for (int i = 0; i < count; i++) {
					item = new JSONObject();
					for (int j = 0; j < colCount; j++) {
						item.put(cursor.getColumnName(j), cursor.getString(j));
					}
					result.put(item);
					cursor.moveToNext();
				}
			}

			cursor.close();
		} catch (Exception ex) {
			// Failed queries yield the rows collected so far
		}
		return result;
	}

	public void close() {
		database.close();
	}

	/* Database Helper Class */
	class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context) {
			super(context, "Call_Blocker", null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table if not exists black_listno_tbl_new(id INTEGER PRIMARY KEY AUTOINCREMENT, phone_no TEXT, name TEXT)");
			db.execSQL("create table if not exists patern_listno_tbl_new(id INTEGER PRIMARY KEY AUTOINCREMENT, patern_no TEXT,name TEXT)");
			db.execSQL("create table if not exists missed_listno_tbl(id INTEGER PRIMARY KEY AUTOINCREMENT, no TEXT, name TEXT, date TEXT, time TEXT, is_read TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("Drop table if exists phone_no_tbl");
			onCreate(db);
		}

	}
}
