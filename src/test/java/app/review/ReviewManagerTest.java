/*
 * ReviewManager takes one of two routes, picked by the static StoreConfig.currentStore. On Google
 * Play it goes through the Play review API (requestReviewFlow, then launchReviewFlow). On Galaxy
 * Store it shows an AlertDialog with the texts given to setSamsungPopup, or, once the Galaxy Store
 * app has granted review authority by broadcast, starts its deep link. Results are observed
 * through analytics log events, the activity's started intents and ShadowAlertDialog. The main
 * looper is idled wherever task listeners or click handlers must run first.
 */
package app.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import app.store2.StoreConfig;

@RunWith(RobolectricTestRunner.class)
public class ReviewManagerTest {

    private Activity activity;
    private ReviewManager reviews;

    /**
     * Keeps only the event name, the first word of each message.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(item -> item.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reviews = new ReviewManager(activity, "com.example.game", true);
        reviews.setSamsungPopup(0, "Rate", "Enjoying it?", "Rate now", "Later");
    }

    @After
    public void tearDown() {
        StoreConfig.currentStore = StoreConfig.StoreType.GOOGLE_PLAY_STORE;
    }

    @Test
    public void playStoreRequestsReviewInfoThenLaunchesTheFlow() {
        // The first call has no ReviewInfo yet and logs review_google_popup_null; once the
        // request's task has completed on the main looper, the second call logs
        // review_google_popup_displayed.
        reviews.launchReview();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("review_google_popup_null"), events());

        reviews.launchReview();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("review_google_popup_null", "review_google_popup_displayed"), events());
    }

    @Test
    public void galaxyStoreDialogRateOpensStorePageOnce() {
        StoreConfig.currentStore = StoreConfig.StoreType.SAMSUNG_GALAXY_STORE;

        reviews.launchReview();
        // Rate starts the store's rating page for the package name given in setUp.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("samsungapps://AppRating/com.example.game", page.getDataString());
        // Reset so that getLatestAlertDialog reports only a dialog shown after this point; null
        // proves a rated user is not asked again.
        ShadowAlertDialog.reset();
        reviews.launchReview();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void galaxyStoreDialogLaterAsksAgain() {
        StoreConfig.currentStore = StoreConfig.StoreType.SAMSUNG_GALAXY_STORE;

        reviews.launchReview();
        // Later logs review_custom_later and starts no activity; the next launchReview shows the
        // dialog again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        reviews.launchReview();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(List.of("review_custom_later"), events());
    }

    @Test
    public void galaxyStoreAuthorityOpensTheDeepLink() {
        StoreConfig.currentStore = StoreConfig.StoreType.SAMSUNG_GALAXY_STORE;
        // An installed Galaxy Store package whose metadata carries the in-app review key lets
        // requestSamsungReview ask for review authority.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.sec.android.app.samsungapps";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.applicationInfo.metaData = new Bundle();
        store.applicationInfo.metaData.putInt("com.sec.android.app.samsungapps.review.inappReview", 1);
        shadowOf(activity.getPackageManager()).installPackage(store);

        // requestSamsungReview registers a receiver for the authority response; the test answers
        // with hasAuthority true and a deeplinkUri.
        reviews.requestSamsungReview();
        Intent response = new Intent("com.sec.android.app.samsungapps.RESPONSE_INAPP_REVIEW_AUTHORITY");
        activity.sendBroadcast(new Intent(response)
                .putExtra("hasAuthority", true)
                .putExtra("deeplinkUri", "samsungapps://AppRating/review"));
        shadowOf(Looper.getMainLooper()).idle();
        // Answered once, the receiver is unregistered.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(response));
        // With authority granted, launchReview opens the deep link in the Galaxy Store package
        // instead of showing the dialog.
        reviews.launchReview();

        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("samsungapps://AppRating/review", review.getDataString());
        assertEquals("com.sec.android.app.samsungapps", review.getPackage());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
