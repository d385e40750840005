package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** Test helper: grants location and sends GPS fixes through the host's LocationManager. */
final class Gps {
    /** Latitude step of 0.0001 rad, 637.1 m along a meridian. */
    static final double STEP = Math.toDegrees(0.0001);
    private static long nanos;

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void fix(double latitude, float speedMs) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setSpeed(speedMs);
        location.setTime(System.currentTimeMillis());
        // Fixes 5 s apart, beyond every request's interval.
        location.setElapsedRealtimeNanos(nanos += 5_000_000_000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
