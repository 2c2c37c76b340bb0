/*
 * Builds a review prompt from xml/reviewpopup.xml, adds its root group to the shared stage hidden,
 * and sends presses on widgets 6, 9 and 14 through one ClickListener. A press swaps the button
 * texture. A click plays a sound, notifies the callback listener and calls dismiss(), which slides
 * panel 11 left while fadeOut() fades background widget 12. When the slide ends, actionListener
 * hides widget 12 and calls close(), which hides the group and disposes the icon textures reached
 * through game.textureCache.
 */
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

public class ReviewPopup extends ScreenAdapter {
    private LayoutLoader ui;
    private Actor popupGroup;
    private MainGame game;

    private ClickListener clickListener = new ClickListener() {
        // Every tag first sends 7 to the callback listener and starts dismiss(), and only then
        // does the tag add extra work. Tag 9 marks the review as done, tag 6 does that and also
        // sends 6, and tag 14 only closes the popup.
        private void handleClick(ImageWidget imageWidget) {
            if (game.getCallbackListener() != null) {
                game.getCallbackListener().lookup(7, true);
            }

            dismiss();

            game.homeScreen.state = 1;

            switch (imageWidget.tagId) {
                case 9:
                    game.progressData.markReviewed();
                    break;

                case 6:
                    game.progressData.markReviewed();
                    if (game.getCallbackListener() != null) {
                        game.getCallbackListener().lookup(6, null);
                    }
                    break;
            }
        }

        // Tags 6, 9 and 14 are the widgets wired in the constructor, so a press on any of them
        // swaps in region 10; any other tag is left unchanged.
        private void applyPressedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 6:
                case 9:
                case 14:
                    imageWidget.setDrawable(game.textureCache.iconTextures.regions.get(10));
                    imageWidget.fitWidthToRegion(game.textureCache.iconTextures.infos.get(10));
                    break;
            }
        }

        private void applyReleasedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 6:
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

            // Returning false tells scene2d that this listener does not take the press, so it gets
            // no touchUp for it and clicked() never runs.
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
            // Runs once the slide-out from dismiss() reaches END. The background is hidden only
            // here, after fadeOut() has had its half second, so it fades rather than vanishing at
            // once.
            game.homeScreen.state = 1;
            if (game.getCallbackListener() != null) {
                game.getCallbackListener().lookup(19, false);
            }
            ImageWidget imageWidget = (ImageWidget) ui.actorsById.get(12);
            imageWidget.setVisible(false);

            close();
        }
    };

    /**
     * Constructor.
     * @param game reference to the {@link MainGame}.
     */
    public ReviewPopup(MainGame game) {
        this.game = game;

        // Load the widgets of the popup from its layout file.
        ui = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                game.font, game.textureCache.iconTextures.infos);
        // Later code reads ids 6, 9, 11, 12 and 14 from ui.actorsById, so this layout must define
        // all of them.
        popupGroup = ui.loadLayout("xml/reviewpopup.xml");

        // Always set the popup as invisible by default.
        setPopupVisible(false);

        game.stage.addActor(popupGroup);

        // Register event listeners.
        List<Integer> indices = new ArrayList<Integer>();
        indices.add(6);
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
     * Slides the dialog away to the left and fades the background out.
     * Closes the popup when completed.
     */
    public void dismiss() {
        Actor panel = ui.actorsById.get(11);

        Tween action = Tween.to(panel, 1, 0.5f);
        // The panel stops at minus half the group's width; for example, a 600-wide group puts it
        // at x = -300.
        action = action.target(-popupGroup.getWidth() / 2);
        action.ease(Quad.OUT);
        // Only the END event fires actionListener, so the close steps run once, after the slide
        // has finished.
        action.setCallbackTriggers(TweenCallback.END);
        action.setCallback(actionListener);
        action.start(game.tweenManager);

        fadeOut();
    }

    private void setPopupVisible(boolean visible) {
        popupGroup.setVisible(visible);
    }

    public void fadeOut() {
        ImageWidget imageWidget = (ImageWidget) ui.actorsById.get(12);

        // Tween type 31 moves widget 12 from its current value to 0 over half a second on the
        // shared tweenManager; the widget stays visible until actionListener hides it.
        Tween action = Tween.to(imageWidget, 31, 0.5f);
        action = action.target(0);
        action.start(game.tweenManager);
    }

    /**
     * Hides the popup and resets its textures.
     */
    public void close() {
        setPopupVisible(false);
        // Disposes the icon texture set held by the shared game.textureCache.
        game.textureCache.iconTextures.dispose();
    }
}
