/*
 * Drives the Play in-app review. requestReviewInfo fetches a ReviewInfo asynchronously and caches
 * it, and showReviewFlow launches the review with that cached object. Both report outcomes as
 * analytics events and send log lines through the owning ReviewManager, which prints them only in
 * debug mode.
 */
package app.review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.task.OnCompleteListener;
import app.task.Task;

import app.analytics2.AnalyticsLogger;
import app.store2.StoreConfig;

public class GoogleReview {

    private String tag = GoogleReview.class.getSimpleName();

    /**
     * Play library review manager; the separate manager field is this package's ReviewManager,
     * used only for logging.
     */
    final com.google.android.play.core.review.ReviewManager reviewManager;
    private ReviewInfo reviewInfo = null;
    private final Activity activity;
    private final ReviewManager manager;

    GoogleReview(Activity activity, ReviewManager manager) {

        this.activity = activity;
        this.manager = manager;

        reviewManager = ReviewManagerFactory.create(activity);
    }

    /**
     * Needs a ReviewInfo from an earlier completed request; when none is cached it logs the miss
     * and starts a request, so a later call can show the flow.
     */
    void showReviewFlow() {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                    // Logged whenever the flow task completes, whatever its outcome.
                    AnalyticsLogger.logEvent(activity, "review_google_popup_displayed");

                    log("The flow has finished.");
                }
            });
        } else {
            AnalyticsLogger.logEvent(activity, "review_google_popup_null");
            requestReviewInfo();
        }
    }

    private void log(String message) {
        manager.log(tag + "->" + message);
    }

    public void requestReviewInfo() {
        if (StoreConfig.currentStore == StoreConfig.StoreType.GOOGLE_PLAY_STORE) {
            // Cleared first, so a showReviewFlow call made while this request is pending takes the
            // null path instead of reusing an old object.
            reviewInfo = null;
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // Cached only on success; on failure the field stays null and the next
                        // showReviewFlow requests again.
                        GoogleReview.this.reviewInfo = task.getResult();
                    } else {
                        AnalyticsLogger.logEvent(activity, "review_google_popup_failed");
                        Exception exception = task.getException();
                        if (exception != null) {
                            log(exception.getMessage());
                            log("There was some problem, log or handle the error code");
                        }
                    }
                }
            });
        }
    }
}
