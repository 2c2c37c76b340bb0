/*
 * Returns the given context's application context, which outlives any single activity.
 */
package app.util;

import android.content.Context;

public final class ContextUtils {

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }
}
