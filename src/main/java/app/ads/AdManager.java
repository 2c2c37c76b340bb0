/*
 * Sets up the ironSource mediation SDK for an activity, then builds banner, interstitial and
 * rewarded-video controllers that share this object for the activity and for logging. The SDK is
 * initialized before the controllers are created, and the interstitial controller starts a load as
 * soon as it is built. pause and resume pass the activity lifecycle on to the SDK.
 */
package app.ads;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import app.log.DebugLogger;

public class AdManager {

    private DebugLogger logger;
    private String tag = AdManager.class.getSimpleName();

    public BannerAdController banner;
    public InterstitialController interstitial;
    public RewardedVideoController rewardedVideo;

    final Activity activity;

    public AdManager(Activity activity, String appKey) {
        this.activity = activity;

        this.logger = new DebugLogger(tag);

        IronSource.init(activity, appKey);
        IntegrationHelper.validateIntegration(activity);

        this.banner = new BannerAdController(this);
        new BannerEventLogger(this);

        this.interstitial = new InterstitialController(this);
        this.rewardedVideo = new RewardedVideoController(this);
    }

    public void pause() {
        IronSource.onPause(activity);
    }

    public void resume() {
        IronSource.onResume(activity);
    }

    void logMessage(String message) {
        logger.log(message);
    }

}
