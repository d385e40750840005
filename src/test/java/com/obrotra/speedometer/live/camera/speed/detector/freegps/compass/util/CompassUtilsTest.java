/*
 * Checks CompassUtils.toCompassDirection on its sector edges and isNetworkConnected against a
 * shadow ConnectivityManager's active network.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CompassUtilsTest {

    @Test
    public void directionSectorsAndEdges() {
        // Sectors are 45 degrees wide and centred on each direction, and each edge at 22.5 + 45k
        // falls into the next sector. For example, 22.4 gives N but 22.5 gives NE, and 337.4 gives
        // NW but 337.5 gives N. Both 359.9 and 0 give N, while -0.1 lies outside the mapped range
        // and gives an empty string.
        float[] azimuths = {0, 22.4f, 22.5f, 67.5f, 112.5f, 157.5f, 202.5f, 247.5f, 292.5f, 337.4f, 337.5f, 359.9f, -0.1f};
        String[] directions = {"N", "N", "NE", "E", "SE", "S", "SW", "W", "NW", "NW", "N", "N", ""};
        for (int i = 0; i < azimuths.length; i++) {
            assertEquals("azimuth " + azimuths[i], directions[i], CompassUtils.toCompassDirection(azimuths[i]));
        }
    }

    @Test
    public void networkConnectedOnlyWithAConnectedActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager host = Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A connected, available Wi-Fi network as the active one counts as connected.
        host.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CompassUtils.isNetworkConnected(app));
        // The same network, still active but disconnected, no longer counts.
        host.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(CompassUtils.isNetworkConnected(app));
        // With no active network at all, the answer is false rather than an exception.
        host.setActiveNetworkInfo(null);
        assertFalse(CompassUtils.isNetworkConnected(app));
    }
}
