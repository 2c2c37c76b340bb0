/*
 * Picks the Galaxy Store or the Play review path by the global StoreConfig.currentStore. It owns
 * one SamsungReview and one GoogleReview, which call back into it for logging, the app package and
 * the store URL. Without an earlier requestSamsungReview, the Galaxy Store path has no authority
 * and falls back to the custom dialog.
 */
package app.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.store2.StoreConfig;

public class ReviewManager {

    private String tag = ReviewManager.class.getSimpleName();

    final String appPackage;
    private final boolean debug;

    public GoogleReview googleReview;
    private SamsungReview samsungReview;

    public ReviewManager(Activity activity, String packageName, boolean debug) {

        appPackage = packageName;
        this.debug = debug;

        googleReview = new GoogleReview(activity, this);
        samsungReview = new SamsungReview(activity, this);
        storeUrl = "samsungapps://AppRating/" + packageName;
    }

    public void requestSamsungReview() {
        if (StoreConfig.currentStore == StoreConfig.StoreType.SAMSUNG_GALAXY_STORE) {
            samsungReview.requestAuthority();
        }
    }

    /**
     * Any store other than the Galaxy Store, including the Amazon entry, takes the Play path.
     */
    public void launchReview() {
        if (StoreConfig.currentStore == StoreConfig.StoreType.SAMSUNG_GALAXY_STORE) {
            samsungReview.showReviewPrompt();
            log("currentStoreType => SAMSUNG_GALAXY_STORE " + StoreConfig.currentStore.name());
        } else {
            googleReview.showReviewFlow();
            log("currentStoreType => PLAY_STORE " + StoreConfig.currentStore.name());
        }
    }
    
    public void setSamsungPopup(int iconId, String title, String message, String positiveText, String negativeText) {
        samsungReview.setPopupContent(iconId, title, message, 
        positiveText, negativeText);
    }

    String storeUrl = "";

    public void openUrl(Context context, String url) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // startActivity throws ActivityNotFoundException when no installed app handles the URL's
        // scheme.
        context.startActivity(goToMarket);
    }


    void log(String message) {
        if (debug) {
            Log.e(tag, message);
        }
    }
}
