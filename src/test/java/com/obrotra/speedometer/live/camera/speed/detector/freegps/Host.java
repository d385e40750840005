package com.obrotra.speedometer.live.camera.speed.detector.freegps;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in tests: installs an app that answers an intent, as a device would have one.
 */
public class Host {

    public static final String MAPS = "com.google.android.apps.maps";

    /** Registers an activity of the given package answering the action, for data of the scheme (or any data if null). */
    public static void installHandler(String packageName, String action, String scheme, String type) {
        ComponentName component = new ComponentName(packageName, packageName + ".Handler");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory("android.intent.category.DEFAULT");
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            try {
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
