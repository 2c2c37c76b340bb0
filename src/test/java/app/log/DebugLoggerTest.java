/*
 * DebugLogger writes to the Android log under its tag only while the static DebugLogger.disabled
 * flag is false; Robolectric's ShadowLog captures the entries.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLoggerTest {

    @After
    public void tearDown() {
        // The flag is static and shared by every logger, so it is reset after each test.
        DebugLogger.disabled = false;
    }

    @Test
    public void silentWhenDisabled() {
        DebugLogger logger = new DebugLogger("Ads");
        logger.log("shown");

        DebugLogger.disabled = true;
        logger.log("hidden");

        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }
}
