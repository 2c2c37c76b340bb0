/*
 * Runs the Galaxy Store in-app review. requestAuthority asks the store app by broadcast whether
 * this app may review, and a receiver stores the answer in fields and in the private
 * "prefs_samsung" file. showReviewPrompt then opens the store's review deep link when authority
 * was granted, or otherwise a custom dialog built from setPopupContent. hasAuthority and
 * deeplinkUri live only in memory, while the "review_samsung" and "review" flags persist across
 * runs.
 */
package app.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.analytics2.AnalyticsLogger;

class SamsungReview {

    private final String tag = SamsungReview.class.getSimpleName();
    private final Activity activity;
    private SharedPreferences prefs;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private final ReviewManager manager;

    private boolean hasAuthority = false;
    private boolean isRegistered = false;
    private BroadcastReceiver receiver;
    private String deeplinkUri;

    private String prefsName = "prefs_samsung";

    SamsungReview(Activity activity, ReviewManager manager) {

        this.activity = activity;
        this.manager = manager;

        prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Set by the dialog's positive button or by a store answer; an answer with isRegistered false
     * writes it back to false.
     */
    private boolean isReviewDone() {
        return prefs.getBoolean("review", false);
    }

    /**
     * Reads the icon, texts and button labels stored by setPopupContent.
     */
    private void showCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(iconId);
        builder.setTitle(title);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AnalyticsLogger.logEvent(activity, "review_custom_done");
                        dialog.cancel();
                        // This path marks the review done, so showReviewPrompt does not show the
                        // dialog again unless a store answer resets the flag.
                        openStorePage();
                        saveReviewDone(true);
                    }
                });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Later only logs, leaving the flag unset so the dialog can appear on the next
                // prompt.
                AnalyticsLogger.logEvent(activity, "review_custom_later");
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    private void openStorePage() {
        // Opens the storeUrl that ReviewManager built from the app package, through an ACTION_VIEW
        // intent.
        manager.openUrl(activity, manager.storeUrl);
    }


    /**
     * Support means the store app is installed and its manifest metadata holds a positive in-app
     * review flag; a missing package or a zero flag gives false.
     */
    private boolean isSamsungStoreSupported() {
        boolean isSupported = false;
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo("com.sec.android.app.samsungapps",
                            PackageManager.GET_META_DATA);
            int inappReviewFlag = appInfo.metaData.getInt(
                    "com.sec.android.app.samsungapps.review.inappReview", 0);

            log(appInfo.metaData.toString());

            if (inappReviewFlag > 0) {
                isSupported = true;
            } else {
                log("Galaxy Store does not support in-app review function");
            }
        } catch (PackageManager.NameNotFoundException e) {
            log("package not found");
        }
        return isSupported;
    }

    private void registerAuthorityReceiver() {

        final String callerPackage = manager.appPackage;

        String requestAction = "com.sec.android.app.samsungapps.REQUEST_INAPP_REVIEW_AUTHORITY";
        Intent requestIntent = new Intent(requestAction);
        requestIntent.setPackage("com.sec.android.app.samsungapps");
        requestIntent.putExtra("callerPackage", callerPackage);
        // The request names this app's package so the store can answer for it; the answer arrives
        // as a separate broadcast, caught by the receiver registered below.
        activity.sendBroadcast(requestIntent);

        String responseAction = "com.sec.android.app.samsungapps.RESPONSE_INAPP_REVIEW_AUTHORITY";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(responseAction);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log("Authority checked. Got response");
                // The store answers a request once, so the receiver is not kept after it.
                activity.unregisterReceiver(this);

                hasAuthority = intent.getBooleanExtra("hasAuthority", false);
                int errorCode = intent.getIntExtra("errorCode", 0);

                // A positive error code such as 3 yields the event "review_samsung_errorCode_3"
                // and leaves both stored flags and deeplinkUri unchanged.
                if (errorCode > 0) {
                    log("ErrorCode : " + errorCode);
                    AnalyticsLogger.logEvent(activity, "review_samsung_errorCode_" + errorCode);
                } else {
                    isRegistered = intent.getBooleanExtra("isRegistered", false);
                    AnalyticsLogger.logEvent(activity, "review_samsung_" +
                            (isRegistered ? "done" : "pending")
                    );
                    // Both keys follow isRegistered, so a true answer stops further prompts and a
                    // false one clears a flag the dialog may have set.
                    saveSamsungReviewDone(isRegistered);
                    saveReviewDone(isRegistered);

                    intent.getIntExtra("currentScore", 0);
                    // Kept for openReviewPage, which uses it as the intent data.
                    deeplinkUri = intent.getStringExtra("deeplinkUri");

                    log("isReviewDone " + isRegistered);
                }
            }
        };
        activity.registerReceiver(receiver, intentFilter);
    }

    private boolean isSamsungReviewDone() {
        return prefs.getBoolean("review_samsung", false);
    }

    /**
     * Opens the deep link from the last store answer inside the store app's package.
     */
    private void openReviewPage() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(deeplinkUri));
        intent.setPackage("com.sec.android.app.samsungapps");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.startActivity(intent);
    }

    public void requestAuthority() {
        // Skipped once the store has reported a registered review, or when the store app lacks
        // in-app review support.
        if (!isSamsungReviewDone() && isSamsungStoreSupported()) {
            registerAuthorityReceiver();
        }
    }

    /**
     * Checks in order: nothing when the store recorded a review; the store review page when the
     * last answer granted authority; otherwise the custom dialog unless "review" is already set.
     */
    public void showReviewPrompt() {
        if (!isSamsungReviewDone()) {
            if (hasAuthority) {
                openReviewPage();
                AnalyticsLogger.logEvent(activity, "review_samsung_pop_displayed");
            } else {
                if (!isReviewDone()) {
                    showCustomDialog();
                }
            }
        }
    }

    /**
     * Prefixed with the class tag and printed only when the manager is in debug mode.
     */
    private void log(String message) {
        manager.log(tag + "->" + message);
    }

    private int iconId;

    /**
     * Only stores the dialog content that showCustomDialog reads later; nothing is shown here.
     */
    public void setPopupContent(int iconId, String title, String message, String positiveText, String negativeText) {

        this.iconId = iconId;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    private void saveSamsungReviewDone(boolean done) {

        // apply() writes asynchronously; later reads through prefs already see the new value.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("review_samsung", done);
        editor.apply();
    }

    private void saveReviewDone(boolean done) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("review", done);
        editor.apply();
    }
}
