// Stand-in for Google Play services' location callback (the fused location service is absent here):
// FusedLocationProviderClient calls onLocationResult with each GPS fix.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
