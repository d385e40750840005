package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import androidx.appcompat.app.AppCompatActivity;

// Skeleton; the screen lands with its issue.
public class ExitActivity extends AppCompatActivity {
}
