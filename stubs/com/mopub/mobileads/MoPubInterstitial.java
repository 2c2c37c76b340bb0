// Stand-in for MoPub's MoPubInterstitial: ready once loaded; showing it opens and then closes it,
// each step written to the Android log (the project's listener declares no callback).
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {

    private static final String TAG = "MoPubInterstitial";

    public interface InterstitialAdListener {
    }

    private final String adUnitId;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
    }

    public void load() {
        Log.i(TAG, "load " + adUnitId);
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Log.i(TAG, "opened " + adUnitId);
        ready = false;
        Log.i(TAG, "closed " + adUnitId);
    }

    public void destroy() {
        Log.i(TAG, "destroy " + adUnitId);
        ready = false;
    }
}
