package app.popup;

import d.a.a.i;
import d.a.a.q;
import app.game.screen.MainGame;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;

import java.util.ArrayList;
import java.util.List;

public class ResetPopup implements q {
    private LayoutLoader ui;
    private d.a.a.y.a.b_2 popupGroup;
    private MainGame game;

    private d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2() {
        private void handleClick(ImageWidget imageWidget) {
            // dismiss() runs for every tagged button, and only tag 9 also restarts the level. Tag
            // 14 just dismisses. The restart happens at once, while the slide-out is still
            // running.
            dismiss();
            switch (imageWidget.tagId) {
                case 9:
                    game.level.start();
                    break;
            }
        }

        private void applyPressedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 9:
                case 14:
                    imageWidget.fitWidthToRegion(game.atlasLoader.resetPopupTextures.findRegion(10));
                    break;
            }
        }

        private void applyReleasedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 9:
                case 14:
                    imageWidget.fitWidthToRegion(game.atlasLoader.resetPopupTextures.findRegion(9));
                    break;
            }
        }

        @Override
        public void b(d.a.a.y.a.f_2 event, float x, float y) {
            game.bonusState.play("sound/click.mp3");
            ImageWidget imageWidget = (ImageWidget) event.c();
            handleClick(imageWidget);
        }

        @Override
        public boolean a(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
            super.a(event, x, y, pointer, button);

            if (game.atlasLoader.resetPopupTextures.findRegion(2) == null)
                return false;

            ImageWidget imageWidget = (ImageWidget) event.c();
            applyPressedStyle(imageWidget);

            return true;
        }

        @Override
        public void b(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
            super.b(event, x, y, pointer, button);
            ImageWidget imageWidget = (ImageWidget) event.c();
            applyReleasedStyle(imageWidget);
        }
    };

    /** Callback invoked when the popup dialog has left the screen. */
    c.a.e_2 actionListener = new c.a.e_2() {
        @Override
        public void a(int type, c.a.a_2<?> task) {
            // The level state is restored and close() is called only once the slide-out has
            // finished. The popup stays visible until then.
            game.level.state = 1;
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
        ui = new LayoutLoader(i.b.getWidth(), i.b.getHeight(),
                game.font, game.atlasLoader.resetPopupTextures.textureInfos);
        popupGroup = ui.loadLayout("xml/resetpopup.xml");

        // Always set the popup as invisible by default.
        setPopupVisible(false);

        game.stage.a(popupGroup);

        // Register event listeners.
        List<Integer> indices = new ArrayList<Integer>();
        indices.add(9);
        indices.add(14);

        int i = 0, n = indices.size();
        for (i = 0; i < n; i++) {
            int widgetIndex = indices.get(i);
            ImageWidget imageWidget = (ImageWidget) ui.widgets.get(widgetIndex);
            imageWidget.b(clickListener);
        }
    }

    /**
     * Displays a reset message confirmation.
     */
    public void confirmReset() {
        // Textures are cleared and reassigned before show() so the dialog slides in with a fresh
        // texture map. This popup has no background fade and sends no listener notification.
        game.atlasLoader.resetPopupTextures.clear();
        ui.setTextures(game.atlasLoader.resetPopupTextures.textureMap);

        show();
    }

    /**
     * Displays the reset popup dialog by sliding it in.
     */
    public void show() {
        // In this layout the sliding dialog is widget 100, not 11 as in the other popups.
        d.a.a.y.a.b_2 secondary = (d.a.a.y.a.e_2) ui.widgets.get(100);
        setPopupVisible(true);
        // The start x is the negative width of the whole popup group, not the dialog. The y value
        // centres the dialog vertically, as in PausePopup.
        secondary.b(-popupGroup.w(), game.worldHeight / 2.0f * MainGame.scale - secondary.l() / 2);

        c.a.c_2 action = c.a.c_2.c(secondary, 1, 0.5f);
        // The target is half the screen width. A 720-wide screen gives 360.
        action = action.b(i.b.getWidth() / 2);
        action.a(c.a.j.a_2.c);
        action.a(game.tweenManager);
    }

    /**
     * Fades the dialog away. Uses a tween action to displace the dialog
     * to the left side of the screen. Closes the popup when completed.
     */
    public void dismiss() {
        d.a.a.y.a.b_2 secondary = (d.a.a.y.a.e_2) ui.widgets.get(100);

        c.a.c_2 action = c.a.c_2.c(secondary, 1, 0.5f);
        // The slide-out goes to minus half the group width, and closing waits for actionListener.
        action = action.b(-popupGroup.w() / 2);
        action.a(c.a.j.a_2.b);
        action.d(4);
        action.a(actionListener);
        action.a(game.tweenManager);
    }

    /**
     * Sets the visibility of the self composited {@link #popupGroup} popup.
     * @param visible indicates if the group is to be shown.
     */
    private void setPopupVisible(boolean visible) {
        popupGroup.b(visible);
    }

    /**
     * Hides the popup and resets its textures.
     */
    public void close() {
        setPopupVisible(false);
        game.atlasLoader.resetPopupTextures.reset();
    }
}
