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

public class ResetPopup extends ScreenAdapter {
    private LayoutLoader ui;
    private Actor popupGroup;
    private MainGame game;

    private ClickListener clickListener = new ClickListener() {
        private void handleClick(ImageWidget imageWidget) {
            // dismiss() runs for every tagged button, and only tag 9 also restarts the level. Tag
            // 14 just dismisses. The restart happens at once, while the slide-out is still
            // running.
            dismiss();
            switch (imageWidget.tagId) {
                case 9:
                    game.gameScreen.resetLevel();
                    break;
            }
        }

        private void applyPressedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 9:
                case 14:
                    imageWidget.setDrawable(game.textureCache.iconTextures.regions.get(10));
                    imageWidget.fitWidthToRegion(game.textureCache.iconTextures.infos.get(10));
                    break;
            }
        }

        private void applyReleasedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 9:
                case 14:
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
            super.touchDown(event, x, y, pointer, button);

            if (game.textureCache.iconTextures.infos.get(2) == null)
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
            // The level state is restored and close() is called only once the slide-out has
            // finished. The popup stays visible until then.
            game.gameScreen.mode = 1;
            close();
        }
    };

    /**
     * Constructor.
     * @param game reference to the {@link MainGame}.
     */
    public ResetPopup(MainGame game) {
        this.game = game;

        // Load the widgets of the popup from its layout file.
        ui = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                game.font, game.textureCache.iconTextures.infos);
        popupGroup = ui.loadLayout("xml/resetpopup.xml");

        // Always set the popup as invisible by default.
        setPopupVisible(false);

        game.stage.addActor(popupGroup);

        // Register event listeners.
        List<Integer> indices = new ArrayList<Integer>();
        indices.add(9);
        indices.add(14);

        int i = 0, n = indices.size();
        for (i = 0; i < n; i++) {
            int widgetIndex = indices.get(i);
            ImageWidget imageWidget = (ImageWidget) ui.actorsById.get(widgetIndex);
            imageWidget.addListener(clickListener);
        }
    }

    /**
     * Displays a reset message confirmation.
     */
    public void confirmReset() {
        // Textures are cleared and reassigned before show() so the dialog slides in with a fresh
        // texture map. This popup has no background fade and sends no listener notification.
        game.textureCache.iconTextures.reload();
        ui.resolveTextures(game.textureCache.iconTextures.regions);

        show();
    }

    /**
     * Displays the reset popup dialog by sliding it in.
     */
    public void show() {
        // In this layout the sliding dialog is widget 100, not 11 as in the other popups.
        Actor panel = ui.actorsById.get(100);
        setPopupVisible(true);
        // The start x is the negative width of the whole popup group, not the dialog. The y value
        // centres the dialog vertically, as in PausePopup.
        panel.setPosition(-popupGroup.getWidth(), game.worldHeight / 2.0f * MainGame.scale - panel.getHeight() / 2);

        Tween action = Tween.to(panel, 1, 0.5f);
        // The target is half the screen width. A 720-wide screen gives 360.
        action = action.target(Gdx.graphics.getWidth() / 2);
        action.ease(Quad.INOUT);
        action.start(game.tweenManager);
    }

    /**
     * Fades the dialog away. Uses a tween action to displace the dialog
     * to the left side of the screen. Closes the popup when completed.
     */
    public void dismiss() {
        Actor panel = ui.actorsById.get(100);

        Tween action = Tween.to(panel, 1, 0.5f);
        // The slide-out goes to minus half the group width, and closing waits for actionListener.
        action = action.target(-popupGroup.getWidth() / 2);
        action.ease(Quad.OUT);
        action.setCallbackTriggers(TweenCallback.END);
        action.setCallback(actionListener);
        action.start(game.tweenManager);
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
        game.textureCache.iconTextures.dispose();
    }
}
