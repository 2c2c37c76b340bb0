package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvents {

    /**
     * s becomes the event name; every event carries the same fixed action parameter.
     */
    public static void logEvent(Context context, String s) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("action", "val");
        mFirebaseAnalytics.logEvent(s, bundle);
    }
}
