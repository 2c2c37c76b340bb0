/*
 * Shows the level-complete popup from xml/winpopup.xml. Its root actor joins the shared stage
 * hidden, and the constructor fits the title above the banner, wires four buttons and colours two
 * labels. show() reloads the win textures and starts a scale-up tween on the title; the popup
 * becomes visible when that tween begins. show() then fills the moves, level and star widgets from
 * the public fields, and one second later it sends 3 to the callback listener. The buttons replay
 * the level, go to the next level, return home or send 6, and close() hides the popup and disposes
 * the win textures.
 */
package app.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import app.game.screen.MainGame;
import game.listeners.ValueLookup;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

public class WinPopup extends ScreenAdapter {
    private LayoutLoader ui;
    private Actor popup;
    private PanelGroup titlePanel;
    private LabelWidget movesLabel;
    private LabelWidget levelLabel;
    /**
     * level, moves and starsEarned are read only by updateLabels() inside show(), so the caller
     * must set them before calling show().
     */
    public int level;
    public int moves;
    public int starsEarned;
    String layoutPath = "xml/winpopup.xml";

    ClickListener clickListener = new ClickListener() {
        // The click sound plays here rather than in clicked(), so it plays for every tag. Tag 7
        // replays the current level and tag 13 hides the board and returns to the home screen. Tag
        // 16 only sends 6 and leaves the popup open.
        private void handleClick(ImageWidget imageWidget) {
            game.soundPlayer.play("sound/click.mp3");
            ValueLookup lookup = game.getCallbackListener();
            switch (imageWidget.tagId) {
                case 7:
                    game.gameScreen.mode = 1;
                    close();
                    game.gameScreen.resetLevel();
                    break;

                // The level number is raised before resetLevel(), so resetLevel() begins the next level, not
                // the one just won.
                case 10:
                    game.gameScreen.mode = 1;
                    game.gameScreen.level++;
                    game.gameScreen.resetLevel();
                    close();

                    if (lookup != null) {
                        game.getCallbackListener().lookup(22, null);
                    }
                    break;

                case 13:
                    game.gameScreen.mode = 1;
                    game.gameScreen.setBoardVisible(false);
                    game.setState(2);
                    game.homeScreen.setButtonsVisible(true);
                    close();
                    break;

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
            // The swap is skipped when the popup is hidden, so nothing reads the win regions after
            // close() has disposed them.
            if (popup.isVisible()) {
                imageWidget.setDrawable(game.textureCache.winPopupTextures.regions.get(101));
                imageWidget.fitWidthToRegion(game.textureCache.winPopupTextures.infos.get(101));
            }
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            ImageWidget imageWidget = (ImageWidget) event.getListenerActor();

            handleClick(imageWidget);
        }

        /**
         * Updates the specified {@link ImageWidget} to show that it was just
         * called. Will replace the texture with a texture that shows it was
         * touched.
         */
        private void applyPressedStyle(ImageWidget imageWidget) {
            imageWidget.setDrawable(game.textureCache.winPopupTextures.regions.get(102));
            imageWidget.fitWidthToRegion(game.textureCache.winPopupTextures.infos.get(102));
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // super.touchUp() runs clicked() first for a press released over the button, so a
            // button that called close() has already hidden the popup before applyReleasedStyle()
            // checks it.
            applyReleasedStyle((ImageWidget) event.getListenerActor());
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            super.touchDown(event, x, y, pointer, button);
            ImageWidget imageWidget = (ImageWidget) event.getListenerActor();

            // A press while entry 100 of the win infos is missing is dropped: because the method
            // returns false, this listener gets no touchUp and clicked() does not run.
            if (game.textureCache.winPopupTextures.infos.get(100) == null)
                return false;

            applyPressedStyle(imageWidget);

            return true;
        }
    };

    /** Callback that shows the popup when the title animation begins. */
    TweenCallback actionListener = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> task) {
            // Only BEGIN from the title tween makes the popup visible, so it stays hidden
            // from createUi() until the title animation reports that event.
            if (type == TweenCallback.BEGIN) {
                popup.setVisible(true);
            }
        }
    };
    private MainGame game;

    /**
     * createUi() must run first, because the later steps all read ui.actorsById. applyLabelColors()
     * also sets movesLabel and levelLabel, which updateLabels() needs.
     */
    public WinPopup(MainGame game) {
        this.game = game;
        createUi();
        layoutTitle();
        registerListeners();
        applyLabelColors();
    }

    private void layoutTitle() {
        titlePanel = (PanelGroup) ui.actorsById.get(3);

        // For example, a 900-high title on an 800-high screen with a 100-high banner gives
        // availableHeight 700, scale 700 / 900 ≈ 0.78, and centre y = 700 / 2 + 100 = 450, the
        // middle of the space above the banner.
        final float height = titlePanel.getHeight();
        final float availableHeight = Gdx.graphics.getHeight() - game.bannerHeight;

        // Shrink the title when it does not fit above the banner.
        if (height > availableHeight) {
            titlePanel.setScale(availableHeight / height);
        }

        titlePanel.centerAt(titlePanel.getCenter().x,
                availableHeight / 2 + game.bannerHeight);
    }

    private void notifyFinished() {
        if (game.getCallbackListener() != null)
            game.getCallbackListener().lookup(3, null);
    }

    private void updateLabels() {
        movesLabel.setText(moves + "");
        levelLabel.setText(level + "");
        updateStars(starsEarned);
    }

    private void registerListeners() {
        // These four ids are the only widgets that reach handleClick(), one for each of its cases.
        ui.actorsById.get(16).addListener(clickListener);
        ui.actorsById.get(7).addListener(clickListener);
        ui.actorsById.get(13).addListener(clickListener);
        ui.actorsById.get(10).addListener(clickListener);
    }

    private void applyLabelColors() {
        movesLabel = (LabelWidget) ui.actorsById.get(21);
        // Both labels get the same green, set in place on their style's fontColor.
        movesLabel.getStyle().fontColor.set(Color.valueOf("66CD00"));

        levelLabel = (LabelWidget) ui.actorsById.get(23);
        levelLabel.getStyle().fontColor.set(Color.valueOf("66CD00"));
    }

    private void createUi() {
        ui = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                game.font, game.textureCache.winPopupTextures.infos);
        popup = ui.loadLayout(layoutPath);
        game.stage.addActor(popup);
        popup.setVisible(false);
    }

    private void updateStars(int amount) {
        PanelGroup starPanel = (PanelGroup) ui.actorsById.get(25);
        int i;
        // The star panel must have at least three children; child i shows region 106 when i <
        // amount and region 105 otherwise. With amount 2, children 0 and 1 get 106 and child 2
        // gets 105. Any amount above 3 looks like 3, and 0 or less leaves all three on 105.
        for (i = 0; i < 3; i++) {
            if (i < amount) {
                ((ImageWidget) starPanel.getChildren().get(i)).setDrawable(game.textureCache.winPopupTextures.regions.get(106));
                ((ImageWidget) starPanel.getChildren().get(i)).fitWidthToRegion(game.textureCache.winPopupTextures.infos.get(106));
            }
            else {
                ((ImageWidget) starPanel.getChildren().get(i)).setDrawable(game.textureCache.winPopupTextures.regions.get(105));
                ((ImageWidget) starPanel.getChildren().get(i)).fitWidthToRegion(game.textureCache.winPopupTextures.infos.get(105));
            }
        }
    }

    /**
     * Hides the popup and resets its textures.
     */
    public void close() {
        popup.setVisible(false);
        // This pairs with the reload() at the start of show(): each show reloads the textures that
        // each close disposes.
        game.textureCache.winPopupTextures.dispose();
    }

    public void show() {
        // The textures are reloaded and resolved into the layout before the tween and the labels
        // run, since updateStars() reads regions 105 and 106 from them.
        game.textureCache.winPopupTextures.reload();
        ui.resolveTextures(game.textureCache.winPopupTextures.regions);

        animateTitle();
        updateLabels();

        // The scheduler runs this task on its own timer, separate from the title tween's 0.8
        // seconds.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                notifyFinished();
            }
        };

        // Notify the callback listener after one second.
        game.scheduler.schedule(task, 1f);
    }

    public void animateTitle() {
        // Scale the title up from almost nothing.
        Tween action = Tween.from(titlePanel, 13, 0.8f);
        action = action.target(0.01f, 0.01f);
        // Trigger mask 9 combines BEGIN and COMPLETE; actionListener acts only on BEGIN, so the
        // popup appears as soon as the title starts growing.
        action.setCallbackTriggers(9);
        action.setCallback(actionListener);
        action.start(game.tweenManager);
    }
}
