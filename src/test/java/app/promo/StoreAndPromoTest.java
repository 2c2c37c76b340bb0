/*
 * Checks store URLs chosen by the static StoreConfig.currentStore, promo-app install events logged
 * by RatingLauncher, and AnalyticsEvents. Events are read back from the log, where
 * FirebaseAnalytics writes each one as its name, a space and its Bundle. Preferences are cleared
 * before each test, and the store is reset to Google Play after it, so no state carries between
 * tests.
 */
package app.promo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import app.analytics.AnalyticsEvents;
import app.prefs2.PrefsManager;
import app.rating.RatingLauncher;
import app.store.StoreLinks;
import app.store2.StoreConfig;

@RunWith(RobolectricTestRunner.class)
public class StoreAndPromoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each entry is the whole message, so the expected strings include the bundle's toString.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void setUp() {
        PrefsManager.getInstance(context).getPreferences().edit().clear().commit();
    }

    @After
    public void tearDown() {
        StoreConfig.currentStore = StoreConfig.StoreType.GOOGLE_PLAY_STORE;
    }

    @Test
    public void storeLinksFollowTheStore() {
        assertEquals("market://search?q=pub:ExampleDeveloper", StoreLinks.getSellerUrl());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", StoreLinks.getRatingUrl());

        StoreConfig.currentStore = StoreConfig.StoreType.SAMSUNG_GALAXY_STORE;
        assertEquals("samsungapps://SellerDetail/000000000000", StoreLinks.getSellerUrl());
        assertEquals("samsungapps://AppRating/com.example.game", StoreLinks.getRatingUrl());
    }

    @Test
    public void installedPromoAppsAreLoggedOncePerInstall() {
        // Installs both packages into Robolectric's package manager so RatingLauncher finds them.
        for (String packageName : List.of("com.smash8x.best.brick.breaker", "com.example.location.tracker.android")) {
            PackageInfo app = new PackageInfo();
            app.packageName = packageName;
            Shadows.shadowOf(context.getPackageManager()).installPackage(app);
        }

        // Launching twice checks that the second call adds no events for apps already logged.
        RatingLauncher.launch(context);
        RatingLauncher.launch(context);

        // One event per installed app, in the order the packages were installed, each carrying the
        // fixed my_param bundle.
        assertEquals(List.of("installed_Sma Bundle[{my_param=my_paramValue}]",
                "installed_Tra Bundle[{my_param=my_paramValue}]"), events());
    }

    @Test
    public void noPromoAppMeansOrganic() {
        // With none of the promo packages installed, a single installed_organic event is logged.
        RatingLauncher.launch(context);

        assertEquals(List.of("installed_organic Bundle[{my_param=my_paramValue}]"), events());
    }

    @Test
    public void analyticsEventCarriesItsAction() {
        AnalyticsEvents.logEvent(context, "level_done");

        // logEvent attaches an "action" parameter with value "val" to the named event.
        assertEquals(List.of("level_done Bundle[{action=val}]"), events());
    }
}
