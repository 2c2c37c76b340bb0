package app.popup;

import d.a.a.i;
import d.a.a.q;
import app.game.screen.MainGame;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;

import java.util.ArrayList;
import java.util.List;

public class ReviewPopup implements q {
    private LayoutLoader ui;
    private d.a.a.y.a.b_2 popupGroup;
    private MainGame game;

    private d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2() {
        private void handleClick(ImageWidget imageWidget) {
            // Every button first sends 7 with true and starts the slide-out. The home screen state
            // is set here at once and again in actionListener.
            if (game.getCallbackListener() != null) {
                game.getCallbackListener().lookup(7, true);
            }

            dismiss();

            game.homeScreen.state = 1;

            // Tags 9 and 6 both mark the review as done, and 6 also sends 6 to the listener. Tag
            // 14 only dismisses.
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

        private void applyPressedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 6:
                case 9:
                case 14:
                    imageWidget.fitWidthToRegion(game.atlasLoader.pausePopupTextures.findRegion(10));
                    break;
            }
        }

        private void applyReleasedStyle(ImageWidget imageWidget) {
            switch (imageWidget.tagId) {
                case 6:
                case 9:
                case 14:
                    imageWidget.fitWidthToRegion(game.atlasLoader.pausePopupTextures.findRegion(9));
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

            if (game.atlasLoader.pausePopupTextures.findRegion(2) == null)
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
            // This runs only after the 0.5 s slide-out, so the hide, the lookup(19, false) and
            // close() all wait for it.
            game.homeScreen.state = 1;
            if (game.getCallbackListener() != null) {
                game.getCallbackListener().lookup(19, false);
            }
            ImageWidget imageWidget = (ImageWidget) ui.widgets.get(12);
            imageWidget.b(false);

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
        ui = new LayoutLoader(i.b.getWidth(), i.b.getHeight(),
                game.font, game.atlasLoader.pausePopupTextures.textureInfos);
        popupGroup = ui.loadLayout("xml/reviewpopup.xml");

        // Always set the popup as invisible by default.
        setPopupVisible(false);

        game.stage.a(popupGroup);

        // Register event listeners.
        List<Integer> indices = new ArrayList<Integer>();
        indices.add(6);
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
     * Slides the dialog away to the left and fades the background out.
     * Closes the popup when completed.
     */
    public void dismiss() {
        d.a.a.y.a.b_2 secondary = (d.a.a.y.a.e_2) ui.widgets.get(11);

        c.a.c_2 action = c.a.c_2.c(secondary, 1, 0.5f);
        // This slides out to minus half the group width while fadeOut() runs in parallel. Both
        // take 0.5 s.
        action = action.b(-popupGroup.w() / 2);
        action.a(c.a.j.a_2.b);
        action.d(4);
        action.a(actionListener);
        action.a(game.tweenManager);

        fadeOut();
    }

    private void setPopupVisible(boolean visible) {
        popupGroup.b(visible);
    }

    public void fadeOut() {
        ImageWidget imageWidget = (ImageWidget) ui.widgets.get(12);

        c.a.c_2 action = c.a.c_2.c(imageWidget, 31, 0.5f);
        action = action.b(0);
        action.a(game.tweenManager);
    }

    /**
     * Hides the popup and resets its textures.
     */
    public void close() {
        setPopupVisible(false);
        game.atlasLoader.pausePopupTextures.reset();
    }
}
