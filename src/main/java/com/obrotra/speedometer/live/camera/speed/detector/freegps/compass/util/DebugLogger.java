/*
 * Passes a tag and message straight to Android's debug-level log.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.util;

import android.util.Log;

public class DebugLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

}
