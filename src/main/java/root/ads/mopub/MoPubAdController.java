/*
 * Owns the ad setup for one activity. The constructor starts SDK initialization with the config's
 * ad unit id, then creates a banner controller and an interstitial controller, and both read this
 * object's public activity and adConfig fields. The host activity passes its pause, resume and
 * stop callbacks to the SDK through this object, and it calls destroy to tear down both ad
 * controllers.
 */
package root.ads.mopub;

import android.app.Activity;

import app.log.DebugLogger;
import app.model.Record;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import root.ads.mopub.banner.BannerAdController;

public class MoPubAdController implements SdkInitializationListener {

    private final String tag = MoPubAdController.class.getSimpleName();
    public final Activity activity;
    public final Record adConfig;
    private DebugLogger logger;

    public BannerAdController bannerAd;
    public InterstitialAdController interstitialAd;

    /**
     * Wrapper around MoPub's ad instances
     */
    public MoPubAdController(Activity activity, Record adConfig, AdHost host) {
        // These fields are assigned before the child controllers are built, because the child
        // constructors read them.
        this.activity = activity;
        this.adConfig = adConfig;
        logger = new DebugLogger(tag);

        initSdk();
        bannerAd = new BannerAdController(this);
        interstitialAd = new InterstitialAdController(this);
    }

    /**
     * Testing ad
     */
    public static Record createTestConfig() {
        String bannerKey = "YOUR_TEST_BANNER_AD_UNIT_ID";
        String interstitialKey = "YOUR_TEST_INTERSTITIAL_AD_UNIT_ID";
        return new Record("Test", "", bannerKey, interstitialKey);
    }

    private void initSdk() {
        // The config's ad unit id is passed to the builder.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adConfig.adUnitId)
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .build();
        MoPub.initializeSdk(activity, sdkConfiguration, this);
    }

    /**
     * Log a message
     * @param message Debug message to log
     */
    public void log(String message){
        logger.log(message);
    }

    public void pause() {
        MoPub.onPause(activity);
    }

    public void resume() {
        MoPub.onResume(activity);
    }

    public void stop() {
        MoPub.onStop(activity);
    }

    /**
     * Both controllers are created in the constructor, so neither reference is null here.
     */
    public void destroy() {
        bannerAd.destroy();
        interstitialAd.destroy();
    }
}
