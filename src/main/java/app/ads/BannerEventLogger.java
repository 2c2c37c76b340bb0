/*
 * Logs each banner lifecycle event through the owning manager, prefixed with its own class name,
 * and adds the SDK error message for load failures. It keeps no state except the owner, and it
 * receives events only if it is registered as a banner listener.
 */
package app.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class BannerEventLogger implements BannerListener {

    private String tag = BannerEventLogger.class.getSimpleName();

    private final AdManager owner;

    public BannerEventLogger(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onBannerAdLoaded() {
        log("onBannerAdLoaded");
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        log("onBannerAdLoadFailed -> " + error.getErrorMessage());
    }

    @Override
    public void onBannerAdClicked() {
        log("onBannerAdClicked");
    }

    @Override
    public void onBannerAdScreenPresented() {
        log("onBannerAdScreenPresented");
    }

    @Override
    public void onBannerAdScreenDismissed() {
        log("onBannerAdScreenDismissed");
    }

    @Override
    public void onBannerAdLeftApplication() {
        log("onBannerAdLeftApplication");
    }

    /**
     * Uses the same prefix format as the other controllers, so log lines can be told apart by
     * class.
     */
    private void log(String msg) {
        owner.logMessage("->" + tag + " ---- " + msg);
    }

}
