/*
 * Builds store links for the seller page and the app rating page. It returns Samsung Galaxy Store
 * URIs when that store is configured, and a market search or Google Play link otherwise. The store
 * setting is read on every call, so changing it changes the next link returned.
 */
package app.store;

import app.store2.StoreConfig;

public class StoreLinks {

    private static final String market_prefix = "market://search?q=pub:";
    private static final String google_play_prefix = "https://play.google.com/store/apps/details?id=";

    private static final String samsung_app_ratings = "samsungapps://AppRating/";
    private static final String samsung_apps_seller= "samsungapps://SellerDetail/000000000000";

    public static String getSellerUrl() {
        if (StoreConfig.currentStore == StoreConfig.StoreType.SAMSUNG_GALAXY_STORE) {
            return samsung_apps_seller;
        } else {
            return market_prefix + "ExampleDeveloper";
        }
    }

    public static String getRatingUrl() {
        if (StoreConfig.currentStore == StoreConfig.StoreType.SAMSUNG_GALAXY_STORE) {
            return samsung_app_ratings + "com.example.game";
        } else {
            return google_play_prefix + "com.example.game";
        }
    }

}
