package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvents {

    /**
     * event becomes the event name; every event carries the same fixed action parameter.
     */
    public static void logEvent(Context context, String event) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("action", "val");
        firebaseAnalytics.logEvent(event, bundle);
    }
}
