package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import androidx.appcompat.app.AppCompatActivity;

// Skeleton; the screen lands with its issue.
public class GPSRouteFinder extends AppCompatActivity {
}
