/*
 * Checks that the analog and digital buttons on the speedometer chooser start
 * AnalogSpeedoMeterActivity and DigitalLandscapeActivity.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedoMeterMainActivityTest {

    @Test
    public void analogAndDigitalButtonsOpenTheirScreens() {
        SpeedoMeterMainActivity activity = Robolectric.setupActivity(SpeedoMeterMainActivity.class);
        activity.findViewById(R.id.analogbtn).performClick();
        assertEquals(AnalogSpeedoMeterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity has already removed the first intent, so this reads only the one
        // started by the digital button.
        activity.findViewById(R.id.digitalbtn).performClick();
        assertEquals(DigitalLandscapeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
