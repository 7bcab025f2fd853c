package com.evvelix.businesscardmaker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvelix.businesscardmaker.Utility.DatabaseHelper;

/**
 * The earlier screens' open helper. Their database file is the program's, so it is opened through
 * DatabaseHelper, at its version and with its tables, whatever name and version are asked for.
 */
public class DbHelper extends DatabaseHelper {

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context);
    }
}
