/*
 * Provides two stateless static helpers. One turns a heading in degrees into one of eight compass
 * labels; the other reports whether the device has a connected active network.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CompassUtils {
    public static String toCompassDirection(float azimuth) {
        // Each label covers a 45-degree sector centred on its direction, so N spans both 0 up to
        // 22.5 and 337.5 upward. For example, 100 gives E and 350 gives N. Negative values and NaN
        // match no branch and get the empty string.
        if ((azimuth >= 0) && (azimuth < 22.5f)) {
            return "N";
        } else if ((azimuth >= 22.5f) && (azimuth < 67.5f)) {
            return "NE";
        } else if ((azimuth >= 67.5f) && (azimuth < 112.5f)) {
            return "E";
        } else if ((azimuth >= 112.5f) && (azimuth < 157.5f)) {
            return "SE";
        } else if ((azimuth >= 157.5f) && (azimuth < 202.5f)) {
            return "S";
        } else if ((azimuth >= 202.5f) && (azimuth < 247.5f)) {
            return "SW";
        } else if ((azimuth >= 247.5f) && (azimuth < 292.5f)) {
            return "W";
        } else if ((azimuth >= 292.5f) && (azimuth < 337.5f)) {
            return "NW";
        } else if (azimuth >= 337.5f)
            return "N";
        else
            return "";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is false instead of a null dereference.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
