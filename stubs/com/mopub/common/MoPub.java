// Stand-in for MoPub's MoPub: SDK initialisation and the activity lifecycle, each call written to
// the Android log.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MoPub {

    private static final String TAG = "MoPub";

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     SdkInitializationListener listener) {
        Log.i(TAG, "initializeSdk " + configuration.adUnitId);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }
}
