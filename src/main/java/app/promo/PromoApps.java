/*
 * Builds the fixed list of promoted apps, each with a package name, a title and a drawable id from
 * DrawableIds.
 */
package app.promo;

import java.util.ArrayList;

import app.res.DrawableIds;

public class PromoApps {

    /**
     * Creates a new list on every call, in a fixed order, so a caller can change it without
     * affecting later calls.
     */
    public static ArrayList<PromoApp> getPromoApps() {
        ArrayList<PromoApp> apps = new ArrayList<>();
        apps.add(createSmashApp());
        apps.add(createSavePandaApp());
        apps.add(createTrackerApp());
        return apps;
    }

    public static PromoApp createSmashApp() {
        return new PromoApp(
                "com.smash8x.best.brick.breaker",
                "Smash8X",
                DrawableIds.promo_smash);
    }

    public static PromoApp createSavePandaApp() {
        return new PromoApp(
                "com.save.panda.best.mind.puzzle",
                "Save Panda Queen",
                DrawableIds.promo_stpq);
    }

    public static PromoApp createTrackerApp() {
        return new PromoApp(
                "com.example.location.tracker.android",
                "Tracker 8",
                DrawableIds.promo_location_tracker);
    }
}
