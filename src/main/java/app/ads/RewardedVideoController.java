/*
 * Registers itself as the SDK's rewarded-video listener, lets callers check availability and show
 * the video, and passes only the reward event on to an optional app callback. Every other event is
 * just logged. It never asks the SDK to load an ad itself.
 */
package app.ads;


import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class RewardedVideoController implements RewardedVideoListener {

    private String tag = RewardedVideoController.class.getSimpleName();
    private final AdManager owner;

    /**
     * Null until setCallback is called; rewards that arrive before then are logged but not
     * delivered.
     */
    private RewardCallback callback;

    public RewardedVideoController(AdManager owner) {
        this.owner = owner;
        IronSource.setRewardedVideoListener(this);
    }

    public boolean isReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    /**
     * Shows the video without checking availability; callers can call isReady first.
     */
    public void show() {
        IronSource.showRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        log("onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        log("onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        log("onRewardedVideoAvailabilityChanged -> " + available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        log("onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        log("onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        log("onRewardedVideoAdRewarded");
        // The callback can be replaced or cleared at any time through setCallback, so it is
        // checked on each reward.
        if (callback != null) {
            callback.onRewarded(placement);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        log("onRewardedVideoAdShowFailed");
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        log("onRewardedVideoAdClicked");
    }

    private void log(String msg) {
        owner.logMessage("->" + tag + " ---- " + msg);
    }

    /**
     * Passing null stops reward delivery.
     */
    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }
}
