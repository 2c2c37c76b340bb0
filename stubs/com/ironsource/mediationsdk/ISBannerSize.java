// Stand-in for ironSource mediation's ISBannerSize: the banner sizes asked for.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize LARGE = new ISBannerSize();
}
