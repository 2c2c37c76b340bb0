/*
 * Runs a puzzle on a 9x9 board that turns in 90-degree steps, where the 3-cell piece falls down
 * its column after each turn and the level is won once it sits next to the 2-cell. A left or right
 * click rotates the grid array at once and starts a tween of boardGroup. When that tween
 * completes, moveListener calls advancePiece, which finds the fall distance, updates grid and
 * starts a fall tween through movePiece. That tween's callback unlocks input, feeds the next
 * solution step and checks for a win. The inputLocked, solving, moving and won flags are shared
 * across these callbacks, and render relies on pieces built by resetLevel and animations built by
 * reloadAssets.
 */
package app.game.screen;

import com.badlogic.gdx.math.Vector2;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import game.animation.FrameAnimation;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;
import app.level.LevelManager;
import app.popup.HintPopup;
import app.popup.PausePopup;
import app.popup.ResetPopup;
import app.popup.WinPopup;
import app.util.RenderUtils;

import java.util.ArrayList;

/**
 * Play screen over a 9x9 grid where 0 is empty, 3 is the moving piece, 2 is the target and 1 is
 * any other piece. The mode field is 1 in play, 2 while the result is shown, 3 while pausePopup is
 * open, 4 while resetPopup is open and 5 while hintPopup is open.
 */
public class GameScreen extends ScreenAdapter {
    /**
     * Owner of the stage, tween manager, textures, sounds, scheduler and progress data that every
     * step of this screen uses.
     */
    private MainGame game;
    private String sceneFile = "xml/gamescreen.xml";
    private LayoutLoader scene;
    private PanelGroup rootGroup, boardGroup;
    private ImageWidget cursor;
    private FrameAnimation idleAnim, movingAnim, solvedAnim, selectedAnim;
    public PausePopup pausePopup;
    private WinPopup winPopup;
    private ResetPopup resetPopup;
    private HintPopup hintPopup;

    /**
     * inputLocked is set when a rotation starts and cleared only when the fall tween completes or
     * advancePiece finds no fall, so a second rotation cannot start mid-move. moving is true only
     * while the fall tween runs and selects the rolling animation.
     */
    private boolean inputLocked = false, solving = false, moving;
    public int mode;
    public boolean won;

    /**
     * Queue of solution steps split from the level's solution string. The front is removed as each
     * step is shown.
     */
    private ArrayList<String> solutionSteps = new ArrayList<>();
    /**
     * Shared by both rotation tweens so either turn direction ends in the same fall-and-count
     * sequence.
     */
    TweenCallback moveListener;
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener touchListener;
    /**
     * Board width divided by 9, set in buildPieces and reused by movePiece to turn a row index
     * into a position.
     */
    private float cellSize;

    /**
     * Filled in by buildPieces from the cells holding 3 and 2. If a grid had more than one such
     * cell, the last one in row-major order would be kept.
     */
    private ImageWidget movingPiece, targetPiece;
    /**
     * Every widget added to boardGroup by buildPieces, kept so resetLevel can remove them before
     * rebuilding.
     */
    public ArrayList<ImageWidget> pieces = new ArrayList<>();

    private LabelWidget levelLabel, moveLabel;
    /**
     * Indexed grid[row][col] with row 0 drawn at the top of the board, as the y formula in
     * buildPieces shows.
     */
    private int[][] grid;
    public int level = 1;
    /**
     * Counts one per completed rotation, including turns where the piece does not fall.
     */
    private int moves;

