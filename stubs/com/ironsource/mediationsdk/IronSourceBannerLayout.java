// Stand-in for ironSource mediation's IronSourceBannerLayout: the banner, a plain view holding its
// listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {

    BannerListener listener;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setPlacementName(String placementName) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
