/*
 * Launches SplashActivity through the package's launcher intent and checks both permission paths.
 * With location granted, the menu opens after a 4 s delay and the splash finishes. When the
 * permission result is refused, a dialog leads to the app's details settings page, and once the
 * permission is granted there, resuming the activity takes the same delayed path.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: the launcher activity of the manifest, as the host opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private ActivityController<SplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent also checks that the manifest names SplashActivity as the
        // launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void grantedLocationOpensMenuAfterFourSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        SplashActivity splash = launch().get();

        // 3900 ms is just short of the 4 s delay, so nothing has started yet. The next 100 ms
        // reaches it exactly.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void refusedLocationPromptsForSettingsAndGoesOnWhenGrantedThere() {
        ActivityController<SplashActivity> controller = launch();
        SplashActivity splash = controller.get();
        // The result is fed in directly, with request code 7 and -1 (PERMISSION_DENIED) for both
        // permissions, since no real prompt runs here.
        splash.onRequestPermissionsResult(7, LOCATION, new int[]{-1, -1});

        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        // The first Button found depth-first in the dialog's view tree is taken as the settings
        // action.
        Button settings = findButton(prompt.getWindow().getDecorView());
        settings.performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + splash.getPackageName(), opened.getData().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Pausing and resuming re-runs the check with the new grant, and 4 s of idling covers the
        // delay.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first Button at or under view, or null when there is
     * none.
     */
    private static Button findButton(android.view.View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
