package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass;

import androidx.appcompat.app.AppCompatActivity;

// Skeleton; the screen lands with its issue.
public class CompassActivity extends AppCompatActivity {
}
