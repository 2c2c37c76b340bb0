/*
 * Drives MoPubTestActivity through Robolectric. Clicking its button shows an interstitial. The
 * activity's lifecycle calls reach the MoPub SDK, which writes them to the log. Messages are read
 * back from ShadowLog by tag.
 */
package root.ads.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoPubTestActivityTest {

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void clickingTheButtonShowsTheInterstitial() {
        MoPubTestActivity activity = Robolectric.buildActivity(MoPubTestActivity.class).setup().get();
        // The button is the first child of the layout root, which is the first child of the
        // content view.
        ViewGroup content = activity.findViewById(android.R.id.content);

        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();

        assertTrue(logs("MoPubInterstitial").contains("opened YOUR_INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void lifecycleReachesTheSdk() {
        ActivityController<MoPubTestActivity> controller = Robolectric.buildActivity(MoPubTestActivity.class).setup();
        // pubAdController is private, so it is read by reflection.
        MoPubAdController ads = ReflectionHelpers.getField(controller.get(), "pubAdController");
        assertEquals(90, ads.bannerAd.bannerHeight);

        controller.pause().stop().destroy();

        // setup produces initializeSdk and onResume; pause and stop add onPause and onStop, while
        // destroy is seen only as the interstitial's destroy.
        assertEquals(List.of("initializeSdk YOUR_INTERSTITIAL_AD_UNIT_ID", "onResume", "onPause", "onStop"),
                logs("MoPub"));
        assertTrue(logs("MoPubInterstitial").contains("destroy YOUR_INTERSTITIAL_AD_UNIT_ID"));
    }
}
