/*
 * Runs inserts, selects, updates and deletes on one SQLite database, with table names and clauses
 * passed in as strings; open must run before any query method because it sets db, and close
 * releases the helper.
 */
package com.evvelix.businesscardmaker.dbs;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbAdapter {

	public static int uid;
	private Context context;
	private DbHelper dbh;
	private SQLiteDatabase db;
	/**
	 * Holds the latest selall or selper result; each call replaces it, so callers should keep
	 * their own reference.
	 */
	private Cursor c;

	public DbAdapter(Context c) {
		context = c;
	}

	public DbAdapter open() {
		dbh = new DbHelper(context, "BusinessCardDb", null, 3);
		db = dbh.getWritableDatabase();

		return this;
	}

	public void close() {
		dbh.close();
	}

	public void ins(String tname, String fld, String val) {
		db.execSQL("insert into " + tname + "(" + fld + ")" + "values" + "("
				+ val + ")");

	}

	public Cursor selall(String tname) {
		c = db.query(tname, null, null, null, null, null, null);
		return c;
	}

	public Cursor selper(String tname, String where) {
		c = db.query(tname, null, where, null, null, null, null);
		// Moves to the first row so columns can be read at once; on an empty result it sits past
		// the end.
		c.moveToNext();
		return c;
	}

	public Cursor getTitle(long rowId) throws SQLException {
		Cursor mCursor = db.query(true, "contact",
				new String[] { "id", "name", "email", "contact", "dob", "city" },
				"id" + "=" + rowId, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public void update(String tname, String fldval, String where) {

		// For example, fldval "name='A'" and where "id=3" give: update contact set name='A' where
		// id=3.
		db.execSQL("update " + tname + " set " + fldval + " where " + where);

	}

	public void delete(String tname, String where) {
		db.delete(tname, where, null);
	}

}
