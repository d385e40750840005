package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Analog speedometer: a needle on a dial turns with the live speed in km/h, which is also shown
 * as text.
 */
public class AnalogSpeedoMeterActivity extends AppCompatActivity {

    // The dial reads 0 to 240 km/h over 240 degrees, from -120 (lower left) to 120 (lower right).
    static final float MAX_SPEED = 240;
    static final float SWEEP = 240;

    ImageView needleImage;
    TextView speedView;
    FusedLocationProviderClient fusedLocationClient;

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locations = locationResult.getLocations();
            if (locations.size() > 0) {
                // Only the newest location in the batch is used; speed arrives in m/s.
                float speedKmh = (float) (locations.get(locations.size() - 1).getSpeed() * 3.6);
                needleImage.setRotation(Math.min(speedKmh, MAX_SPEED) * SWEEP / MAX_SPEED - SWEEP / 2);
                speedView.setText(new DecimalFormat("0.00").format(speedKmh) + " km/h");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analog_speedometer);
        needleImage = findViewById(R.id.imgneedle);
        speedView = findViewById(R.id.tvanalogspeed);
        needleImage.setRotation(-SWEEP / 2);

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000L);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Either fine or coarse permission is enough; with neither, no updates are asked for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    @Override
    protected void onDestroy() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }
}
