/*
 * Tests the ad manager under Robolectric against a real activity, reading the ad SDK's calls and
 * the manager's events back from log tags. The banner tests vary the screen qualifiers. The other
 * tests assert the exact order of SDK log messages.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.model.Placement;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Activity activity;

    /**
     * Returns the messages logged under one tag, in order, so a test can compare whole call
     * sequences.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerKeepsBannerSizeOnAPhone() {
        BannerAdController banner = new AdManager(activity, "key").banner;

        assertEquals(50, banner.heightDp);
        assertEquals(105, banner.heightPx);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void bannerTurnsLargePast728dpOnTheShorterSide() {
        assertEquals(90, new AdManager(activity, "key").banner.heightDp);
    }

    @Test
    public void loadBannerAddsTheBannerWithItsListener() {
        AdManager ads = new AdManager(activity, "key");
        RelativeLayout parent = new RelativeLayout(activity);

        ads.banner.loadBanner("Home", parent);

        // loadBanner must attach the banner layout as the given parent's first child.
        assertSame(ads.banner.bannerLayout, parent.getChildAt(0));
        assertTrue(logs("AdManager").contains("->BannerAdController ---- onBannerAdLoaded"));
    }

    @Test
    public void interstitialLoadsUntilReadyThenShows() {
        AdManager ads = new AdManager(activity, "key");

        ads.interstitial.show();
        // Construction logs the init and one load; show, with nothing ready yet, adds a second
        // load instead of showing.
        assertEquals(List.of("init key", "loadInterstitial", "loadInterstitial"), logs("IronSource"));

        // Idling the main looper lets the pending load finish, so the next show displays the ad.
        shadowOf(Looper.getMainLooper()).idle();
        ads.interstitial.show();
        assertEquals("showInterstitial", logs("IronSource").get(3));
        // Closing the ad loads the next one.
        assertEquals("loadInterstitial", logs("IronSource").get(4));
    }

    @Test
    public void rewardedVideoHandsTheRewardToItsCallback() {
        RewardedVideoController video = new AdManager(activity, "key").rewardedVideo;
        Placement[] reward = new Placement[1];
        video.setCallback(placement -> reward[0] = placement);

        // The video is ready right after construction, and show hands the placement to the
        // callback before returning.
        assertTrue(video.isReady());
        video.show();

        assertNotNull(reward[0]);
    }

    @Test
    public void pauseAndResumeReachTheSdk() {
        AdManager ads = new AdManager(activity, "key");

        ads.pause();
        ads.resume();

        // Construction logs exactly two entries, the init and one load, so pause and resume must
        // be the next two SDK calls.
        assertEquals(List.of("onPause", "onResume"), logs("IronSource").subList(2, 4));
    }
}
