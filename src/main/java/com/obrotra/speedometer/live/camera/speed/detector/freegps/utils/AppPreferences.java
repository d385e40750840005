/*
 * Stores values under string keys in the "app_preferences" file, with LatLng values written as
 * "lat,lng" by put and parsed back by getLatLng. getInstance builds a new wrapper from the
 * application instance on each call, so AppController.onCreate must have run first. All wrappers
 * use the same file, so a value put through one is read by the next.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.AppController;

/**
 * Values shared between screens, kept in SharedPreferences. A LatLng is stored as "lat,lng".
 */
public class AppPreferences {

    private SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        return new AppPreferences(AppController.getInstance());
    }

    public void put(String key, Object value) {
        if (value instanceof LatLng) {
            LatLng latLng = (LatLng) value;
            // E.g. LatLng(31.5, 74.25) is stored as "31.5,74.25".
            value = latLng.latitude + "," + latLng.longitude;
        }
        // Any other value is stored as its String.valueOf text; getLatLng expects only keys
        // written from a LatLng.
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public LatLng getLatLng(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        // The text has two parts because Double.toString never writes a comma, whatever the
        // locale.
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }
}
