/*
 * Keeps reports that could not be sent in a local SQLite table, one row per report, holding its
 * numeric flag as text and its JSON body. insert appends a row, query returns every row oldest
 * first by _id, and delete removes rows whose JSON matches exactly, so the JSON string itself
 * works as the key. All three methods are synchronized on the helper, so callers on different
 * threads take turns on the database.
 */
package com.brivalin.comm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The reports that could not be sent, kept until they are sent again.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "xo_sdk.db";
	private static final String TABLE = "report";

	public DbHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, flag TEXT, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void insert(int flag, String json) {
		ContentValues values = new ContentValues();
		values.put("flag", String.valueOf(flag));
		values.put("json", json);
		getWritableDatabase().insert(TABLE, null, values);
	}

	public synchronized void delete(String json) {
		// Every row whose JSON equals the given string is removed, so a report stored twice with
		// identical JSON loses both copies in one call.
		getWritableDatabase().delete(TABLE, "json = ?", new String[] { json });
	}

	public synchronized ArrayList<DataInfo> query() {
		ArrayList<DataInfo> list = new ArrayList<DataInfo>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "flag", "json" }, null, null,
				null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				list.add(new DataInfo(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static class DataInfo {
		private final String flag;
		private final String json;

		public DataInfo(String flag, String json) {
			this.flag = flag;
			this.json = json;
		}

		public String getFlag() {
			return flag;
		}

		public String getJson() {
			return json;
		}
	}
}
