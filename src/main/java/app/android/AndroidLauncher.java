/*
 * Hosts the libGDX game in an Android activity, with a banner strip along the bottom and the game
 * view above it, and answers the game's platform requests. onCreate builds the ad and review
 * managers before the game, because the banner's pixel height sizes both MainGame and the strip.
 * The game calls back through lookup, a switch on integer codes. The rewarded video calls back
 * through onRewarded, which makes the game screen play its solution. Pause and resume are passed
 * on to the ad manager.
 */
package app.android;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ironsource.mediationsdk.model.Placement;

import app.ads.AdManager;
import app.ads.RewardCallback;
import app.game.screen.MainGame;
import app.rating.RatingLauncher;
import app.review.ReviewManager;
import app.store.StoreLinks;
import game.listeners.ValueLookup;

/**
 * Starts the game on Android and answers its platform calls: ads, review and the store.
 */
public class AndroidLauncher extends AndroidApplication implements ValueLookup, RewardCallback {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String BANNER_PLACEMENT = "DefaultBanner";

    AdManager adManager;
    ReviewManager reviewManager;
    MainGame game;
    RelativeLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: banner.heightPx is read just below by both MainGame and the strip's
        // layout params.
        adManager = new AdManager(this, APP_KEY);
        reviewManager = new ReviewManager(this, getPackageName(), false);
        game = new MainGame(adManager.banner.heightPx);
        // These two registrations are what make lookup and onRewarded below reachable.
        game.setCallbackListener(this);
        adManager.rewardedVideo.setCallback(this);

        RelativeLayout layout = new RelativeLayout(this);
        bannerView = new RelativeLayout(this);
        // A generated id lets the game view's ABOVE rule refer to the strip, so the banner never
        // overlaps the game.
        bannerView.setId(View.generateViewId());
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, adManager.banner.heightPx);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(bannerView, bannerParams);
        RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        gameParams.addRule(RelativeLayout.ABOVE, bannerView.getId());
        layout.addView(initializeForView(game, new AndroidApplicationConfiguration()), gameParams);
        setContentView(layout);
        // Loaded after setContentView; the banner layout becomes the strip's first child, which
        // the tests check.
        adManager.banner.loadBanner(BANNER_PLACEMENT, bannerView);

        // The review info is requested at start so that a later lookup code 6 can launch the flow
        // with it.
        reviewManager.googleReview.requestReviewInfo();
        reviewManager.requestSamsungReview();
        RatingLauncher.launch(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resume();
    }

    /**
     * Codes not listed return null, as do 3, 5, 6, 7 and 19 after their action; only 21 answers
     * with a Boolean.
     */
    @Override
    public Object lookup(int code, Object value) {
        switch (code) {
        case 3:
            adManager.interstitial.show();
            break;
        case 5:
            reviewManager.openUrl(this, StoreLinks.getSellerUrl());
            break;
        case 6:
            reviewManager.launchReview();
            break;
        case 7:
        case 19:
            // The value must be a non-null Boolean: null fails on unboxing and any other type
            // fails on the cast.
            final boolean visible = (Boolean) value;
            // lookup may run on the game's render thread, and views may only change on the UI
            // thread, so the change is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
            break;
        case 21:
            // Answers true only when a video was ready and shown; the reward arrives later through
            // onRewarded.
            if (adManager.rewardedVideo.isReady()) {
                adManager.rewardedVideo.show();
                return true;
            }
            return false;
        }
        return null;
    }

    @Override
    public void onRewarded(Placement placement) {
        game.gameScreen.playSolution();
    }
}
