// Stand-in for Play in-app review's ReviewManager: a review request completes with a ReviewInfo and
// a launched review flow completes, both as the project's own tasks.
package com.google.android.play.core.review;

import android.app.Activity;

import app.task.Task;
import app.task.Tasks;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
