/*
 * Lets the app react when a rewarded video grants a reward for a placement.
 */
package app.ads;

import com.ironsource.mediationsdk.model.Placement;

public interface RewardCallback {

    void onRewarded(Placement placement);
}
