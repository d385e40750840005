/*
 * Shows saved speedometer sessions in a vertical list. onCreate reads all sessions from a new
 * HistoryDatabase in one call and gives them, with this activity as context, to HistoryAdapter;
 * the list is read only once, in onCreate.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

/**
 * Lists the saved speedometer sessions, newest first, with delete and share on each row.
 */
public class History extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        RecyclerView recyclerView = findViewById(R.id.recyclerView1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HistoryAdapter(new HistoryDatabase(this).getHistory(), this));
    }
}
