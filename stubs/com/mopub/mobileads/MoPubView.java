// Stand-in for MoPub's MoPubView: the banner, a plain view; its listener declares no callback.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    public enum MoPubAdSize {
        HEIGHT_50,
        HEIGHT_90
    }

    public interface BannerAdListener {
    }

    public MoPubView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
