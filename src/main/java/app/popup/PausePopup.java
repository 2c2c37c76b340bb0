package app.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import app.game.screen.MainGame;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;

import java.util.ArrayList;
import java.util.List;

public class PausePopup extends ScreenAdapter {
    /** The {@link LayoutLoader} which contains the widgets. */
    private LayoutLoader ui;
    /** The top level actor for the pause popup. */
    private Actor popupGroup;
    /** Reference to the {@link MainGame} for convenience. */
    private MainGame game;

    /**
     * Convenience listener that handles clicks for the buttons in the
     * pause popup.
     */
    private ClickListener clickListener = new ClickListener() {
        /**
         * Handles a click on one of the buttons of the popup.
         */
        private void handleClick(ImageWidget imageWidget) {
            // Only widgets 6 and 9 get this listener in the constructor, so any other tag falls
            // through the switch and does nothing.
            switch (imageWidget.tagId) {
                case 9:
                    // The continue button was pressed.
                    dismiss();
                    break;

                // This path calls close() directly instead of dismiss(), so no slide-out runs and
                // actionListener never fires. The level state is set back to 1 here, widget 12 is
                // left as it is, and the listener is not sent 19.
                case 6:
                    // Leave the level and show the home screen.
                    game.gameScreen.mode = 1;
                    game.setState(2);
                    close();
                    game.gameScreen.setBoardVisible(false);
                    game.homeScreen.setButtonsVisible(true);
                    game.homeScreen.setAdsVisible(false);
                    if (game.getCallbackListener() != null)
                        game.getCallbackListener().lookup(3, null);
                    break;
            }
        }

        /**
         * Updates the specified {@link ImageWidget} to show that it was just
         * called. Will replace the texture with a texture that shows it was
         * touched.
         */
        private void applyPressedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 6:
                case 9:
                    imageWidget.setDrawable(game.textureCache.iconTextures.regions.get(10));
                    imageWidget.fitWidthToRegion(game.textureCache.iconTextures.infos.get(10));
                    break;
            }
        }

        /**
         * Updates the specified {@link ImageWidget} to show that it is not
         * being touched.
         */
        private void applyReleasedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 6:
                case 9:
                    imageWidget.setDrawable(game.textureCache.iconTextures.regions.get(9));
                    imageWidget.fitWidthToRegion(game.textureCache.iconTextures.infos.get(9));
                    break;
            }
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            game.soundPlayer.play("sound/click.mp3");
            ImageWidget imageWidget = (ImageWidget) event.getListenerActor();
            handleClick(imageWidget);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // The base handler runs even when the press is declined below, so the listener's own
            // press tracking still sees every touch.
            super.touchDown(event, x, y, pointer, button);

            // Only highlight when the pressed texture is available.
            if (game.textureCache.iconTextures.infos.get(10) == null)
                return false;

            ImageWidget imageWidget = (ImageWidget) event.getListenerActor();
            applyPressedStyle(imageWidget);

            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            ImageWidget imageWidget = (ImageWidget) event.getListenerActor();
            applyReleasedStyle(imageWidget);
        }
    };

    /** Callback invoked when the popup dialog has left the screen. */
    TweenCallback actionListener = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> task) {
            // This only runs once the 0.5 s slide-out from dismiss() has finished, so the popup
            // stays visible and the level state stays unchanged during the whole slide. close() is
            // not called here, so the popup textures are not reset on this path.
            setPopupVisible(false);
            game.gameScreen.mode = 1;

            if (game.getCallbackListener() != null) {
                // This pairs with the lookup(19, true) sent in resetAndShow(), so the listener
                // sees one true and one false for each full show and dismiss.
                game.getCallbackListener().lookup(19, false);
            }

            // Widget 12 is the background that fadeIn() and fadeOut() tween. fadeIn() calls
            // setVisible(true) on it, and this setVisible(false) comes only after the fade-out has completed.
            ImageWidget imageWidget = (ImageWidget) ui.actorsById.get(12);
            imageWidget.setVisible(false);
        }
    };

    /**
     * Constructor.
     * @param game reference to the {@link MainGame}.
     */
    public PausePopup(MainGame game) {
        this.game = game;

        // Load the widgets of the popup from its layout file.
        ui = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                game.font, game.textureCache.iconTextures.infos);
        popupGroup = ui.loadLayout("xml/pausepopup.xml");

        // Always set the popup as invisible by default.
        setPopupVisible(false);

        // Add the top-level popup group to the stage.
        game.stage.addActor(popupGroup);

        // Register event listeners.
        List<Integer> indices = new ArrayList<Integer>();
        indices.add(6);
        indices.add(9);

        int i = 0, n = indices.size();
        for (i = 0; i < n; i++) {
            int widgetIndex = indices.get(i);
            ImageWidget imageWidget = (ImageWidget) ui.actorsById.get(widgetIndex);
            imageWidget.addListener(clickListener);
        }
    }

    /**
     * Fades the black background in. Simply tweens the background from
     * transparent until reaches a provided alpha value of 0.75.
     */
    public void fadeIn() {
        ImageWidget imageWidget = (ImageWidget) ui.actorsById.get(12);
        imageWidget.setVisible(true);
        // Set to all zeros before the tween so every fade-in starts from the same value, even if
        // an earlier fade-out was cut short.
        imageWidget.setColor(0, 0, 0, 0);

        Tween action = Tween.to(imageWidget, 31, 0.5f);
        action = action.target(0.75f);
        action.start(game.tweenManager);
    }

    /**
     * Fades the black background out. Simply tweens the background
     * from visible at 0.75 alpha to 0.
     */
    public void fadeOut() {
        ImageWidget imageWidget = (ImageWidget) ui.actorsById.get(12);

        Tween action = Tween.to(imageWidget, 31, 0.5f);
        action = action.target(0);
        action.start(game.tweenManager);
    }

    /**
     * Displays the pause popup dialog by sliding it in and fades the
     * background in.
     */
    public void show() {
        Actor panel = ui.actorsById.get(11);
        setPopupVisible(true);
        // The start position is set before the tween, so each show begins from the same place. The
        // y value centres the dialog: worldHeight 800, scale 0.5 and height 100 give 800 / 2 * 0.5
        // - 50 = 150.
        panel.setPosition(-panel.getWidth(), game.worldHeight / 2.0f * MainGame.scale - panel.getHeight() / 2);

        Tween action = Tween.to(panel, 1, 0.5f);
        // The target is half the dialog's own width, and dismiss() uses the negative of it, so the
        // two slides mirror each other.
        action = action.target(panel.getWidth() / 2);
        action.ease(Quad.INOUT);
        action.start(game.tweenManager);

        fadeIn();
    }

    /**
     * Fades the dialog away. Uses a tween action to displace the dialog
     * to the left side of the screen. Hides the popup when completed.
     */
    public void dismiss() {
        Actor panel = ui.actorsById.get(11);

        Tween action = Tween.to(panel, 1, 0.5f);
        // The slide-out and the fadeOut() below both take 0.5 s and run side by side. The popup is
        // hidden only through actionListener, after the slide ends.
        action = action.target(-panel.getWidth() / 2);
        action.ease(Quad.OUT);
        action.setCallbackTriggers(TweenCallback.END);
        action.setCallback(actionListener);
        action.start(game.tweenManager);

        fadeOut();
    }

    /**
     * Resets the popup. This is called right before this popup is to be shown.
     * Will reload textures, show the popup and then notify the callback listener.
     */
    public void resetAndShow() {
        // The texture set is cleared and handed back to the layout before show(), so the slide-in
        // already uses the fresh texture map.
        game.textureCache.iconTextures.reload();
        ui.resolveTextures(game.textureCache.iconTextures.regions);

        show();
        if (game.getCallbackListener() != null) {
            game.getCallbackListener().lookup(19, true);
        }
    }

    /**
     * Sets the visibility of the self composited {@link #popupGroup} popup.
     * @param visible indicates if the group is to be shown.
     */
    private void setPopupVisible(boolean visible) {
        popupGroup.setVisible(visible);
    }

    /**
     * Hides the popup and resets its textures.
     */
    public void close() {
        setPopupVisible(false);
        // Only visibility and textures are touched here. The level state and the background widget
        // 12 stay as they were.
        game.textureCache.iconTextures.dispose();
    }
}
