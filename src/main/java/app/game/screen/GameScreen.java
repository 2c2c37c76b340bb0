package app.game.screen;

import com.badlogic.gdx.math.j;

import c.a.c_2;
import c.a.e_2;
import c.a.j.a_2;
import c.a.j.d_2;
import d.a.a.q;
import d.a.a.y.a.i;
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
 * any other piece. The mode field is 1 in play, 2 while the result is shown, 3 while hintPanel is
 * open, 4 while undoPanel is open and 5 while menuPanel is open.
 */
public class GameScreen implements q {
    private MainGame game;
    private String sceneFile = "xml/gamescreen.xml";
    private LayoutLoader scene;
    private PanelGroup rootGroup, boardGroup;
    private ImageWidget cursor;
    private FrameAnimation idleAnim, movingAnim, solvedAnim, selectedAnim;
    public PausePopup hintPanel;
    private WinPopup resultPanel;
    private ResetPopup undoPanel;
    private HintPopup menuPanel;

    private boolean inputLocked = false, solving = false, moving;
    public int mode;
    public boolean won;

    private ArrayList<String> solutionSteps = new ArrayList<>();
    c.a.e_2 moveListener;
    private d.a.a.y.a.k.c_2 touchListener;
    private float cellSize;

    private ImageWidget movingPiece, targetPiece;
    public ArrayList<ImageWidget> pieces = new ArrayList<>();

    private LabelWidget levelLabel, moveLabel;
    private int[][] grid;
    public int level = 1;
    private int moves;

    public GameScreen(MainGame game) {
        mode = 1;
        level = 1;
        won = false;
        grid = new int[9][9];

        // after a board rotation has finished, let the piece fall and count the move
        moveListener = new e_2() {
            @Override
            public void a(int status, c.a.a_2<?> source) {
                // Only status 8 is acted on, which is the same value passed to d() on both
                // rotation tweens.
                if (status == 8) {
                    advancePiece();
                    incrementMoves();
                }
            }
        };

        touchListener = new d.a.a.y.a.k.c_2() {
            // pressed-state images
            @Override
            public boolean a(d.a.a.y.a.f_2 caller, float x, float y, int pointer, int button) {
                int callerId = RenderUtils.getId(caller);

                switch (callerId) {

                    case 2:
                        ImageWidget left = (ImageWidget) caller.c();
                        left.setRegion(game.atlasLoader.atlas.regions.get(8));
                        break;

                    case 3:
                        ImageWidget right = (ImageWidget) caller.c();
                        right.setRegion(game.atlasLoader.atlas.regions.get(10));
                        break;

                    case 11:
                        ImageWidget pause = (ImageWidget) caller.c();
                        pause.setRegion(game.atlasLoader.atlas.regions.get(20));
                        break;

                    case 12:
                        ImageWidget help = (ImageWidget) caller.c();
                        help.setRegion(game.atlasLoader.atlas.regions.get(22));
                        break;

                    case 13:
                        ImageWidget reset = (ImageWidget) caller.c();
                        reset.setRegion(game.atlasLoader.atlas.regions.get(24));
                        break;
                }

                return super.a(caller, x, y, pointer, button);
            }

            @Override
            public void b(d.a.a.y.a.f_2 caller, float x, float y) {
                super.b(caller, x, y);

                int callerId = RenderUtils.getId(caller);

                switch (callerId) {

                    case 2:
                        if (inputLocked)
                            break;
                        game.bonusState.play("sound/click.mp3");
                        if (solving)
                            cursor.b(false);
                        c_2 leftTween = c_2.c(boardGroup, 21, 0.75F);
                        leftTween.a(a_2.c);
                        leftTween.b(boardGroup.q() + 90.0f);
                        leftTween.d(8);
                        leftTween.a(moveListener);
                        leftTween.a(game.mainState);
                        // Stays locked until movePiece's tween completes, or until advancePiece
                        // finds the piece cannot fall.
                        inputLocked = true;
                        // The grid turns at once while the board is still animating, so
                        // advancePiece already works on the rotated layout.
                        rotateCounterClockwise(grid);
                        break;

                    case 3:
                        if (inputLocked)
                            break;
                        game.bonusState.play("sound/click.mp3");
                        if (solving)
                            cursor.b(false);
                        c_2 rightTween = c_2.c(boardGroup, 21, 0.75F);
                        rightTween.b(-90.0f + boardGroup.q());
                        rightTween.a(a_2.c);
                        rightTween.d(8);
                        rightTween.a(moveListener);
                        rightTween.a(game.mainState);
                        inputLocked = true;
                        rotateClockwise(grid);
                        break;

                    case 11:
                        game.bonusState.play("sound/click.mp3");
                        onBack();
                        break;

                    case 12:
                        game.bonusState.play("sound/click.mp3");
                        mode = 5;
                        menuPanel.setType(2);
                        menuPanel.show();
                        break;

                    case 13:
                        game.bonusState.play("sound/click.mp3");
                        mode = 4;
                        undoPanel.show();
                        break;
                }
            }

            // released-state images
            @Override
            public void b(d.a.a.y.a.f_2 caller, float x, float y, int pointer, int button) {
                super.b(caller, x, y, pointer, button);

                switch (RenderUtils.getId(caller)) {

                    case 2:
                        ImageWidget left = (ImageWidget) caller.c();
                        left.setRegion(game.atlasLoader.atlas.regions.get(7));
                        break;

                    case 3:
                        ImageWidget right = (ImageWidget) caller.c();
                        right.setRegion(game.atlasLoader.atlas.regions.get(9));
                        break;

                    case 11:
                        ImageWidget pause = (ImageWidget) caller.c();
                        pause.setRegion(game.atlasLoader.atlas.regions.get(19));
                        break;

                    case 12:
                        ImageWidget help = (ImageWidget) caller.c();
                        help.setRegion(game.atlasLoader.atlas.regions.get(21));
                        break;

                    case 13:
                        ImageWidget reset = (ImageWidget) caller.c();
                        reset.setRegion(game.atlasLoader.atlas.regions.get(23));
                        break;
                }
            }
        };

        // This must be set before loadScene, which reads the field for the font and atlas.
        this.game = game;
        loadScene();
        // Actor indices come from the layout file, so they can only be looked up after loadScene.
        boardGroup = (PanelGroup) scene.actors.get(4);
        cursor = (ImageWidget) scene.actors.get(21);
        fitBackground();
        // touchListener is built above, so registration has to come after it.
        registerButtons();
        centerBoard();
        initLabels();

        resultPanel = new WinPopup(game);
        hintPanel = new PausePopup(game);
        undoPanel = new ResetPopup(game);
        menuPanel = new HintPopup(game);
    }

