/*
 * Sends GPS fixes to the analog speedometer and checks that the needle rotation and the speed text
 * follow them.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalogSpeedoMeterActivityTest {

    @Test
    public void needleAndTextFollowFixes() {
        Gps.grant();
        AnalogSpeedoMeterActivity activity = Robolectric.setupActivity(AnalogSpeedoMeterActivity.class);
        TextView speed = activity.findViewById(R.id.tvanalogspeed);
        // 10 m/s times 3.6 gives 36 km/h. At one degree per km/h the needle sits at -120 + 36 =
        // -84.
        Gps.fix(0, 10);
        // 36 km/h on a 240 degree sweep that starts at -120.
        assertEquals(-84f, activity.findViewById(R.id.imgneedle).getRotation(), 0.01f);
        assertEquals("36.00 km/h", speed.getText().toString());
        // The second fix, 20 m/s, gives 72 km/h and a needle angle of -120 + 72 = -48. The text
        // keeps two decimals.
        Gps.fix(Gps.STEP, 20);
        assertEquals(-48f, activity.findViewById(R.id.imgneedle).getRotation(), 0.01f);
        assertEquals("72.00 km/h", speed.getText().toString());
    }
}
