/*
 * Opens one shared SQLite database through SQLiteOpenHelper and creates the report table the first
 * time the database is opened. ReportRequestDao writes its rows into that table.
 */
package com.mobvista.msdk.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database; it holds the table of reports still to be sent.
 */
public class CommonDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mobvista_msdk.db";
    /**
     * onCreate runs only when no database exists yet, so a schema change needs this number raised
     * and the change handled in onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_REPORT_REQUEST = "report_request";
    private static CommonDatabaseHelper instance;

    private CommonDatabaseHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized, so concurrent first calls create only one helper. The helper is built on the
     * application context rather than the caller's.
     */
    public static synchronized CommonDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CommonDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_REPORT_REQUEST
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, method TEXT, body TEXT, unit_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
