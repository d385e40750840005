/*
 * Shows every saved route in a vertical list. onCreate opens a RouteDatabase and hands both the
 * rows from getAllRoutes and the database itself to RouteAdapter, which uses it to delete rows and
 * open directions. onDestroy closes it, so the adapter's database work is only valid while the
 * screen exists.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.route.RouteAdapter;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.route.RouteDatabase;

/**
 * Lists the saved routes, newest first; RouteAdapter deletes them and opens directions.
 */
public class GPSSavedRoutes extends AppCompatActivity {
    RouteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_saved_routes);
        database = new RouteDatabase(this);
        // Must be open before getAllRoutes is read below; on an empty table that call returns
        // null, which the adapter receives as is.
        database.open();

        RecyclerView recyclerView = findViewById(R.id.recycler_saved_routes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RouteAdapter(this, database.getAllRoutes(), database));
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
