/*
 * Stores saved routes in a SQLite table named FavLocation, holding source and destination
 * coordinates and addresses. The nested helper creates the table and recreates it empty on a
 * version upgrade. open() puts a writable database, or a readable one if that fails, into a static
 * field that every instance shares. For that reason open() must run before insert, delete or
 * query, and close() on any instance closes the database for all of them. getAllRoutes reads the
 * rows back as SavedRoute objects, newest first.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.route;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.model.SavedRoute;

import java.util.ArrayList;

public class RouteDatabase {
    /**
     * Static, so whichever instance last called open() determines the database every instance
     * uses.
     */
    private static SQLiteDatabase database;

    private RouteDbHelper helper;

    public RouteDatabase(Context context) {
        this.helper = new RouteDbHelper(context, "FavouriteLocation.db", null, 1);
    }

    public long insertRoute(LatLng source, LatLng destination,
                            String startAddress,
                            String endAddress) {

        ContentValues values = new ContentValues();
        // Keys must match the column names from the create statement exactly, including
        // destination_lat and destination_lan.
        values.put("`source_latitude`", source.latitude);
        values.put("`source_longitude`", source.longitude);
        values.put("`destination_lat`", destination.latitude);
        values.put("`destination_lan`", destination.longitude);
        values.put("`start_address`", startAddress);
        values.put("`end_address`", endAddress);

        // Returns the new row id, or -1 if SQLite rejects the insert.
        return database.insert("FavLocation", null, values);
    }

    public void close() {
        if (database.isOpen()) {
            database.close();
        }
    }

    public void deleteRoute(int id) {
        // The id is an int primary key, matching the id field that getAllRoutes puts into each
        // SavedRoute.
        database.execSQL("delete from FavLocation where id=" + id);
    }

    public ArrayList<SavedRoute> getAllRoutes() {

        ArrayList<SavedRoute> savedRoutes = null;

        Cursor cursor = null;

        try {
            // A distinct query over all seven columns with no filter or ORDER BY, so the cursor
            // comes back in SQLite's natural scan order.
            cursor = RouteDatabase.database.query(true, "FavLocation", new String[]{"`id`", "`source_latitude`", "`source_longitude`", "`destination_lat`", "`destination_lan`", "`start_address`", "`end_address`"}, null, null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                // Stepping back from the last row until moveToPrevious leaves the cursor before
                // the first visits each row exactly once.
                cursor.moveToLast();

                savedRoutes = new ArrayList<>();

                // Newest rows first
                while (!cursor.isBeforeFirst()) {
                    savedRoutes.add(new SavedRoute(
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getDouble(cursor.getColumnIndex("source_latitude")),
                            cursor.getDouble(cursor.getColumnIndex("source_longitude")),
                            cursor.getDouble(cursor.getColumnIndex("destination_lat")),
                            cursor.getDouble(cursor.getColumnIndex("destination_lan")),
                            cursor.getString(cursor.getColumnIndex("start_address")),
                            cursor.getString(cursor.getColumnIndex("end_address"))
                    ));
                    cursor.moveToPrevious();
                }
            }
            // Returns null rather than an empty list when the table has no rows. If an exception
            // occurs while reading, the routes gathered so far are returned, or null if none were
            // gathered.
            return savedRoutes;
        } catch (Exception e) {

            return savedRoutes;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    public boolean isOpen() {
        if (database != null) {
            return database.isOpen();
        }
        return false;
    }

    public void open() {
        try {
            // If a writable database cannot be obtained, the readable fallback still lets
            // getAllRoutes work.
            database = this.helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            database = this.helper.getReadableDatabase();
        }

    }

    private static class RouteDbHelper extends SQLiteOpenHelper {
        RouteDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so an id never
            // points to a different route later.
            String sql = "create table FavLocation (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `source_latitude` DOUBLE, `source_longitude` DOUBLE,`destination_lat` DOUBLE, `destination_lan` DOUBLE, `start_address` TEXT, `end_address` TEXT);";

            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops every saved route before the table is recreated empty.
            db.execSQL("DROP TABLE IF EXISTS FavLocation");
            onCreate(db);
        }
    }

    public void deleteAll() {
        database.execSQL("delete from FavLocation;");
    }
}
