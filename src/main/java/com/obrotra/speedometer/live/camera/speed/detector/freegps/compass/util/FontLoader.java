/*
 * Loads typefaces from the app's fonts asset folder and caches them by file name in a static map,
 * so each font is created at most once per process.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontLoader {

    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String name) {
        // A failed load caches nothing, so the call returns null and a later call tries the asset
        // again.
        if (!typefaceCache.containsKey(name)) {
            try {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
                typefaceCache.put(name, tf);
            } catch (Exception exception) {
                
            }
        }

        return typefaceCache.get(name);
    }
}
