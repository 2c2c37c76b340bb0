/*
 * Global, mutable choice of app store, Play by default, read by the review classes to pick a path.
 */
package app.store2;

public class StoreConfig {

    public static StoreType currentStore = StoreType.GOOGLE_PLAY_STORE;

    public enum StoreType {
        GOOGLE_PLAY_STORE,
        SAMSUNG_GALAXY_STORE,
        AMAZON_APP_STORE
    }
}
