/*
 * Checks the exit confirmation flow. Back on the menu starts ExitActivity and finishes the menu,
 * No reopens the menu and finishes the exit screen, and Yes finishes the exit screen.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void menuBackOpensExitAndNoReturnsToMenu() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // onBackPressed is called directly, and the menu must both start the exit screen and
        // finish itself.
        menu.onBackPressed();
        Intent exitIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // The exit screen is built with the intent the menu started, as the platform would deliver
        // it.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.btnno).performClick();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void yesFinishes() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(exit.isFinishing());
    }
}
