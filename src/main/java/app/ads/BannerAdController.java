/*
 * Picks a banner size from the screen dimensions, then creates, places and loads an ironSource
 * banner inside a given layout, logging each banner event through the owning manager. The size and
 * the pixel height are chosen once, in the constructor, and every later loadBanner call uses that
 * choice.
 */
package app.ads;

import android.view.Gravity;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import app.display.DisplayUtils;

public class BannerAdController implements BannerListener {

    private String tag = BannerAdController.class.getSimpleName();
    private final AdManager owner;

    public IronSourceBannerLayout bannerLayout;

    public int heightDp = 50;
    public int heightPx;

    private ISBannerSize bannerSize = ISBannerSize.BANNER;

    public BannerAdController(AdManager owner) {
        this.owner = owner;
        updateBannerSize();
    }

    /**
     * Tests the shorter screen side: if it is wider than 728 dp in pixels, the LARGE size and a 90
     * dp height replace the 50 dp BANNER default; otherwise the defaults stay.
     */
    private void updateBannerSize() {
        int[] screenSize = DisplayUtils.getScreenSize(owner.activity);
        int sw = screenSize[0];
        int sh = screenSize[1];

        log("SW " + sw +" SH " + sh);

        // In portrait the width is the shorter side; in landscape, or on a square screen, the
        // height is.
        if (sw < sh) {
            if (sw > DisplayUtils.dpToPx(728, owner.activity)) {
                heightDp = 90;
                bannerSize = ISBannerSize.LARGE;
            }
        } else {
            if (sh > DisplayUtils.dpToPx(728, owner.activity)) {
                heightDp = 90;
                bannerSize = ISBannerSize.LARGE;
            }
        }

        // Adds 5 px to the converted height; if dpToPx gives 100 for 50 dp, heightPx becomes 105.
        heightPx = (int)DisplayUtils.dpToPx(heightDp, owner.activity) + 5;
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

    private void log(String msg) {
        owner.logMessage("->" + tag + " ---- " + msg);
    }

    /**
     * Each call creates a new banner layout, adds it to the parent and replaces the reference in
     * bannerLayout. The listener is attached before the load starts, so load callbacks reach this
     * object.
     */
    public void loadBanner(String placementName, RelativeLayout parent) {
        bannerLayout = IronSource.createBanner(owner.activity, bannerSize);
        bannerLayout.setPlacementName(placementName);

        parent.addView(bannerLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        parent.setGravity(Gravity.CENTER);

        bannerLayout.setBannerListener(this);

        IronSource.loadBanner(bannerLayout, placementName);
    }

}