    // keeps the pieces upright relative to the rotated board
    private void updateRotation() {
        int rotation = (int) boardGroup.q();

        if (rotation < 0) {
            rotation = rotation + 360;
        }

        switch (rotation) {

            case 0:
                movingPiece.c(0);
                break;

            case 90:
                movingPiece.c(boardGroup.q() - 180);
                break;

            case 180:
                movingPiece.c(boardGroup.q() - 360.0f);
                break;

            case 270:
                movingPiece.c(boardGroup.q() - 180.0f);
                break;
        }

        targetPiece.c(movingPiece.q());
    }

    /**
     * An empty list leaves the cursor and buttons as they are. Step "0" points at the left button
     * and any other text points at the right. The other button is disabled, so only the indicated
     * rotation can be pressed.
     */
    private void applyNextSolutionStep() {
        if (solutionSteps.size() == 0)
            return;

        cursor.b(true);
        String step = solutionSteps.remove(0);
        d.a.a.y.a.b_2 left = scene.actors.get(2);
        d.a.a.y.a.b_2 right = scene.actors.get(3);

        if (step.equals("0")) {
            cursor.h(left.x());
            right.a(i.disabled);
            left.a(i.enabled);

        } else {
            cursor.h(right.x());
            right.a(i.enabled);
            left.a(i.disabled);
        }
    }

    private void showResult() {
        resultPanel.moves = moves;
        resultPanel.level = level;

        // This runs before resultPanel.show(), so the panel's stars field is filled in first.
        calculateStars(); //calculate stars earned
        unlockNextLevel();
        mode = 2;
        resultPanel.show();
    }

    private void incrementMoves() {
        moves++;
        moveLabel.a(moves + "");
    }

    private void registerButtons() {
        scene.actors.get(2).b(touchListener);
        scene.actors.get(3).b(touchListener);
        scene.actors.get(11).b(touchListener);
        scene.actors.get(12).b(touchListener);
        scene.actors.get(13).b(touchListener);
    }

    private void initLabels() {
        levelLabel = (LabelWidget) scene.actors.get(17);
        d.a.a.v.b_2 levelColor = d.a.a.v.b_2.a("990000");
        levelLabel.I().b.b(levelColor);

        moveLabel = (LabelWidget) scene.actors.get(20);
        d.a.a.v.b_2 moveColor = d.a.a.v.b_2.a("990000");
        moveLabel.I().b.b(moveColor);
    }

