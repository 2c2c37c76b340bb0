/*
 * Keeps an interstitial ad loaded. The constructor registers this object as the SDK's interstitial
 * listener and starts a load; show displays the ad when one is ready, and closing an ad starts the
 * next load. The ready event and any failures are only logged.
 */
package app.ads;


import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class InterstitialController implements InterstitialListener {

    private String tag = InterstitialController.class.getSimpleName();
    private final AdManager owner;

    public InterstitialController(AdManager owner) {
        this.owner = owner;

        IronSource.setInterstitialListener(this);
        IronSource.loadInterstitial();
    }

    /**
     * When no ad is ready, nothing is shown and a load is requested instead, so a later call may
     * succeed.
     */
    public void show() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }else {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void onInterstitialAdReady() {
        log("onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        log("onInterstitialAdLoadFailed -> " + error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    /**
     * Loading again after each close keeps an ad available for the next show call.
     */
    @Override
    public void onInterstitialAdClosed() {
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        log("onInterstitialAdShowFailed -> " + error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    private void log(String msg) {
        owner.logMessage("->" + tag + " ---- " + msg);
    }

}
