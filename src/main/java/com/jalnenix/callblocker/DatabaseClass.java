/*
 * Keeps phone numbers to block in a one-table SQLite database, each with a text flag for messages
 * and one for calls. open() assigns the writable database that every query, insert, update and
 * delete goes through, so it must run before them; close() releases the helper's connection. Rows
 * are matched by exact number text and the table has no key, so inserting a number twice gives two
 * rows, and a delete or edit changes all of them.
 */
package com.jalnenix.callblocker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The table of blocked numbers. Each row holds the number and its message and call flags, stored
 * as "1" or "0".
 */
public class DatabaseClass {

	private static final String DATABASE_NAME = "blocklist.db";
	private static final String TABLE_NAME = "blocked";
	private static final String KEY_NUMBER = "number";
	private static final String KEY_MSG = "block_msg";
	private static final String KEY_CALL = "block_call";

	private final DbHelper helper;
	private SQLiteDatabase database;

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			// Version 1: raising this number makes onUpgrade run on existing installs.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_NUMBER + " TEXT, " + KEY_MSG + " TEXT, "
					+ KEY_CALL + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops the table and recreates it empty, so every stored number is lost.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	public DatabaseClass(Context context) {
		helper = new DbHelper(context);
	}

	public DatabaseClass open() {
		database = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	/**
	 * The column names in the order callers index them: number, message flag, call flag.
	 */
	public String[] columnName() {
		return new String[] { KEY_NUMBER, KEY_MSG, KEY_CALL };
	}

	public Cursor getData() {
		return database.query(TABLE_NAME, columnName(), null, null, null, null, null);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails; true is stored as "1" and false as "0",
	 * and a null msg or call throws NullPointerException when unboxed.
	 */
	public long createEntry(String number, Boolean msg, Boolean call) {
		ContentValues values = new ContentValues();
		values.put(KEY_NUMBER, number);
		values.put(KEY_MSG, msg ? "1" : "0");
		values.put(KEY_CALL, call ? "1" : "0");
		return database.insert(TABLE_NAME, null, values);
	}

	public void DeleteData(String number) {
		database.delete(TABLE_NAME, KEY_NUMBER + "=?", new String[] { number });
	}

	public void EditMSG(String number, boolean msg) {
		ContentValues values = new ContentValues();
		values.put(KEY_MSG, msg ? "1" : "0");
		database.update(TABLE_NAME, values, KEY_NUMBER + "=?", new String[] { number });
	}

	public void EditCALL(String number, boolean call) {
		ContentValues values = new ContentValues();
		values.put(KEY_CALL, call ? "1" : "0");
		database.update(TABLE_NAME, values, KEY_NUMBER + "=?", new String[] { number });
	}
}
