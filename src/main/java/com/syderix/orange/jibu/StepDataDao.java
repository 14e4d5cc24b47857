/*
 * Reads and writes one row per date through a private SQLiteOpenHelper: getCurDataByDate looks up
 * a date's row, addNewData inserts a row for a new date, updateCurData overwrites an existing
 * row's total and getAllDatas returns the history sorted by date. Dates are matched and sorted as
 * text, so every caller must use the same "yyyy-MM-dd" form.
 */
package com.syderix.orange.jibu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily step records, one row a date, in the SQLite database "step.db".
 */
public class StepDataDao {

    private static final String TABLE = "step";
    private final SQLiteOpenHelper helper;

    public StepDataDao(Context context) {
        // The version given here decides when onUpgrade runs; its body is empty, so raising the
        // version alone leaves the table as it is.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "step.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // curDate is the primary key, so each date has at most one row; the steps are
                // stored as TEXT.
                db.execSQL("CREATE TABLE " + TABLE + " (curDate TEXT PRIMARY KEY, totalSteps TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The record of the given "yyyy-MM-dd" date, or null when that day has none. */
    public StepEntity getCurDataByDate(String curDate) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "curDate = ?", new String[]{curDate},
                null, null, null);
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every record, oldest day first. */
    public List<StepEntity> getAllDatas() {
        List<StepEntity> entities = new ArrayList<>();
        // Sorting the text curDate gives day order only because zero-padded "yyyy-MM-dd" sorts
        // like the dates themselves, e.g. day "09" sorts before day "10", which an unpadded "9"
        // would not.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "curDate");
        try {
            while (cursor.moveToNext()) {
                entities.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    public void addNewData(StepEntity entity) {
        ContentValues values = new ContentValues();
        values.put("curDate", entity.getCurDate());
        values.put("totalSteps", entity.getSteps());
        // insert returns -1 instead of throwing when the date already has a row, and that result
        // is ignored here, so an existing date has to go through updateCurData.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** Stores the entity's steps in the record of its date. */
    public void updateCurData(StepEntity entity) {
        ContentValues values = new ContentValues();
        values.put("totalSteps", entity.getSteps());
        // Changes no row when the date has none yet, so a new day's row must first be made with
        // addNewData.
        helper.getWritableDatabase().update(TABLE, values, "curDate = ?", new String[]{entity.getCurDate()});
    }

    private static StepEntity read(Cursor cursor) {
        StepEntity entity = new StepEntity();
        entity.setCurDate(cursor.getString(cursor.getColumnIndex("curDate")));
        entity.setSteps(cursor.getString(cursor.getColumnIndex("totalSteps")));
        return entity;
    }
}
