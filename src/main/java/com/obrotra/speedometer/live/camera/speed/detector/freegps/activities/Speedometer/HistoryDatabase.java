/*
 * Keeps speed history in a local SQLite table and returns it for display. onCreate defines
 * HistoryTable with an autoincrement _id and seven TEXT columns; insertHistory adds a row,
 * deleteHistory and clearHistory remove rows, and getHistory copies every row into a SpeedRecord
 * list in reverse cursor order. Each method opens the database through getWritableDatabase or
 * getReadableDatabase and stores the handle in the shared db field, so the helper still works
 * after getHistory or a caller closes it.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class HistoryDatabase extends SQLiteOpenHelper {
    /**
     * Holds whichever handle the last method opened; getHistory closes it before returning.
     */
    SQLiteDatabase db;

    public HistoryDatabase(Context context) {
        // Version 1: raising this number makes onUpgrade run on devices that already have the
        // database.
        super(context, "DatabaseHistory.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every measurement column is TEXT, so values are kept as the formatted strings the caller
        // passes and SQL does no numeric sorting or math on them.
        db.execSQL(" CREATE TABLE HistoryTable(_id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,maxspeed TEXT,distancehistory TEXT,minspeed TEXT,avgspeed TEXT,starttime TEXT,endtime TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table discards every stored record on upgrade.
        db.execSQL("DROP TABLE IF EXISTS HistoryTable");
        onCreate(db);
    }

    /**
     * Returns the new row's _id from SQLiteDatabase.insert, or -1 if the insert fails; the keys
     * must match the column names in onCreate exactly.
     */
    public long insertHistory(String date, String maxspeed, String distancehistory, String minspeed, String avgspeed, String starttime, String endtime) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("maxspeed", maxspeed);
        contentValues.put("distancehistory", distancehistory);
        contentValues.put("minspeed", minspeed);
        contentValues.put("avgspeed", avgspeed);
        contentValues.put("starttime", starttime);
        contentValues.put("endtime", endtime);
        return db.insert("HistoryTable", null, contentValues);

    }

    public void clearHistory() {
        // Deletes every row, whether or not this helper has opened the database before.
        db = this.getWritableDatabase();
        db.delete("HistoryTable", null, null);
    }

    public void deleteHistory(long id) {
        db = this.getWritableDatabase();
        // The id is a long, so the clause holds only digits, e.g. id 7 gives "_id=7"; an id with
        // no row deletes nothing and raises no error.
        db.delete("HistoryTable", "_id=" + id, null);

    }

    public ArrayList<SpeedRecord> getHistory() {

        ArrayList<SpeedRecord> records = new ArrayList<>();
        db = this.getReadableDatabase();

        String[] columns = {"_id", "date", "maxspeed", "distancehistory", "minspeed", "avgspeed", "starttime", "endtime"};
        // No selection and no ORDER BY, so every row comes back in whatever order SQLite returns
        // them.
        Cursor cursor = db.query("HistoryTable", columns, null, null, null, null, null);

        // Column indices are looked up once here rather than for each row in the loop.
        int columnid = cursor.getColumnIndex("_id");
        int columndate = cursor.getColumnIndex("date");
        int columnmaxSpeed = cursor.getColumnIndex("maxspeed");
        int columndistance = cursor.getColumnIndex("distancehistory");
        int columnminSpeed = cursor.getColumnIndex("minspeed");
        int columnavgSpeed = cursor.getColumnIndex("avgspeed");
        int columnstartTime = cursor.getColumnIndex("starttime");
        int columnendTime = cursor.getColumnIndex("endtime");

        // Newest records first
        cursor.moveToLast();
        // Walks from the last row backward: cursor rows with _id 1, 2, 3 give a list of 3, 2, 1.
        // With an empty table, moveToLast fails and isBeforeFirst is true because the count is
        // zero, so the loop never runs and an empty list is returned.
        while (!cursor.isBeforeFirst()) {
            int id = cursor.getInt(columnid);
            String date = cursor.getString(columndate);
            String maxSpeed = cursor.getString(columnmaxSpeed);
            String distance = cursor.getString(columndistance);
            String minSpeed = cursor.getString(columnminSpeed);
            String avgSpeed = cursor.getString(columnavgSpeed);
            String startTime = cursor.getString(columnstartTime);
            String endTime = cursor.getString(columnendTime);

            SpeedRecord rec = new SpeedRecord(id, date, maxSpeed, distance, minSpeed, avgSpeed, startTime, endTime);
            records.add(rec);
            cursor.moveToPrevious();
        }
        // Each row's values are already copied into records, so closing here does not affect the
        // returned list.
        db.close();
        cursor.close();
        return records;

    }
}
