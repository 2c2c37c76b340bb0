/*
 * TimeUpChecker keeps the time of the last check for each key in the shared preferences from
 * PrefsManager, under "time_up_checker_" plus the key. It reports whether more than the interval
 * in seconds has passed since then. Every check saves the current time, restarting the interval.
 * Preferences are cleared before each test.
 */
package app.throttle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class TimeUpCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private TimeUpChecker checker;

    @Before
    public void setUp() {
        prefs = PrefsManager.getInstance(context).getPreferences();
        prefs.edit().clear().commit();
        checker = new TimeUpChecker(context);
    }

    @Test
    public void firstCheckIsTrueAndEveryCheckRestartsTheInterval() {
        // No time is saved yet, so the first check is true; it saves now, so an immediate second
        // check is false.
        assertTrue(checker.isIntervalElapsed("ad", 60));
        assertFalse(checker.isIntervalElapsed("ad", 60));

        checker.saveTime("ad", System.currentTimeMillis() - 61_000);
        // 61 s have passed against an interval of 60, so the check is elapsed.
        assertTrue(checker.isIntervalElapsed("ad", 60));
        assertFalse(checker.isIntervalElapsed("ad", 60));
    }

    @Test
    public void aGapOfExactlyTheIntervalIsNotElapsed() {
        long now;
        boolean elapsed;
        // Repeats until the check ran in the same millisecond as now, so the gap is exactly 1000
        // ms against an interval of 1 s.
        do {
            now = System.currentTimeMillis();
            checker.saveTime("ad", now - 1000);
            elapsed = checker.isIntervalElapsed("ad", 1);
        } while (prefs.getLong("time_up_checker_ad", 0) != now);

        assertFalse(elapsed);
    }

    @Test
    public void prefsManagerKeepsFlags() {
        // An unset flag reads false.
        assertFalse(PrefsManager.getInstance(context).getBoolean("flag"));

        PrefsManager.getInstance(context).putBoolean("flag", true);

        assertTrue(PrefsManager.getInstance(context).getBoolean("flag"));
    }
}
