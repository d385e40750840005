/*
 * Shows the compass dial, the level and a text heading. A Handler runs headingUpdater, which reads
 * the azimuth held by compassView, formats it with CompassUtils and reposts itself 100 ms later.
 * onResume starts the loop and onPause removes it, so it runs only while the screen is in the
 * foreground.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.sensor.view.AccelerometerView;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.sensor.view.CompassView2;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.util.CompassUtils;

/**
 * Heading dial, level and the heading as text, e.g. "NE 45°", refreshed every 100 ms while shown.
 */
public class CompassActivity extends AppCompatActivity {

    CompassView2 compassView;
    AccelerometerView accelerometerView;
    TextView tvHeading;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the updater may touch views.
     */
    private final Handler handler = new Handler();
    private final Runnable headingUpdater = new Runnable() {
        @Override
        public void run() {
            float azimuth = compassView.getSensorValue().getAzimuth();
            // The cast truncates toward zero, so an azimuth of 45.9 shows as 45°.
            tvHeading.setText(CompassUtils.toCompassDirection(azimuth) + " " + (int) azimuth + "°");
            // Reposting from inside keeps the loop going until removeCallbacks in onPause.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        compassView = findViewById(R.id.compassView);
        accelerometerView = findViewById(R.id.accelerometerView);
        tvHeading = findViewById(R.id.tvHeading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause; without it each resume would add another loop.
        handler.post(headingUpdater);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(headingUpdater);
        super.onPause();
    }
}
