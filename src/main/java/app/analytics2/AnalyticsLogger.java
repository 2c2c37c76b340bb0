/*
 * Sends a named event to Firebase Analytics through the shared instance for the given context,
 * always with the same single fixed parameter.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static void logEvent(Context context, String event) {
        Bundle params = new Bundle();
        params.putString("my_param", "my_paramValue");
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