    private void loadScene() {
        // The scene is sized to the full screen width and height.
        scene = new LayoutLoader(d.a.a.i.b.getWidth(), d.a.a.i.b.getHeight(), game.font, game.atlasLoader.atlas.styles);
        rootGroup = (PanelGroup) scene.load(sceneFile);
        game.stage.a(rootGroup);
        setBoardVisible(false);
    }

    private void centerBoard() {
        PanelGroup boardGroup2 = (PanelGroup) scene.actors.get(9);
        PanelGroup boardGroup = (PanelGroup) boardGroup2.p();
        float boardWidth = boardGroup2.w() * boardGroup.r();
        float boardHeight = boardGroup2.l() * boardGroup.s();
        float x = d.a.a.i.b.getWidth() - (boardWidth / 2);
        float y = d.a.a.i.b.getHeight() - (boardHeight / 2);

        j center = new j(x, y);
        boardGroup.b(center);
        boardGroup2.d(center.a, center.b);
    }

    private void startSolution() {
        solving = true;
        d.a.a.y.a.b_2 lastContainer = scene.actors.get(9);
        // Actor 9 stays hidden during a solution and resetLevel shows it again.
        lastContainer.b(false);

        String solution = game.shopData.getLevel(level).solution.toString();
        // Steps are separated by "@", so "0@1" gives two steps. Each later step is popped after a
        // move finishes.
        String steps[] = solution.split("@");
        solutionSteps.clear();

        for (int i = 0; i < steps.length; i++) {
            solutionSteps.add(steps[i]);
        }

        applyNextSolutionStep();
    }

    /**
     * This assumes a square matrix. For 9x9, mat[r][c] goes to re[8-c][r], so mat[0][0] lands at
     * re[8][0]. The result is copied into grid, which keeps the same array object.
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
        copyGrid(re);
    }

    /**
     * The background only ever shrinks, never grows. It is centred in the space above the banner.
     * For example, height 800 and banner 100 give targetHeight 700 and y = 450.
     */
    private void fitBackground() {
        PanelGroup board = (PanelGroup) scene.actors.get(1001);
        float originHeight = board.l();
        float targetHeight = d.a.a.i.b.getHeight() - (game.bannerHeight);

        if (originHeight > targetHeight)
            board.d(targetHeight / originHeight);

        board.d(board.J().a, (targetHeight / 2) + game.bannerHeight);
    }

    private void loadAnimations() {
        com.badlogic.gdx.graphics.g2d.j reel1 = game.atlasLoader.atlas.regions.get(4);
        com.badlogic.gdx.graphics.g2d.j reel2 = game.atlasLoader.atlas.regions.get(11);
        com.badlogic.gdx.graphics.g2d.j reel3 = game.atlasLoader.atlas.regions.get(12);
        com.badlogic.gdx.graphics.g2d.j reel4 = game.atlasLoader.atlas.regions.get(13);
        idleAnim = new FrameAnimation(0.25f, reel1, reel2, reel3, reel4);

        com.badlogic.gdx.graphics.g2d.j right1 = game.atlasLoader.atlas.regions.get(15);
        com.badlogic.gdx.graphics.g2d.j right2 = game.atlasLoader.atlas.regions.get(16);
        com.badlogic.gdx.graphics.g2d.j right3 = game.atlasLoader.atlas.regions.get(17);
        com.badlogic.gdx.graphics.g2d.j right4 = game.atlasLoader.atlas.regions.get(18);
        movingAnim = new FrameAnimation(0.075f, right1, right2, right3, right4);

        com.badlogic.gdx.graphics.g2d.j fin1 = game.atlasLoader.atlas.regions.get(27);
        com.badlogic.gdx.graphics.g2d.j fin2 = game.atlasLoader.atlas.regions.get(28);
        com.badlogic.gdx.graphics.g2d.j fin3 = game.atlasLoader.atlas.regions.get(29);
        com.badlogic.gdx.graphics.g2d.j fin4 = game.atlasLoader.atlas.regions.get(30);
        com.badlogic.gdx.graphics.g2d.j fin5 = game.atlasLoader.atlas.regions.get(31);
        solvedAnim = new FrameAnimation(0.075f, fin1, fin2, fin3, fin4, fin5);

        com.badlogic.gdx.graphics.g2d.j white = game.atlasLoader.atlas.regions.get(33);
        com.badlogic.gdx.graphics.g2d.j black = game.atlasLoader.atlas.regions.get(34);
        selectedAnim = new FrameAnimation(0.5f, white, black);
    }

