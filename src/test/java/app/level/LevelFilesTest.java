/*
 * LevelLoader reads "levels/level.txt" through the global Gdx.files, one level per line: 81
 * "@"-separated cells filling a 9×9 grid row by row, then the par number, then the solution.
 * LevelManager serves the same lines numbered from 1. The first test points Gdx.files at a mock
 * backed by a temporary file. The second uses the headless backend, so it reads the real level
 * file.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;

public class LevelFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loaderReadsCellsParAndSolutionAndRefusesALineWithoutSolution() throws IOException {
		StringBuilder cells = new StringBuilder();
		// i % 4 cycles 0..3, so cell 3 holds 3 and cell 9 (9 % 4) holds 1; each cell is followed
		// by '@', so "12@0@1@1" appended after the cells gives par 12 and solution "0@1@1".
		for (int i = 0; i < 81; i++)
			cells.append(i % 4).append('@');
		File file = tmp.newFile();
		// Only this exact internal path is stubbed on the mock, so the loader must ask for
		// "levels/level.txt".
		Gdx.files = mock(com.badlogic.gdx.Files.class);
		when(Gdx.files.internal("levels/level.txt")).thenReturn(new FileHandle(file));
		Files.writeString(file.toPath(), cells + "12@0@1@1\n");
		LevelData level = new LevelLoader().loadLevels().get(0);
		// Row by row: cell 3 is row 0, column 3; cell 9 starts row 1.
		assertEquals(3, level.grid[0][3]);
		assertEquals(1, level.grid[1][0]);
		assertEquals(12, level.parNumber);
		assertEquals("0@1@1", level.solution.toString());
		// With the par but no '@' and solution after it, loading throws
		// StringIndexOutOfBoundsException rather than skipping the line.
		Files.writeString(file.toPath(), cells + "12\n");
		assertThrows(StringIndexOutOfBoundsException.class, () -> new LevelLoader().loadLevels());
	}

	@Test
	public void managerNumbersTheFileLinesFromOne() {
		Gdx.files = new HeadlessFiles();
		String[] lines = Gdx.files.internal("levels/level.txt").readString().split("\n");
		LevelManager manager = LevelManager.getInstance();
		assertEquals(4000, manager.getLevelCount());
		for (int n : new int[] { 1, 4000 }) {
			// Fields 0–80 are the cells (field 80 is grid[8][8]), field 81 is the par and fields
			// 82 onward, rejoined with '@', are the solution.
			String[] fields = lines[n - 1].split("@");
			LevelData level = manager.getLevel(n);
			assertEquals(Integer.parseInt(fields[80]), level.grid[8][8]);
			assertEquals(Integer.parseInt(fields[81]), level.parNumber);
			assertEquals(String.join("@", Arrays.copyOfRange(fields, 82, fields.length)), level.solution.toString());
		}
		// Levels are numbered from 1 and level n is line n-1, so 0 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> manager.getLevel(0));
	}
}