    /**
     * The listeners below read the constructor parameter game, not the field, so they can be built
     * before this.game is assigned.
     */
    public GameScreen(MainGame game) {
        mode = 1;
        level = 1;
        won = false;
        grid = new int[9][9];

        // after a board rotation has finished, let the piece fall and count the move
        moveListener = new TweenCallback() {
            @Override
            public void onEvent(int status, aurelienribon.tweenengine.BaseTween<?> source) {
                // Only COMPLETE is acted on, which is the same value passed to setCallbackTriggers() on both
                // rotation tweens.
                if (status == TweenCallback.COMPLETE) {
                    advancePiece();
                    incrementMoves();
                }
            }
        };

        touchListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            // pressed-state images
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // The case numbers match the actorsById keys that registerButtons attaches this
                // listener to.
                switch (RenderUtils.getActorType(event)) {

                    case 2:
                        ImageWidget left = (ImageWidget) event.getListenerActor();
                        left.setDrawable(game.textureCache.gameTextures.regions.get(8));
                        break;

                    case 3:
                        ImageWidget right = (ImageWidget) event.getListenerActor();
                        right.setDrawable(game.textureCache.gameTextures.regions.get(10));
                        break;

                    case 11:
                        ImageWidget pause = (ImageWidget) event.getListenerActor();
                        pause.setDrawable(game.textureCache.gameTextures.regions.get(20));
                        break;

                    case 12:
                        ImageWidget help = (ImageWidget) event.getListenerActor();
                        help.setDrawable(game.textureCache.gameTextures.regions.get(22));
                        break;

                    case 13:
                        ImageWidget reset = (ImageWidget) event.getListenerActor();
                        reset.setDrawable(game.textureCache.gameTextures.regions.get(24));
                        break;
                }

                // Calling super lets ClickListener track the press so clicked and touchUp fire
                // later.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                switch (RenderUtils.getActorType(event)) {

                    // The left button turns the board by plus 90 degrees, which libGDX draws
                    // counterclockwise, so it is paired with rotateCounterClockwise on the grid.
                    case 2:
                        if (inputLocked)
                            break;
                        game.soundPlayer.play("sound/click.mp3");
                        // The hint cursor is hidden for the move and shown again by
                        // applyNextSolutionStep when the fall ends.
                        if (solving)
                            cursor.setVisible(false);
                        Tween leftTween = Tween.to(boardGroup, 21, 0.75F);
                        leftTween.ease(Quad.INOUT);
                        // The target is relative to the current rotation, so repeated turns add
                        // up, for example 270 to 360. advancePiece sets a full turn back to 0.
                        leftTween.target(boardGroup.getRotation() + 90.0f);
                        leftTween.setCallbackTriggers(TweenCallback.COMPLETE);
                        leftTween.setCallback(moveListener);
                        leftTween.start(game.tweenManager);
                        inputLocked = true;
                        // The grid is rotated now, before the tween finishes, so advancePiece
                        // reads the turned layout when the completion callback fires.
                        rotateCounterClockwise(grid);
                        break;

                    case 3:
                        if (inputLocked)
                            break;
                        game.soundPlayer.play("sound/click.mp3");
                        if (solving)
                            cursor.setVisible(false);
                        Tween rightTween = Tween.to(boardGroup, 21, 0.75F);
                        rightTween.target(-90.0f + boardGroup.getRotation());
                        rightTween.ease(Quad.INOUT);
                        rightTween.setCallbackTriggers(TweenCallback.COMPLETE);
                        rightTween.setCallback(moveListener);
                        rightTween.start(game.tweenManager);
                        inputLocked = true;
                        rotateClockwise(grid);
                        break;

                    // Pause goes through onBack, so the button and the back key behave the same
                    // way in every mode.
                    case 11:
                        game.soundPlayer.play("sound/click.mp3");
                        onBack();
                        break;

                    case 12:
                        game.soundPlayer.play("sound/click.mp3");
                        mode = 5;
                        // Switching to mode 5 first lets onBack close hintPopup and return to
                        // play.
                        hintPopup.updateHintText(2);
                        hintPopup.resetPopup();
                        break;

                    case 13:
                        game.soundPlayer.play("sound/click.mp3");
                        mode = 4;
                        resetPopup.confirmReset();
                        break;
                }
            }

            // released-state images
            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Restores the released images that touchDown swapped out, using the same case
                // numbers.
                super.touchUp(event, x, y, pointer, button);

                switch (RenderUtils.getActorType(event)) {

                    case 2:
                        ImageWidget left = (ImageWidget) event.getListenerActor();
                        left.setDrawable(game.textureCache.gameTextures.regions.get(7));
                        break;

                    case 3:
                        ImageWidget right = (ImageWidget) event.getListenerActor();
                        right.setDrawable(game.textureCache.gameTextures.regions.get(9));
                        break;

                    case 11:
                        ImageWidget pause = (ImageWidget) event.getListenerActor();
                        pause.setDrawable(game.textureCache.gameTextures.regions.get(19));
                        break;

                    case 12:
                        ImageWidget help = (ImageWidget) event.getListenerActor();
                        help.setDrawable(game.textureCache.gameTextures.regions.get(21));
                        break;

                    case 13:
                        ImageWidget reset = (ImageWidget) event.getListenerActor();
                        reset.setDrawable(game.textureCache.gameTextures.regions.get(23));
                        break;
                }
            }
        };

        this.game = game;
        loadScene();
        boardGroup = (PanelGroup) scene.actorsById.get(4);
        cursor = (ImageWidget) scene.actorsById.get(21);
        fitBackground();
        registerButtons();
        centerBoard();
        initLabels();

        winPopup = new WinPopup(game);
        pausePopup = new PausePopup(game);
        resetPopup = new ResetPopup(game);
        hintPopup = new HintPopup(game);
    }

    // keeps the pieces upright relative to the rotated board
    private void updateRotation() {
        // The float rotation is truncated and negatives are shifted into 0..359, so -90 becomes
        // 270. Only exact multiples of 90 match a case, and any other value leaves movingPiece's
        // rotation unchanged.
        int rotation = (int) boardGroup.getRotation();

        if (rotation < 0) {
            rotation = rotation + 360;
        }

        switch (rotation) {

            case 0:
                movingPiece.setRotation(0);
                break;

            case 90:
                // Example: with the board at 90, the piece is set to -90, which cancels the
                // board's turn on screen.
                movingPiece.setRotation(boardGroup.getRotation() - 180);
                break;

            case 180:
                movingPiece.setRotation(boardGroup.getRotation() - 360.0f);
                break;

            case 270:
                movingPiece.setRotation(boardGroup.getRotation() - 180.0f);
                break;
        }

        // The target piece always copies the moving piece's rotation so both stay upright
        // together.
        targetPiece.setRotation(movingPiece.getRotation());
    }

    /**
     * With an empty queue nothing changes, so the cursor and button touchability stay as the last
     * step left them.
     */
    private void applyNextSolutionStep() {
        if (solutionSteps.size() == 0)
            return;

        cursor.setVisible(true);
        String step = solutionSteps.remove(0);
        com.badlogic.gdx.scenes.scene2d.Actor left = scene.actorsById.get(2);
        com.badlogic.gdx.scenes.scene2d.Actor right = scene.actorsById.get(3);

        // Step "0" points the cursor at the left button and disables the right one. Any other
        // string does the opposite, so during playback only the suggested button can be pressed.
        if (step.equals("0")) {
            cursor.setX(left.getX());
            right.setTouchable(Touchable.disabled);
            left.setTouchable(Touchable.enabled);

        } else {
            cursor.setX(right.getX());
            right.setTouchable(Touchable.enabled);
            left.setTouchable(Touchable.disabled);
        }
    }

    private void showResult() {
        // moves and level are copied into winPopup before calculateStars and show so the popup has
        // the final count.
        winPopup.moves = moves;
        winPopup.level = level;

        // This runs before winPopup.show(), so the panel's starsEarned field is filled in first.
        calculateStars(); //calculate stars earned
        unlockNextLevel();
        // Mode 2 makes onBack ignore the back key while the result is shown.
        mode = 2;
        winPopup.show();
    }

    private void incrementMoves() {
        moves++;
        // The count is turned into text so the label always shows the current total.
        moveLabel.setText(moves + "");
    }

    private void registerButtons() {
        scene.actorsById.get(2).addListener(touchListener);
        scene.actorsById.get(3).addListener(touchListener);
        scene.actorsById.get(11).addListener(touchListener);
        scene.actorsById.get(12).addListener(touchListener);
        scene.actorsById.get(13).addListener(touchListener);
    }

    private void initLabels() {
        levelLabel = (LabelWidget) scene.actorsById.get(17);
        com.badlogic.gdx.graphics.Color levelColor = com.badlogic.gdx.graphics.Color.valueOf("990000");
        levelLabel.getStyle().fontColor.set(levelColor);

        moveLabel = (LabelWidget) scene.actorsById.get(20);
        com.badlogic.gdx.graphics.Color moveColor = com.badlogic.gdx.graphics.Color.valueOf("990000");
        moveLabel.getStyle().fontColor.set(moveColor);
    }

    private void loadScene() {
        // Uses this.game, which is why the constructor assigns the field before calling loadScene.
        scene = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.textureCache.gameTextures.infos);
        rootGroup = (PanelGroup) scene.loadLayout(sceneFile);
        game.stage.addActor(rootGroup);
        // The scene stays hidden until reloadAssets has resolved its textures and calls
        // setBoardVisible(true).
        setBoardVisible(false);
    }

    private void centerBoard() {
        PanelGroup controlPanel = (PanelGroup) scene.actorsById.get(9);
        PanelGroup parent = (PanelGroup) controlPanel.getParent();
        // Sizes are multiplied by the parent's scale, because fitBackground may have scaled the
        // layout down.
        float panelWidth = controlPanel.getWidth() * parent.getScaleX();
        float panelHeight = controlPanel.getHeight() * parent.getScaleY();
        float x = Gdx.graphics.getWidth() - (panelWidth / 2);
        float y = Gdx.graphics.getHeight() - (panelHeight / 2);

        Vector2 center = new Vector2(x, y);
        // The point is computed in the parent's local space and converted to stage coordinates,
        // because centerAt is given that converted point.
        parent.localToStageCoordinates(center);
        controlPanel.centerAt(center.x, center.y);
    }

    private void startSolution() {
        solving = true;
        com.badlogic.gdx.scenes.scene2d.Actor controlPanel = scene.actorsById.get(9);
        controlPanel.setVisible(false);

        // The solution is split on '@', so "0@1@0" yields three steps. The queue is cleared first
        // so steps from an earlier playback are dropped.
        String solution = game.levelManager.getLevel(level).solution.toString();
        String steps[] = solution.split("@");
        solutionSteps.clear();

        for (int i = 0; i < steps.length; i++) {
            solutionSteps.add(steps[i]);
        }

        // Shows the first step at once. Later steps are shown from the fall tween callback or from
        // advancePiece when no fall happens.
        applyNextSolutionStep();
    }

    /**
     * For a square n x n grid each cell moves as re[n-1-col][row] = mat[row][col]. With n = 9,
     * cell (0,0) goes to (8,0), so the top-left corner ends up bottom-left.
     */
    private void rotateCounterClockwise(int mat[][]) {
        int M = mat.length;
        int N = mat.length;
        int[][] re = new int[M][N];

        for (int r = 0; r < M; r++) {
            int c = M;
            for (int cc = 0; cc < N; cc++) {
                re[--c][r] = mat[r][cc];
            }
        }
        // The result is copied into the existing grid array rather than replacing it, so other
        // references to grid stay valid.
        copyGrid(re);
    }

    private void fitBackground() {
        PanelGroup board = (PanelGroup) scene.actorsById.get(1001);
        float originHeight = board.getHeight();
        // The available height is the screen minus the banner at the bottom.
        float targetHeight = Gdx.graphics.getHeight() - (game.bannerHeight);

        // Only scales down. For example, a 1000-high layout with 800 available gets scale 0.8, and
        // a shorter layout keeps scale 1.
        if (originHeight > targetHeight)
            board.setScale(targetHeight / originHeight);

        // Centers vertically in the band between the banner and the top of the screen.
        board.centerAt(board.getCenter().x, (targetHeight / 2) + game.bannerHeight);
    }

    private void loadAnimations() {
        // Rebuilt on every reloadAssets call so each animation holds the freshly reloaded regions.
        com.badlogic.gdx.graphics.g2d.TextureRegion reel1 = game.textureCache.gameTextures.regions.get(4);
        com.badlogic.gdx.graphics.g2d.TextureRegion reel2 = game.textureCache.gameTextures.regions.get(11);
        com.badlogic.gdx.graphics.g2d.TextureRegion reel3 = game.textureCache.gameTextures.regions.get(12);
        com.badlogic.gdx.graphics.g2d.TextureRegion reel4 = game.textureCache.gameTextures.regions.get(13);
        idleAnim = new FrameAnimation(0.25f, reel1, reel2, reel3, reel4);

        com.badlogic.gdx.graphics.g2d.TextureRegion rolling1 = game.textureCache.gameTextures.regions.get(15);
        com.badlogic.gdx.graphics.g2d.TextureRegion rolling2 = game.textureCache.gameTextures.regions.get(16);
        com.badlogic.gdx.graphics.g2d.TextureRegion rolling3 = game.textureCache.gameTextures.regions.get(17);
        com.badlogic.gdx.graphics.g2d.TextureRegion rolling4 = game.textureCache.gameTextures.regions.get(18);
        movingAnim = new FrameAnimation(0.075f, rolling1, rolling2, rolling3, rolling4);

        com.badlogic.gdx.graphics.g2d.TextureRegion fin1 = game.textureCache.gameTextures.regions.get(27);
        com.badlogic.gdx.graphics.g2d.TextureRegion fin2 = game.textureCache.gameTextures.regions.get(28);
        com.badlogic.gdx.graphics.g2d.TextureRegion fin3 = game.textureCache.gameTextures.regions.get(29);
        com.badlogic.gdx.graphics.g2d.TextureRegion fin4 = game.textureCache.gameTextures.regions.get(30);
        com.badlogic.gdx.graphics.g2d.TextureRegion fin5 = game.textureCache.gameTextures.regions.get(31);
        solvedAnim = new FrameAnimation(0.075f, fin1, fin2, fin3, fin4, fin5);

        com.badlogic.gdx.graphics.g2d.TextureRegion fingerClick = game.textureCache.gameTextures.regions.get(33);
        com.badlogic.gdx.graphics.g2d.TextureRegion fingerUp = game.textureCache.gameTextures.regions.get(34);
        selectedAnim = new FrameAnimation(0.5f, fingerClick, fingerUp);
    }

    private void buildPieces() {
        float size = boardGroup.getWidth();
        // Example: a board 900 wide gives cells of 100, and widgets 90 wide leave a gap around
        // each piece.
        cellSize = size / 9;

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (grid[i][j] != 0) {
                    ImageWidget img = new ImageWidget(0, 0, cellSize * 0.9f, cellSize * 0.9f);
                    boardGroup.addActor(img);
                    pieces.add(img);
                    float x = j * cellSize + cellSize / 2;
                    // Stage y points up, so rows are flipped. With 100-unit cells, grid[0][0] is
                    // centered at (50, 850).
                    float y = size - (i * cellSize + cellSize / 2);
                    switch (grid[i][j]) {
                        case 1:
                            img.centerAt(x, y);
                            img.textureId = 6;
                            img.setColor(1, 1, 1, 1);
                            break;
                        case 3:
                            img.centerAt(x, y);
                            img.textureId = 4;
                            img.setColor(1, 1, 1, 1);
                            movingPiece = img;
                            break;
                        case 2:
                            img.centerAt(x, y);
                            img.textureId = 27;
                            img.setColor(1, 1, 1, 1);
                            targetPiece = img;
                            break;
                    }
                    // The drawable is set only when the cache has a region for the chosen
                    // textureId.
                    com.badlogic.gdx.graphics.g2d.TextureRegion region = game.textureCache.gameTextures.regions.get(img.textureId);
                    if (region != null)
                        img.setDrawable(region);
                }
            }
        }
    }

    // the tweened axis and target depend on the current board rotation
    private void movePiece(int row, int col) {
        float pos;
        // (8 - row) * cell + cell / 2 equals the y that buildPieces gives the same row. With
        // 100-unit cells, row 6 gives 250.
        final int reversedIndex = 9 - (row + 1);
        float startY = reversedIndex * cellSize + cellSize / 2;
        int type = 2;

        int rotation = (int) boardGroup.getRotation();

        if (rotation < 0) {
            rotation = 360 + rotation;
        }

        // The tween type and target follow the board's turn. At 180 the rows run the other way in
        // board space, so row 6 gives 650. At 90 and 270 the same value is applied with tween type
        // 1 instead of 2.
        switch (rotation) {

            case 0:
                pos = startY;
                break;

            case 90:
                pos = startY;
                type = 1;
                break;

            case 180:
                pos = row * cellSize + cellSize / 2;
                break;

            case 270:
                pos = row * cellSize + cellSize / 2;
                type = 1;
                break;

            default:
                type = 3;
                pos = 0;
                break;
        }

        moving = true;

        game.soundPlayer.play("sound/time_sec.mp3");
        Tween tween = Tween.to(movingPiece, type, 0.75F);
        tween.target(pos);
        tween.ease(Cubic.IN);
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int status, aurelienribon.tweenengine.BaseTween<?> source) {
                // On completion, input is unlocked first so the next solution step can run. A win
                // then locks input again so no rotation can start during the win sequence.
                if (status == TweenCallback.COMPLETE) {
                    inputLocked = false;
                    moving = false;
                    if (solving)
                        applyNextSolutionStep();

                    if (isAtFinish()) {
                        inputLocked = true;
                        startWinSequence();
                    }
                }
            }
        });
        tween.start(game.tweenManager);
    }

    private void updateAnimations(float delta) {
        // The rolling animation plays while the piece falls and the idle one plays otherwise. Once
        // won is set, the moving piece keeps the drawable assigned in startWinSequence.
        if (moving)
            movingPiece.setDrawable(movingAnim.getKeyFrame(movingAnim.advance(delta), true));
        else if (!won)
            movingPiece.setDrawable(idleAnim.getKeyFrame(idleAnim.advance(delta), true));

        if (solving)
            cursor.setDrawable(selectedAnim.getKeyFrame(selectedAnim.advance(delta), true));

        if (won)
            targetPiece.setDrawable(solvedAnim.getKeyFrame(solvedAnim.advance(delta), false));
    }

    /**
     * Each cell moves as re[col][n-1-row] = mat[row][col]. With n = 9, cell (0,0) goes to (0,8),
     * so the top-left corner ends up top-right.
     */
    private void rotateClockwise(int mat[][]) {
        int M = mat.length;
        int N = mat.length;

        int re[][] = new int[N][M];
        for (int r = 0; r < M; r++) {
            for (int c = 0; c < N; c++)
                re[c][M - 1 - r] = mat[r][c];
        }
        copyGrid(re);
    }

    protected void startWinSequence() {
        // The sound and won flag come after a 0.5 delay, and showResult after 1.5, so the solved
        // animation plays before the popup appears.
        game.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                game.soundPlayer.play("sound/winning.mp3");
                // Setting won switches updateAnimations to the target's solved animation and stops
                // the idle animation on the moving piece.
                won = true;
                movingPiece.setDrawable(game.textureCache.gameTextures.getRegion(32));
            }
        }, 0.5f);

        game.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                showResult();
            }
        }, 1.5f);
    }

    protected boolean isAtFinish() {
        // If no cell holds 3, x and y stay 0 and the neighbours of the top-left cell are checked.
        int x = 0, y = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (grid[i][j] == 3) {
                    x = i;
                    y = j;
                    break;
                }
            }
        }

        int nextX = x + 1;
        int prevX = x - 1;
        int nextY = y + 1;
        int prevY = y - 1;

        // Only the four orthogonal neighbours count, each bounds-checked so edge cells never index
        // outside the 9x9 grid.
        if (nextX < 9 && nextX >= 0) {
            if (grid[nextX][y] == 2) {
                return true;
            }
        }
        if (prevX < 9 && prevX >= 0) {
            if (grid[prevX][y] == 2) {
                return true;
            }
        }
        if (prevY < 9 && prevY >= 0) {
            if (grid[x][prevY] == 2) {
                return true;
            }
        }
        if (nextY < 9) {
            if (nextY >= 0) {
                if (grid[x][nextY] == 2) {
                    return true;
                }
            }
        }

        return false;
    }

    protected void advancePiece() {
        int rotation = (int) boardGroup.getRotation();

        // A full turn in either direction is reset to 0, keeping the rotation between -359 and 359
        // so the normalizing in updateRotation and movePiece lands on 0, 90, 180 or 270.
        if (rotation >= 360 || rotation <= -360) {
            boardGroup.setRotation(0);
        }

        System.out.println("Current Rotation " + boardGroup.getRotation());

        int rowLength = grid.length;
        int colLength = grid.length;

        int x = 0, y = 0;
        for (int i = 0; i < rowLength; i++) {
            for (int j = 0; j < colLength; j++) {
                if (grid[i][j] == 3) {
                    x = i;
                    y = j;
                    break;
                }
            }
        }

        // the piece falls down its column until the next occupied cell
        int newX = -1;
        // Example: a piece at row 2 with the next occupied cell at row 6 stops at row 5. With
        // nothing below, it falls to the last row.
        for (int i = x + 1; i < rowLength; i++) {
            if (grid[i][y] != 0) {
                newX = i - 1;
                break;
            }
        }

        if (newX == -1) {
            newX = rowLength - 1;
        }

        // The pieces are set upright for the new board angle before the fall tween starts.
        updateRotation();

        if (x != newX) {
            // The fall tween is started before grid is updated. movePiece reads only the target
            // row and the board rotation, so the order does not affect its result.
            movePiece(newX, y);
            grid[x][y] = 0;
            grid[newX][y] = 3;
        } else {
            // With no fall there is no tween callback, so input is unlocked and the next solution
            // step is fed here instead.
            inputLocked = false;
            if (solving) {
                applyNextSolutionStep();
            }
            isAtFinish();
        }

        onGridChanged(grid);
    }

    public void onBack() {
        switch (mode) {

            // In play, back opens pausePopup. While the result is shown (mode 2), back is ignored.
            case 1:
                mode = 3;
                // In play, back opens pausePopup. Case 3 dismisses it without changing mode in
                // this method.
                pausePopup.resetAndShow();
                break;

            case 2:
                break;

            case 3:
                pausePopup.dismiss();
                break;

            case 4:
                mode = 1;
                resetPopup.dismiss();
                break;

            case 5:
                mode = 1;
                hintPopup.hide();
                break;
        }
    }

    private void onGridChanged(int[][] grid2) {
    }

    public void playSolution() {
        // postRunnable runs the reset and playback on the rendering thread at the next frame.
        // resetLevel comes first so the steps start from the level's initial layout.
        Gdx.app
                .postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        resetLevel();
                        startSolution();
                    }
                });
    }

    public void reloadAssets() {
        // Order matters: textures are reloaded, then the scene is shown and its widgets get the
        // new regions. The animations are rebuilt last from those regions.
        game.textureCache.gameTextures.reload();
        setBoardVisible(true);
        scene.resolveTextures(game.textureCache.gameTextures.regions);
        boardGroup.setTextureRegion(game.textureCache.gameTextures.regions.get(3));
        loadAnimations();
    }

    /**
     * Copies into the existing grid, reading size from source, so source must be square and no
     * larger than 9.
     */
    private void copyGrid(int[][] source) {
        int size = source.length;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                grid[i][j] = source[i][j];
            }
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void render(float delta) {
        // Animation frames are chosen before the stage is drawn so this frame shows them.
        updateAnimations(delta);
        game.stage.draw();
    }

    public void resetLevel() {
        won = false;
        solving = false;
        inputLocked = false;
        // Starting at -1 lets incrementMoves set the count to 0 and refresh the label in one call.
        moves = -1;
        incrementMoves();

        // The rotation goes back to 0 so the level's grid, copied unrotated, matches the board's
        // orientation.
        boardGroup.setRotation(0);
        if (solvedAnim != null)
            solvedAnim.reset();

        levelLabel.setText(level + "");
        byte[][] tiles = game.levelManager.getLevel(level).grid;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // The level stores bytes, and each one is widened into the int grid.
                grid[i][j] = tiles[i][j];
            }
        }

        // The previous level's widgets are removed before buildPieces adds new ones, so pieces are
        // never drawn twice.
        for (int i = 0; i < pieces.size(); i++) {
            boardGroup.removeActor(pieces.get(i));
        }

        pieces.clear();
        buildPieces();

        cursor.setVisible(false);
        com.badlogic.gdx.scenes.scene2d.Actor controlPanel = scene.actorsById.get(9);
        controlPanel.setVisible(true);

        // Both buttons are re-enabled because solution playback leaves one of them disabled.
        com.badlogic.gdx.scenes.scene2d.Actor left = scene.actorsById.get(2);
        left.setTouchable(Touchable.enabled);
        com.badlogic.gdx.scenes.scene2d.Actor right = scene.actorsById.get(3);
        right.setTouchable(Touchable.enabled);
    }

    public void setBoardVisible(boolean visible) {
        rootGroup.setVisible(visible);
    }

    public void startLevel(int levelNumber) {
        // The level is set on game.gameScreen and that screen is reset. Level 1 then starts its
        // solution playback automatically.
        game.gameScreen.level = levelNumber;
        game.gameScreen.resetLevel();
        if (levelNumber == 1) {
            playSolution();
        }
    }

    private void unlockNextLevel() {
        int levelCount = LevelManager.getInstance().getLevelCount();
        // The last level unlocks nothing. For example, level 5 of 20 unlocks level 6.
        if (level < levelCount)
            game.progressData.unlockLevel(level + 1);
    }

    protected void calculateStars() {
        int target = LevelManager.getInstance().getLevel(level).parNumber;
        // With parNumber 10, three stars need at most 12 moves (10 + round(2.0)). Two stars need at
        // most 13 (10 + round(3.3)). Anything more earns one star.
        int threeStarDropThreshold = target + Math.round(target * 0.2f); //20%
        int twoStarDropThreshold = target + Math.round(target * 0.33f); //33%
        int stars = moves <= threeStarDropThreshold ? 3 : moves <= twoStarDropThreshold ? 2 : 1;

        int oldStars = game.progressData.getLevelStars(level);
        int diff = stars - oldStars;

        // Stored stars are only ever raised. With 3 stored and 1 earned, diff is -2, nothing is
        // saved, and the popup shows 3.
        if (oldStars > stars) {
            stars = oldStars;
        }

        if (diff > 0) {
            game.progressData.setLevelStars(level, stars);
        }

        winPopup.starsEarned = stars;
    }
}
