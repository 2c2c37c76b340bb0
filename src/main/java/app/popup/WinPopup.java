package app.popup;

import d.a.a.i;
import d.a.a.q;
import app.game.screen.MainGame;
import game.listeners.ValueLookup;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

public class WinPopup implements q {
    private LayoutLoader ui;
    private d.a.a.y.a.b_2 popup;
    private PanelGroup titlePanel;
    private LabelWidget scoreLabel;
    private LabelWidget starLabel;
    public int points;
    public int moves;
    public int starsEarned;
    String layoutPath = "xml/winpopup.xml";

    d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2() {
        private void handleClick(ImageWidget imageWidget) {
            // The click sound plays here for every tag, including tags that match no case.
            game.bonusState.play("sound/click.mp3");
            ValueLookup lookup = game.getCallbackListener();
            switch (imageWidget.tagId) {
                // This closes before starting, so the level restarts with the popup already
                // hidden.
                case 7:
                    game.level.state = 1;
                    close();
                    game.level.start();
                    break;

                // The level number is raised before start(), so start() begins the next level, not
                // the one just won.
                case 10:
                    game.level.state = 1;
                    game.level.number++;
                    game.level.start();
                    close();

                    if (lookup != null) {
                        game.getCallbackListener().lookup(22, null);
                    }
                    break;

                case 13:
                    game.level.state = 1;
                    game.level.setActive(false);
                    game.setState(2);
                    game.homeScreen.setVisible(true);
                    close();
                    break;

                // This only notifies the listener. The popup stays open and the level state is
                // unchanged.
                case 16:
                    if (lookup != null) {
                        game.getCallbackListener().lookup(6, null);
                    }
                    break;
            }
        }

        /**
         * Updates the specified {@link ImageWidget} to show that it is not
         * being touched.
         */
        private void applyReleasedStyle(ImageWidget imageWidget) {
            if (popup.z()) {
                imageWidget.fitWidthToRegion(game.atlasLoader.winPopupTextures.textureMap.get(101));
            }
        }

        @Override
        public void b(d.a.a.y.a.f_2 event, float x, float y) {
            super.b(event, x, y);
            ImageWidget imageWidget = (ImageWidget) event.c();

            handleClick(imageWidget);
        }

        /**
         * Updates the specified {@link ImageWidget} to show that it was just
         * called. Will replace the texture with a texture that shows it was
         * touched.
         */
        private void applyPressedStyle(ImageWidget imageWidget) {
            imageWidget.fitWidthToRegion(game.atlasLoader.winPopupTextures.textureMap.get(102));
        }

        @Override
        public void b(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
            super.b(event, x, y, pointer, button);
            applyReleasedStyle((ImageWidget) event.c());
        }

        @Override
        public boolean a(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
            super.a(event, x, y, pointer, button);
            ImageWidget imageWidget = (ImageWidget) event.c();

            // When region 100 is missing the press is declined and no pressed texture is applied.
            if (game.atlasLoader.winPopupTextures.findRegion(100) == null)
                return false;

            applyPressedStyle(imageWidget);

            return true;
        }
    };

    /** Callback that shows the popup when the title animation begins. */
    c.a.e_2 actionListener = new c.a.e_2() {
        @Override
        public void a(int type, c.a.a_2<?> task) {
            // Only event type 1 from the title tween makes the popup visible, so it stays hidden
            // from createUi() until the title animation reports that event.
            if (type == 1) {
                popup.b(true);
            }
        }
    };
    private MainGame game;

    /**
     * createUi() must run first, because the later steps all read ui.widgets. applyLabelColors()
     * also sets scoreLabel and starLabel, which updateLabels() needs.
     */
    public WinPopup(MainGame screen) {
        game = screen;
        createUi();
        layoutTitle();
        registerListeners();
        applyLabelColors();
    }

    private void layoutTitle() {
        titlePanel = (PanelGroup) ui.widgets.get(3);

        final float height = titlePanel.l();
        final float availableHeight = i.b.getHeight() - game.bannerHeight;

        // Shrink the title when it does not fit above the banner.
        if (height > availableHeight) {
            titlePanel.d(availableHeight / height);
        }

        // The x value is kept and y is set to the middle of the space above the banner. Screen
        // 1000 and banner 200 give 800 / 2 + 200 = 600.
        titlePanel.d(titlePanel.J().a,
                availableHeight / 2 + game.bannerHeight);
    }

    private void notifyFinished() {
        if (game.getCallbackListener() != null)
            game.getCallbackListener().lookup(3, null);
    }

    private void updateLabels() {
        scoreLabel.setText(moves + "");
        starLabel.setText(points + "");
        updateStars(starsEarned);
    }

    private void registerListeners() {
        // These indices must match the tags handled in handleClick (16, 7, 13 and 10), or clicks
        // on a widget reach no case.
        ui.widgets.get(16).b(clickListener);
        ui.widgets.get(7).b(clickListener);
        ui.widgets.get(13).b(clickListener);
        ui.widgets.get(10).b(clickListener);
    }

    private void applyLabelColors() {
        scoreLabel = (LabelWidget) ui.widgets.get(21);
        scoreLabel.getStyle().b.b(d.a.a.v.b_2.a("66CD00"));

        starLabel = (LabelWidget) ui.widgets.get(23);
        starLabel.getStyle().b.b(d.a.a.v.b_2.a("66CD00"));
    }

    private void createUi() {
        ui = new LayoutLoader(i.b.getWidth(), i.b.getHeight(),
                game.font, game.atlasLoader.winPopupTextures.textureInfos);
        popup = ui.loadLayout(layoutPath);
        game.stage.a(popup);
        popup.b(false);
    }

    /**
     * There are always exactly three star slots. An amount of 0 or less shows region 105 in all of
     * them, and 3 or more shows 106 in all. With 2, slots 0 and 1 get 106 and slot 2 gets 105.
     */
    private void updateStars(int amount) {
        PanelGroup starPanel = (PanelGroup) ui.widgets.get(25);
        int i;
        for (i = 0; i < 3; i++) {
            if (i < amount) {
                ((ImageWidget) starPanel.H().get(i)).fitWidthToRegion(game.atlasLoader.winPopupTextures.findRegion(106));
            }
            else {
                ((ImageWidget) starPanel.H().get(i)).fitWidthToRegion(game.atlasLoader.winPopupTextures.findRegion(105));
            }
        }
    }

    /**
     * Hides the popup and resets its textures.
     */
    public void close() {
        popup.b(false);
        game.atlasLoader.winPopupTextures.reset();
    }

    public void show() {
        // Textures are reloaded before animateTitle() and updateLabels(), so the stars and title
        // use the fresh texture map.
        game.atlasLoader.winPopupTextures.clear();
        ui.setTextures(game.atlasLoader.winPopupTextures.textureMap);

        animateTitle();
        updateLabels();

        Runnable task = new Runnable() {
            @Override
            public void run() {
                notifyFinished();
            }
        };

        // Notify the callback listener after one second.
        game.tracker.schedule(task, 1f);
    }

    public void animateTitle() {
        // Scale the title up from almost nothing.
        c.a.c_2 action = c.a.c_2.a(titlePanel, 13, 0.8f);
        // The title starts at 0.01 rather than 0, so it begins from almost nothing without a zero
        // size.
        action = action.a(0.01f, 0.01f);
        action.d(9);
        action.a(actionListener);
        action.a(game.tweenManager);
    }
}
