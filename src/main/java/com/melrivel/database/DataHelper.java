package com.melrivel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database (the name DatabaseAdepter.Database_Name gives): one Notification table,
 * rows per user, counted while read_count is 1.
 */
public class DataHelper extends SQLiteOpenHelper {

	public DataHelper(Context context) {
		super(context, "melrivel.sqlite", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table Notification (id integer primary key autoincrement, to_user_id text, read_count integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
