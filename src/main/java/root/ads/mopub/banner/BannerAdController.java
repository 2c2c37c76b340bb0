/*
 * Picks a banner height for the host activity's screen. The height is 50 by default, or 90 when
 * the screen's shorter side is at least 728 dp once converted to pixels. The screen size is logged
 * through the owning controller, and destroy releases the banner view once one exists.
 */
package root.ads.mopub.banner;

import com.mopub.mobileads.MoPubView;

import app.display.DisplayUtils;
import root.ads.mopub.MoPubAdController;

public class BannerAdController implements MoPubView.BannerAdListener {

    private final String tag = BannerAdController.class.getSimpleName();
    private MoPubView bannerView;
    private final MoPubAdController host;
    /**
     * Height in dp. chooseBannerSize raises it to 90 on large enough screens.
     */
    public int bannerHeight = 50;

    public BannerAdController(MoPubAdController host) {
        this.host = host;
        // Choose default banner ad size
        MoPubView.MoPubAdSize adSize = MoPubView.MoPubAdSize.HEIGHT_50;
        chooseBannerSize();
    }

    private void chooseBannerSize() {
        int[] screenSize = DisplayUtils.getScreenSize(host.activity);
        int w = screenSize[0];
        int h = screenSize[1];
        log("SW " + w + " SH " + h);
        // Choose the best sized banner ad size
        if (w < h) {
            if (w >= DisplayUtils.dpToPx(728.0F, host.activity)) {
                bannerHeight = 90;
                MoPubView.MoPubAdSize adSize = MoPubView.MoPubAdSize.HEIGHT_90;
            }
        } else {
            if (h >= DisplayUtils.dpToPx(728.0F, host.activity)) {
                bannerHeight = 90;
                MoPubView.MoPubAdSize adSize = MoPubView.MoPubAdSize.HEIGHT_90;
            }
        }
        DisplayUtils.dpToPx(bannerHeight, host.activity);
    }

    void log(String message) { host.log("->" + tag + " " + message); }

    public void destroy() {
        if (bannerView != null)
            bannerView.destroy();
    }
}
