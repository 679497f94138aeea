/*
 * Wraps a SQLite database with two tables: blocked contacts, keyed by an autoincrement rowid with
 * name and number, and call log entries holding name, number and time as text. The database field
 * is set only in open, so open must run before any query, insert or delete, and close closes the
 * helper and with it the open database. The helper creates both tables the first time the database
 * file is created.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CallBlockDatabase {

	DbHelper dbHelper;

	SQLiteDatabase database;

	String createBlockTableSql = "create table callblocktable(rowid integer primary key autoincrement,"
			+ "personname text not null,mobilenumber text not null)";

	String createLogTableSql = "create table calllogtable(contactname text not null,contactnumber text not null,"
			+ "time text not null)";

	Context context;

	public CallBlockDatabase(Context c) {
		context = c;
		dbHelper = new DbHelper(context);

	}

	void deleteBlockedNumber(String rowId) {

		// The row id is joined into the where clause, so "5" gives "5=rowid" and removes row 5; no
		// selection arguments are used.
		database.delete("callblocktable", rowId + "=rowid", null);
	}

	Cursor getCallLogs() {

		String columns[] = { "contactname", "contactnumber", "time" };

		return database.query("calllogtable", columns, null, null, null, null,
				null);
	}

	Cursor getBlockedContacts() {

		String columns[] = { "rowid", "personname", "mobilenumber" };

		// No sort order is given, so rows come back in the order SQLite returns them; the column
		// order here is what the list adapter reads by index.
		return database.query("callblocktable", columns, null, null, null,
				null, null);
	}

	long insertBlockedContact(String name, String number) {

		ContentValues values = new ContentValues();
		values.put("personname", name);
		values.put("mobilenumber", number);
		return database.insert("callblocktable", null, values);
	}

	long insertCallLog(String name, String number, String time) {

		ContentValues values = new ContentValues();
		values.put("contactname", name);
		values.put("contactnumber", number);
		values.put("time", time);
		// Throws when the row cannot be written, so the caller can tell of it.
		return database.insertOrThrow("calllogtable", null, values);
	}

	CallBlockDatabase open() {

		database = dbHelper.getWritableDatabase();

		return this;
	}

	void close() {

		dbHelper.close();
	}

	class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			// Version 1 of a database file named "callblocking"; onUpgrade is empty, so a version
			// change alters nothing.
			super(context, "callblocking", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(createBlockTableSql);

			System.out.println("databasetable created....");

			db.execSQL(createLogTableSql);

			System.out.println("databasetable created....");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldversion, int newVersion) {

		}

	}
}
