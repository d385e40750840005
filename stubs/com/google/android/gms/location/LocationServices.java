// Stand-in for Google Play services' location entry point (the fused location service needs Play
// services, absent here): hands out a client that reads the device's GPS through LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
