package com.jalnenix.mobilelocator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnenix.mobilecalllocator.slidingmenu.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The number-series database shipped in assets: one table "series" with the columns _id,
 * country_code, series, operator (column 3) and location (column 4).
 */
public class DBAdapters {
	private static final String DB_NAME = "mobilelocator.db";
	private final Context context;
	private SQLiteDatabase database;

	public DBAdapters(Context context) {
		this.context = context;
	}

	/**
	 * Copies the shipped database to the app's database path when it is not there yet.
	 */
	public void createDatabase() {
		File dbFile = context.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		try {
			InputStream is = context.getAssets().open(DB_NAME);
			OutputStream os = new FileOutputStream(dbFile);
			Utils.CopyStream(is, os);
			os.close();
			is.close();
		} catch (IOException e) {
			// A partial copy is removed, so the next use copies again.
			dbFile.delete();
			e.printStackTrace();
		}
	}

	public DBAdapters open() {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return this;
	}

	public void close() {
		database.close();
	}

	/**
	 * Rows for a four-digit series and a country code; a null argument matches no row.
	 */
	public Cursor get_details(String series, String countryCode) {
		return database.rawQuery("SELECT * FROM series WHERE series = ? AND country_code = ?",
				new String[] { series == null ? "" : series, countryCode == null ? "" : countryCode });
	}
}
