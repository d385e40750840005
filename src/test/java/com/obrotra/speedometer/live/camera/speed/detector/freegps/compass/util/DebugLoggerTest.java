/*
 * Checks that DebugLogger.debug writes a debug-level Log entry with the given tag and message,
 * read back through ShadowLog.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.util;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLoggerTest {

    @Test
    public void forwardsToLogD() {
        DebugLogger.debug("Compass", "heading 45");
        // Taking get(0) assumes this call writes the first entry under the "Compass" tag in the
        // test.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Compass").get(0);
        assertEquals(Log.DEBUG, item.type);
        assertEquals("heading 45", item.msg);
    }
}
