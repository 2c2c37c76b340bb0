/*
 * Loads one full-screen interstitial ad as soon as it is built, using the owning controller's
 * activity and its config's ad unit id, and shows it later on request.
 */
package root.ads.mopub;

import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialAdController implements
        MoPubInterstitial.InterstitialAdListener {

    private MoPubInterstitial interstitial;
    public InterstitialAdController(MoPubAdController adController) {
        interstitial = new MoPubInterstitial(adController.activity, adController.adConfig.adUnitId);
        interstitial.setInterstitialAdListener(this);
        interstitial.load();
    }

    public void destroy() {
        if (interstitial != null)
            interstitial.destroy();
    }

    /**
     * Does nothing while the ad is not yet ready, so callers may call it at any time.
     */
    public void showIfReady() {
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }
    }
}
