/*
 * Sample activity that builds an ad config in onCreate and hands itself to a MoPubAdController as
 * both the activity and the ad host. It passes its lifecycle callbacks on to that controller, and
 * a click handler shows the interstitial if it has loaded.
 */
package root.ads.mopub;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.model.Record;
import ui.res.Layouts;

/**
 * Sample Controller Activity
 */
public class MoPubTestActivity extends Activity implements AdHost {

    private MoPubAdController pubAdController;

    private Record createAdConfig() {
        String bannerKey = "";
        String interstitialKey = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        String videokey = "";
        return new Record(bannerKey, "", interstitialKey, videokey);
    }

    /**
     * Takes a View so that it matches the signature Android uses for click handlers declared in a
     * layout; the argument itself is not used.
     */
    public void onClickInterstitial(View ignore) {
        pubAdController.interstitialAd.showIfReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.test_activity);
        MoPubAdController.createTestConfig();
        Record config = createAdConfig();
        // Passing this twice makes the activity both the ad owner and the AdHost.
        pubAdController = new MoPubAdController(this, config, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pubAdController.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pubAdController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pubAdController.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pubAdController.stop();
    }
}
