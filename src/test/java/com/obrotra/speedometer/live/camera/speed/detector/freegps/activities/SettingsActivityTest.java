/*
 * Checks that SettingsActivity is declared in the manifest and that, once created, it has a
 * preference screen attached.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void declaredAndShowsPreferenceScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Throws when the manifest does not declare it.
        app.getPackageManager().getActivityInfo(new ComponentName(app, SettingsActivity.class), 0);
        // setup() runs create, start and resume, and after that the preference screen must already
        // be present.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(settings.getPreferenceScreen());
    }
}
