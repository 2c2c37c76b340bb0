package app.throttle;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs2.PrefsManager;

/**
 * Time Up Checker
 * Stores the last check time per timer name and tells whether a given
 * interval has passed since then.
 */
public class TimeUpChecker {

    private PrefsManager prefs;

    public TimeUpChecker(Context context) {
        prefs = PrefsManager.getInstance(context);
    }

    /**
     * Check if an interval been elapsed, then store the current time
     * @param timerName Time keeper name
     * @param requiredInterval Interval in seconds
     */
    public boolean isIntervalElapsed(String timerName, int requiredInterval) {
        long lastTime = getLastTime(timerName);
        long currentTime = System.currentTimeMillis();
        // The time is saved before the comparison, so every call restarts the interval, even one
        // that returns false.
        saveTime(timerName, currentTime);
        // The 1000L keeps the multiplication in long and avoids int overflow, e.g. 3600 s gives
        // 3,600,000 ms.
        long longInterval = requiredInterval * 1000L; // Convert to milliseconds
        // Strictly greater, so a gap exactly equal to the interval returns false.
        return ((currentTime - lastTime) > longInterval);
    }

    private long getLastTime(String timerName) {
        SharedPreferences pf = prefs.getPreferences();
        String lastTimeKey = "time_up_checker_" + timerName;
        // An unknown timer name reads as 0, so its first check returns true.
        return pf.getLong(lastTimeKey, 0L);
    }

    /**
     * Set a timer
     * @param timerName Set timer name
     * @param currentTime Time in milliseconds to store
     */
    public void saveTime(String timerName, long currentTime) {
        SharedPreferences pf = prefs.getPreferences();
        SharedPreferences.Editor editor = pf.edit();
        String lastTimeKey = "time_up_checker_" + timerName;
        editor.putLong(lastTimeKey, currentTime);
        editor.apply();
    }

}
