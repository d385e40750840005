/*
 * Checks that the main speedometer shows a fix's speed in km/h and that the remove-ads item leaves
 * no purchase recorded.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainSpeedometerActivityTest {

    @Test
    public void showsSpeedFromFixesAndRemoveAdsStaysUnpaid() {
        Gps.grant();
        MainSpeedometerActivity activity = Robolectric.setupActivity(MainSpeedometerActivity.class);
        // 10 m/s times 3.6 gives the 36.00 km/h shown.
        Gps.fix(0, 10);
        assertEquals("36.00 km/h", ((TextView) activity.findViewById(R.id.tvcurrentspeed)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.ivRemoveAd);
        assertEquals("This version is not supported for purchase this item!", ShadowToast.getTextOfLatestToast());
        // Both purchase fields stay empty after the refused item.
        AppConfig config = new AppConfig(activity);
        assertEquals("", config.getProductId());
        assertEquals("", config.getPurchaseDetails());
    }
}
