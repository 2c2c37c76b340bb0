/*
 * Process-wide singleton over one private SharedPreferences file, with boolean reads that default
 * to false and writes applied asynchronously.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private static String PREFS_NAME = "lib_shared_pref";
    private SharedPreferences prefs;

    private static PrefsManager instance;

    private PrefsManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Created lazily on the first call; later calls return the same instance and ignore their
     * context argument.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public boolean getBoolean(String KEY) {
        return prefs.getBoolean(KEY, false);
    }

    public void putBoolean(String KEY, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        editor.apply();
    }

}