    /**
     * Each piece is 90% of a cell. Row 0 is the top row, so y is flipped. For example, width 540
     * gives cellSize 60, and cell [0][0] is centred at (30, 510). Only values 1 to 3 are
     * positioned. If several cells hold 3, the last one in row order becomes movingPiece.
     */
    private void buildPieces() {
        float size = boardGroup.w();
        cellSize = size / 9;

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (grid[i][j] != 0) {
                    ImageWidget img = new ImageWidget(0, 0, cellSize * 0.9f, cellSize * 0.9f);
                    boardGroup.b(img);
                    pieces.add(img);
                    float x = j * cellSize + cellSize / 2;
                    float y = size - (i * cellSize + cellSize / 2);
                    switch (grid[i][j]) {
                        case 1:
                            img.d(x, y);
                            img.regionId = 6;
                            img.c(1, 1, 1, 1);
                            break;
                        case 3:
                            img.d(x, y);
                            img.regionId = 4;
                            img.c(1, 1, 1, 1);
                            movingPiece = img;
                            break;
                        case 2:
                            img.d(x, y);
                            img.regionId = 27;
                            img.c(1, 1, 1, 1);
                            targetPiece = img;
                            break;
                    }
                    com.badlogic.gdx.graphics.g2d.j region = game.atlasLoader.atlas.regions.get(img.regionId);
                    if (region != null)
                        img.setRegion(region);
                }
            }
        }
    }

    // the tweened axis and target depend on the current board rotation
    private void movePiece(int row, int col) {
        float pos;
        // Row 0 is at the top but y counts from the bottom. With cellSize 60, row 8 gives
        // reversedIndex 0 and pos 30.
        final int reversedIndex = 9 - (row + 1);
        float startY = reversedIndex * cellSize + cellSize / 2;
        int type = 2;

        int rotation = (int) boardGroup.q();

        if (rotation < 0) {
            rotation = 360 + rotation;
        }

        switch (rotation) {

            case 0:
                pos = startY;
                break;

            case 90:
                pos = startY;
                type = 1;
                break;

            case 180:
                // At 180 and 270 the board is flipped, so the row index is used without reversing
                // it.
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

        // This switches updateAnimations to the moving frames until the tween ends.
        moving = true;

        game.bonusState.play("sound/time_sec.mp3");
        c_2 tween = c_2.c(movingPiece, type, 0.75F);
        tween.b(pos);
        tween.a(d_2.a);
        tween.a(new e_2() {
            @Override
            public void a(int status, c.a.a_2<?> source) {
                if (status == 8) {
                    // Input is unlocked before the finish check, and a win locks it again straight
                    // away.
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
        tween.a(game.mainState);
    }

    private void updateAnimations(float delta) {
        if (moving)
            movingPiece.setRegion(movingAnim.getFrame(movingAnim.update(delta), true));
        else if (!won)
            movingPiece.setRegion(idleAnim.getFrame(idleAnim.update(delta), true));

        if (solving)
            cursor.setRegion(selectedAnim.getFrame(selectedAnim.update(delta), true));

        if (won)
            targetPiece.setRegion(solvedAnim.getFrame(solvedAnim.update(delta), false));
    }

    /**
     * mat[r][c] goes to re[c][M-1-r], so mat[0][0] lands at re[0][8].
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
        // won is set at 0.5f so the idle frames stop before the result panel opens at 1.5f.
        game.tracker.schedule(new Runnable() {
            @Override
            public void run() {
                game.bonusState.play("sound/winning.mp3");
                won = true;
                movingPiece.setRegion(game.atlasLoader.atlas.getRegion(32));
            }
        }, 0.5f);

        game.tracker.schedule(new Runnable() {
            @Override
            public void run() {
                showResult();
            }
        }, 1.5f);
    }

    /**
     * A cell holding 3 wins when any of its four orthogonal neighbours holds 2. If no 3 is found,
     * the check runs around [0][0].
     */
    protected boolean isAtFinish() {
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
        int rotation = (int) boardGroup.q();

        // A full turn in either direction resets the board to 0. This keeps the rotation in the
        // range that updateRotation and movePiece expect.
        if (rotation >= 360 || rotation <= -360) {
            boardGroup.c(0);
        }

        System.out.println("Current Rotation " + boardGroup.q());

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
        // Moving down means a rising row index in the already-rotated grid.
        for (int i = x + 1; i < rowLength; i++) {
            if (grid[i][y] != 0) {
                newX = i - 1;
                break;
            }
        }

        if (newX == -1) {
            // With nothing below it, the piece lands on the last row.
            newX = rowLength - 1;
        }

        updateRotation();

        if (x != newX) {
            // The grid is updated right after the tween starts, so the grid leads the animation.
            movePiece(newX, y);
            grid[x][y] = 0;
            grid[newX][y] = 3;
        } else {
            // The piece did not move, so no tween will unlock input and it is unlocked here.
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

            // In play, back opens hintPanel. While the result is shown (mode 2), back is ignored.
            case 1:
                mode = 3;
                hintPanel.show();
                break;

            case 2:
                break;

            case 3:
                hintPanel.resume();
                break;

            case 4:
                mode = 1;
                undoPanel.hide();
                break;

            case 5:
                mode = 1;
                menuPanel.hide();
                break;
        }
    }

    private void onGridChanged(int[][] grid2) {
    }

    public void playSolution() {
        d.a.a.i.a
                .a(new Runnable() {
                    @Override
                    public void run() {
                        // resetLevel runs first, so the solution plays from the level's starting
                        // grid with zero moves.
                        resetLevel();
                        startSolution();
                    }
                });
    }

    public void reloadAssets() {
        game.atlasLoader.atlas.reset();
        setBoardVisible(true);
        scene.setRegions(game.atlasLoader.atlas.regions);
        boardGroup.setRegion(game.atlasLoader.atlas.regions.get(3));
        // Animations are rebuilt after the atlas reset so their frames come from the fresh
        // regions.
        loadAnimations();
    }

    /**
     * Values are copied into the existing grid rather than replacing it. The source must be square
     * with a side of at most 9.
     */
    private void copyGrid(int[][] grid2) {
        int r = grid2.length;
        for (int i = 0; i < r; i++) {
            for (int j = 0; j < r; j++) {
                grid[i][j] = grid2[i][j];
            }
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void a(float delta) {
        updateAnimations(delta);
        game.stage.r();
    }

    public void resetLevel() {
        won = false;
        solving = false;
        inputLocked = false;
        // Starting from -1, incrementMoves brings the count to 0 and refreshes the label in one
        // step.
        moves = -1;
        incrementMoves();

        boardGroup.c(0);
        if (solvedAnim != null)
            solvedAnim.reset();

        levelLabel.a(level + "");
        byte[][] tiles = game.shopData.getLevel(level).tiles;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                grid[i][j] = tiles[i][j];
            }
        }

        // Old piece widgets must be removed before buildPieces, or the previous level's pieces
        // stay on the board.
        for (int i = 0; i < pieces.size(); i++) {
            boardGroup.c(pieces.get(i));
        }

        pieces.clear();
        buildPieces();

        cursor.b(false);
        d.a.a.y.a.b_2 control = scene.actors.get(9);
        control.b(true);

        // Both buttons are enabled again because applyNextSolutionStep may have disabled one of
        // them.
        d.a.a.y.a.b_2 left = scene.actors.get(2);
        left.a(i.enabled);
        d.a.a.y.a.b_2 right = scene.actors.get(3);
        right.a(i.enabled);
    }

    public void setBoardVisible(boolean visible) {
        rootGroup.b(visible);
    }

    public void startLevel(int l) {
        game.level.level = l;
        game.level.resetLevel();
        if (l == 1) {
            playSolution();
        }
    }

    private void unlockNextLevel() {
        int levelCount = LevelManager.getInstance().getLevelCount();
        // The call is only made when a next level exists.
        if (level < levelCount)
            game.progressData.closeLevel(level + 1);
    }

    protected void calculateStars() {
        int target = LevelManager.getInstance().getLevel(level).minMoves;
        // With minMoves 10, three stars need at most 12 moves (10 + round(2.0)). Two stars need at
        // most 13 (10 + round(3.3)). Anything more earns one star.
        int threeStarDropThreshold = target + Math.round(target * 0.2f); //20%
        int twoStarDropThreshold = target + Math.round(target * 0.33f); //33%
        int moves = this.moves;
        int stars = moves <= threeStarDropThreshold ? 3 : moves <= twoStarDropThreshold ? 2 : 1;

        int oldStars = game.progressData.getStars(level);
        int diff = stars - oldStars;

        // The stored stars never go down, and the panel shows the best of the old and new counts.
        if (oldStars > stars) {
            stars = oldStars;
        }

        // Progress is only written when the new count beats the stored one.
        if (diff > 0) {
            game.progressData.setStars(level, stars);
        }

        resultPanel.stars = stars;
    }
}
