/*
 * Stores and queries notification rows in the Notification table of a SQLite database that
 * DataHelper provides. Open must run first, because it creates the helper that every other method
 * asks for a database handle, and the methods match rows by the to_user_id column.
 */
package com.melrivel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAdepter
{
	public String Database_Name="melrivel.sqlite";
	Context context;
	DataHelper database;
	SQLiteDatabase db;
	Cursor cursor;
	private final String Notification="Notification";
	

public DatabaseAdepter(Context ctx)
{
	context=ctx;
}
	/**
	 * Creates the helper and a writable handle, and returns this so a call can be chained after
	 * the constructor.
	 */
	public DatabaseAdepter Open()
	{
		 database=new DataHelper(context);
		db=database.getWritableDatabase();
		return this;
	}
	
	/**
	 * Only tells whether Open has produced a handle; nothing here sets db back to null.
	 */
	public boolean isopen(){
		
		if(db==null){
		return false;
		}else{
			return true;
		}
		
	}
	
	
	
	//Notification list
	
	public void Insert_Notification(ContentValues cv)
	{
		db = database.getWritableDatabase();
		db.insert(Notification, null, cv);
		System.out.println("notification_inserted");
	}

		
	/**
	 * COUNT(*) always yields exactly one row, so moveToFirst succeeds even when nothing matches,
	 * and the result is then 0; only rows whose read_count is 1 are counted.
	 */
	public int getall_notication_count(String user_id)
	{
		db=database.getReadableDatabase();
		String query="select Count(*) as count from "+Notification+" where read_count= "+1+" AND to_user_id=?";
		cursor=db.rawQuery(query, new String[]{String.valueOf(user_id)});
		cursor.moveToFirst();
		int count=cursor.getInt(cursor.getColumnIndex("count"));
		cursor.close();
		return	count;

	}
	
	/**
	 * Removes every notification row addressed to the given user, whatever its read_count.
	 */
	public void Delete_notificationcount(String user_id)
	{
		db=database.getReadableDatabase();
		
		 String query="delete from "+Notification+" where to_user_id =?";
			db.execSQL(query, new Object[]{user_id});
		
		
	}
	
}
