/*
 * Starts AndroidLauncher through Robolectric's full activity setup and checks each lookup code and
 * lifecycle hook by a visible effect: SDK log lines, a started intent, analytics events, view
 * visibility or a mock verification. The shadow of AndroidGraphics lets libGDX build its view
 * without a device GL. setUp builds a fresh launcher for each test, so banner and review state
 * come straight from onCreate.
 */
package app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import app.ads.RewardedVideoController;
import app.game.screen.GameScreen;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /**
     * Stands in for the device's EGL, which Robolectric lacks, where libGDX asks it for OpenGL ES 2.0.
     * EGLContext itself can't be shadowed: Robolectric never instruments javax classes.
     */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        /**
         * Reporting GL 2.0 support lets libGDX's view creation inside onCreate get past its GL
         * check.
         */
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the layout, the banner load and the review
        // request are done before any test body.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    @Test
    public void launcherEntryStartsTheGameAboveTheLoadedBanner() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(launcher.getPackageName());
        List<ResolveInfo> entries = launcher.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry may exist for the package, and it must be this activity.
        assertEquals(1, entries.size());
        assertEquals(AndroidLauncher.class.getName(), entries.get(0).activityInfo.name);

        // The game and the strip must get the same banner height, so they agree on the space left
        // for the game.
        assertEquals(launcher.adManager.banner.heightPx, launcher.game.bannerHeight, 0);
        assertSame(launcher.bannerView, launcher.findViewById(launcher.bannerView.getId()));
        assertSame(launcher.adManager.banner.bannerLayout, launcher.bannerView.getChildAt(0));
        assertTrue(logs("AdManager").contains("->BannerAdController ---- onBannerAdLoaded"));
        assertSame(launcher, launcher.game.getCallbackListener());
    }

    @Test
    public void interstitialShowsWhenReadyElseLoads() {
        launcher.lookup(3, null);
        // The first call shows the interstitial that became ready during setup, and closing it
        // loads the next one; the second call finds nothing ready and only loads.
        launcher.lookup(3, null);

        List<String> sdk = logs("IronSource");
        assertEquals(List.of("showInterstitial", "loadInterstitial", "loadInterstitial"),
                sdk.subList(sdk.size() - 3, sdk.size()));
    }

    @Test
    public void sellerCodeOpensTheStore() {
        launcher.lookup(5, null);

        // Code 5 must start an ACTION_VIEW intent for the seller's store page.
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://search?q=pub:ExampleDeveloper", page.getDataString());
    }

    @Test
    public void reviewCodeLaunchesTheFlowWithTheInfoRequestedAtStart() {
        launcher.lookup(6, null);
        // The review flow finishes on the main looper, so the looper is idled before the analytics
        // log is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("review_google_popup_displayed"), logs("FirebaseAnalytics").stream()
                .map(msg -> msg.split(" ")[0]).filter(name -> name.startsWith("review")).collect(Collectors.toList()));
    }

    @Test
    public void bannerCodesSetVisibilityOnTheUiThread() throws InterruptedException {
        // A call from a separate thread, as the render thread would make, shows that the change is
        // posted rather than applied at once.
        Thread gameThread = new Thread(() -> launcher.lookup(7, false));
        gameThread.start();
        gameThread.join();
        // Still visible after the call returns: the change waits in the main looper's queue.
        assertEquals(View.VISIBLE, launcher.bannerView.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.bannerView.getVisibility());

        // Code 19 acts like 7; even from the main thread, it applies only once the looper idles.
        launcher.lookup(19, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.bannerView.getVisibility());
    }

    @Test
    public void hintVideoWhenReadyPlaysTheSolution() {
        // The mock records playSolution, which is reached through the reward callback that
        // onCreate set.
        launcher.game.gameScreen = mock(GameScreen.class);

        assertEquals(true, launcher.lookup(21, null));

        assertTrue(logs("IronSource").contains("showRewardedVideo"));
        verify(launcher.game.gameScreen).playSolution();
    }

    @Test
    public void hintVideoNotReadyAnswersFalse() {
        // A Mockito mock returns false from isReady by default, which gives the not-ready case.
        RewardedVideoController video = mock(RewardedVideoController.class);
        launcher.adManager.rewardedVideo = video;

        assertEquals(false, launcher.lookup(21, null));

        verify(video, never()).show();
    }

    @Test
    public void pauseAndResumeReachTheSdk() {
        // onPause and onResume must reach the SDK in the same order as the lifecycle calls.
        controller.pause().resume();

        List<String> sdk = logs("IronSource");
        assertEquals(List.of("onPause", "onResume"), sdk.subList(sdk.size() - 2, sdk.size()));
    }
}
