/*
 * Writes ReportRequest objects as rows of the report table through the shared
 * CommonDatabaseHelper.
 */
package com.mobvista.msdk.base.db;

import android.content.ContentValues;

import com.mobvista.msdk.base.entity.ReportRequest;

public class ReportRequestDao {
    private static ReportRequestDao instance;
    private final CommonDatabaseHelper helper;

    private ReportRequestDao(CommonDatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * The helper passed on the first call is kept for the life of the process. Later calls ignore
     * their argument.
     */
    public static synchronized ReportRequestDao getInstance(CommonDatabaseHelper helper) {
        if (instance == null) {
            instance = new ReportRequestDao(helper);
        }
        return instance;
    }

    /**
     * Stores one report as a row of the report table.
     */
    public long insert(ReportRequest request) {
        ContentValues values = new ContentValues();
        values.put("url", request.getUrl());
        values.put("method", request.getMethod());
        values.put("body", request.getBody());
        values.put("unit_id", request.getUnitId());
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. The id
        // column is filled by AUTOINCREMENT.
        return helper.getWritableDatabase().insert(CommonDatabaseHelper.TABLE_REPORT_REQUEST, null, values);
    }
}
