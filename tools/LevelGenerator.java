import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Writes levels/level.txt as LevelLoader reads it: one level a line, 81 cells row by row, the par
 * and the solution steps (0 left, 1 right), all split on '@'. Lines 1-1000 are mode 1 (beginner),
 * 1001-2000 mode 2, 2001-3000 mode 3 and 3001-4000 mode 4, as LevelScreen numbers them and
 * LevelManager.getLevel(n) reads line n. The turn, fall and finish rules are GameScreen's.
 * Run: java tools/LevelGenerator.java out-file
 */
public class LevelGenerator {

    static final int LEVELS_PER_MODE = 1000;
    // Fewest turns allowed in each mode, lowest and highest; a mode's levels run from easy to hard.
    static final int[][] PAR_RANGE = { { 1, 3 }, { 4, 5 }, { 6, 8 }, { 9, 99 } };
    static final int STONE_PERCENT = 25;

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        if (out.getParent() != null) {
            Files.createDirectories(out.getParent());
        }
        Random random = new Random(20240601L);
        HashSet<String> used = new HashSet<>();
        try (BufferedWriter writer = Files.newBufferedWriter(out)) {
            for (int mode = 0; mode < PAR_RANGE.length; mode++) {
                List<String[]> levels = new ArrayList<>();
                while (levels.size() < LEVELS_PER_MODE) {
                    int[][] grid = randomGrid(random);
                    if (grid == null) {
                        continue;
                    }
                    String steps = solve(grid);
                    if (steps == null) {
                        continue;
                    }
                    int par = steps.length();
                    String cells = cells(grid);
                    if (par < PAR_RANGE[mode][0] || par > PAR_RANGE[mode][1] || !used.add(cells)) {
                        continue;
                    }
                    levels.add(new String[] { cells, steps });
                }
                levels.sort(Comparator.comparingInt(level -> level[1].length()));
                for (String[] level : levels) {
                    writer.write(level[0] + "@" + level[1].length() + "@" + String.join("@", level[1].split("")) + "\n");
                }
            }
        }
    }

    /**
     * Stones at random, one queen (2) and one panda (3) resting on something or on the last row,
     * not next to the queen; null when the draw breaks these.
     */
    static int[][] randomGrid(Random random) {
        int[][] grid = new int[9][9];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (random.nextInt(100) < STONE_PERCENT) {
                    grid[i][j] = 1;
                }
            }
        }
        int queen = random.nextInt(81);
        int panda = random.nextInt(81);
        if (queen == panda) {
            return null;
        }
        grid[queen / 9][queen % 9] = 2;
        grid[panda / 9][panda % 9] = 3;
        int x = panda / 9, y = panda % 9;
        if (x < 8 && grid[x + 1][y] == 0) {
            return null;
        }
        if (isAtFinish(grid)) {
            return null;
        }
        return grid;
    }

    static String cells(int[][] grid) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                cells.append(i + j == 0 ? "" : "@").append(grid[i][j]);
            }
        }
        return cells.toString();
    }

    /**
     * Breadth-first search over the board's turn (0-3 quarter turns clockwise) and the panda's
     * cell, left before right; the fewest turns as "0"/"1" characters, or null when unsolvable.
     */
    static String solve(int[][] start) {
        int[] parent = new int[4 * 81];
        int[] stepTo = new int[4 * 81];
        int[][][] grids = new int[4 * 81][][];
        int[] queue = new int[4 * 81];
        int head = 0, tail = 0;
        int first = findPanda(start);
        grids[first] = start;
        queue[tail++] = first;
        while (head < tail) {
            int state = queue[head++];
            for (int step = 0; step < 2; step++) {
                int[][] grid = copy(grids[state]);
                if (step == 0) {
                    rotateCounterClockwise(grid);
                } else {
                    rotateClockwise(grid);
                }
                boolean moved = fall(grid);
                // GameScreen checks the finish only after a fall that moved the panda.
                if (moved && isAtFinish(grid)) {
                    StringBuilder steps = new StringBuilder().append(step);
                    for (int s = state; s != first; s = parent[s]) {
                        steps.insert(0, stepTo[s]);
                    }
                    return steps.toString();
                }
                int turn = (state / 81 + (step == 0 ? 3 : 1)) % 4;
                int next = turn * 81 + findPanda(grid);
                if (grids[next] == null) {
                    parent[next] = state;
                    stepTo[next] = step;
                    grids[next] = grid;
                    queue[tail++] = next;
                }
            }
        }
        return null;
    }

    static int findPanda(int[][] grid) {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (grid[i][j] == 3) {
                    return i * 9 + j;
                }
            }
        }
        return 0;
    }

    static int[][] copy(int[][] grid) {
        int[][] c = new int[9][];
        for (int i = 0; i < 9; i++) {
            c[i] = Arrays.copyOf(grid[i], 9);
        }
        return c;
    }

    // As GameScreen.rotateCounterClockwise: mat[r][c] goes to re[8-c][r].
    static void rotateCounterClockwise(int[][] mat) {
        int[][] re = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                re[8 - c][r] = mat[r][c];
            }
        }
        for (int r = 0; r < 9; r++) {
            mat[r] = re[r];
        }
    }

    // As GameScreen.rotateClockwise: mat[r][c] goes to re[c][8-r].
    static void rotateClockwise(int[][] mat) {
        int[][] re = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                re[c][8 - r] = mat[r][c];
            }
        }
        for (int r = 0; r < 9; r++) {
            mat[r] = re[r];
        }
    }

    /**
     * As GameScreen.advancePiece: the panda falls towards the higher row index to the cell above
     * the next non-zero one, or to the last row. Returns whether it moved.
     */
    static boolean fall(int[][] grid) {
        int x = findPanda(grid) / 9, y = findPanda(grid) % 9;
        int newX = -1;
        for (int i = x + 1; i < 9; i++) {
            if (grid[i][y] != 0) {
                newX = i - 1;
                break;
            }
        }
        if (newX == -1) {
            newX = 8;
        }
        grid[x][y] = 0;
        grid[newX][y] = 3;
        return x != newX;
    }

    // As GameScreen.isAtFinish: the panda next to the queen, up, down, left or right.
    static boolean isAtFinish(int[][] grid) {
        int x = findPanda(grid) / 9, y = findPanda(grid) % 9;
        return (x + 1 < 9 && grid[x + 1][y] == 2) || (x - 1 >= 0 && grid[x - 1][y] == 2)
                || (y - 1 >= 0 && grid[x][y - 1] == 2) || (y + 1 < 9 && grid[x][y + 1] == 2);
    }
}
