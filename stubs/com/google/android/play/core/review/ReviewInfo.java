// Stand-in for Play in-app review's ReviewInfo: the token a review flow is launched with.
package com.google.android.play.core.review;

public class ReviewInfo {
}
