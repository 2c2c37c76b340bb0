/*
 * Tagged logger that writes at error level unless the static disabled flag, shared by every
 * instance, is set.
 */
package app.log;

import android.util.Log;

public class DebugLogger {

    private String tag = "";

    public DebugLogger(String tag) {
        this.tag = tag;
    }

    public static boolean disabled;

    public void log(String message) {
        if (!disabled) {
            Log.e(tag, message);
        }
    }
}
