/*
 * Plays the real MainGame through its Stage using the HeadlessGame harness. The harness taps
 * actors by layout id, sends the back key and steps frames until a condition holds. Each test gets
 * a fresh harness with empty saved settings, and most start from the home screen. The assertions
 * read the game's state number, the home screen's and level's mode numbers, panel visibility and
 * saved progress.
 */
package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.level.LevelManager;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;

/** Each part of the game a player uses, played on the real MainGame through its Stage. */
public class GamePlayTest {

	private HeadlessGame h;

	@Before
	public void boot() {
		// The harness clears the saved preferences and releases the prefs singleton, so launch
		// count, sound and level progress start from defaults.
		h = new HeadlessGame();
	}

	@Test
	public void loadingReachesFullAndShowsHome() {
		MainGame game = h.start();
		// Taken while loading is still on screen, because find returns only visible actors.
		LabelWidget percent = (LabelWidget) h.find(9);
		h.until(() -> game.getState() == 2);
		assertEquals("100%", percent.getText().toString());
		assertFalse(percent.getParent().isVisible());
		assertTrue(h.find(10).isVisible());
		// The first start counts exactly one launch.
		assertEquals(1, game.progressData.getLaunchCount());
	}

	@Test
	public void soundToggleFlipsSettingEffectsAndMusic() {
		MainGame game = h.home();
		// One toggle must change the saved setting, the sound player's flag and the music
		// together.
		h.tap(9);
		assertFalse(game.progressData.isSoundOn());
		assertFalse(game.soundPlayer.soundEnabled);
		verify(h.music).pause();
		h.tap(9);
		assertTrue(game.progressData.isSoundOn());
		assertTrue(game.soundPlayer.soundEnabled);
		// Played once when loaded and once when turned back on.
		verify(h.music, times(2)).play();
		// The click of the first tap sounds, that of the second (sound off) does not.
		verify(h.sound, times(1)).play();
	}

	@Test
	public void helpMenuOpensAndCloses() {
		MainGame game = h.home();
		Actor play = h.find(10);
		h.tap(8);
		h.until(() -> game.getState() == 5);
		// The play button's grandparent is the home panel; it must hide while state 5 is shown and
		// return afterwards.
		assertFalse(play.getParent().getParent().isVisible());
		h.tap(20);
		h.until(() -> game.getState() == 2);
		assertTrue(play.getParent().getParent().isVisible());
	}

	@Test
	public void creditsOpenAndClose() {
		MainGame game = h.home();
		h.tap(15);
		Actor panel = h.find(100);
		// Opening the credits sets the home screen's state at once, before any frame is stepped.
		assertEquals(4, game.homeScreen.state);
		h.frames(15);
		h.tap(10);
		h.until(() -> !panel.getParent().isVisible());
		assertEquals(1, game.homeScreen.state);
	}

	@Test
	public void exitPopupOpensOnBackAndClosesOnNo() {
		MainGame game = h.home();
		h.back();
		Actor panel = h.find(11);
		assertEquals(2, game.homeScreen.state);
		h.frames(15);
		h.tap(9);
		h.until(() -> !panel.getParent().isVisible());
		assertEquals(1, game.homeScreen.state);
		// Closing the exit popup must not exit; exits counts the harness's exit calls.
		assertEquals(0, h.exits);
	}

	@Test
	public void modeLevelSelectOpensOnlyTheModesFirstLevel() {
		MainGame game = h.home();
		h.tap(10);
		h.until(() -> game.getState() == 6);
		h.tap(7);
		h.until(() -> game.getState() == 4);
		// Level buttons are actors named by their level number, so they are looked up by name.
		ImageWidget first = game.stage.getRoot().findActor("1001");
		ImageWidget second = game.stage.getRoot().findActor("1002");
		// Only the mode's first level is open: its button is touchable with one region, while the
		// next level and a button of another mode are disabled.
		assertEquals(Touchable.enabled, first.getTouchable());
		assertSame(game.textureCache.levelTextures.regions.get(8), first.getDrawable());
		assertEquals(Touchable.disabled, second.getTouchable());
		assertSame(game.textureCache.levelTextures.regions.get(5), second.getDrawable());
		assertEquals(Touchable.disabled, ((Actor) game.stage.getRoot().findActor("2000")).getTouchable());
	}

	@Test
	public void levelWonBySolutionSavesStarsAndUnlocksNext() {
		MainGame game = h.home();
		GameScreen level = h.play(2, 1001);
		// The stored solution is a string of "0" and "1" steps joined by "@"; playing them in
		// order must finish the level.
		String[] steps = LevelManager.getInstance().getLevel(1001).solution.toString().split("@");
		for (String step : steps)
			h.turn(step);
		h.until(() -> level.mode == 2);
		// Label 21 shows the move count, which must equal the number of solution steps.
		assertEquals("" + steps.length, h.text(21));
		// Winning with the solution's move count earns three stars and unlocks the next level
		// only.
		assertEquals(3, game.progressData.getLevelStars(1001));
		assertFalse(game.progressData.isLevelLocked(1002));
		assertTrue(game.progressData.isLevelLocked(1003));
	}

	@Test
	public void pauseContinuesAndGoesHome() {
		MainGame game = h.home();
		GameScreen level = h.play(2, 1001);
		// Captured in the level so that its hiding can be checked after going home.
		Actor board = h.find(4);
		h.tap(11);
		// Pausing sets the level's mode to 3 at once, with no frame stepped.
		assertEquals(3, level.mode);
		Actor panel = h.find(11);
		h.frames(15);
		h.tap(9);
		h.until(() -> level.mode == 1);
		assertFalse(panel.getParent().isVisible());
		h.tap(11);
		h.frames(15);
		h.tap(6);
		h.until(() -> game.getState() == 2);
		assertFalse(board.getParent().getParent().isVisible());
		// Back in a level, pause opens again.
		h.play(2, 1001);
		h.tap(11);
		h.frames(15);
		assertEquals(3, level.mode);
		assertTrue(panel.getParent().isVisible());
	}

	@Test
	public void resetRestartsTheLevel() {
		h.home();
		GameScreen level = h.play(2, 1001);
		// A snapshot taken before the turn, for comparison after the reset.
		List<Vector2> start = positions(level);
		h.turn("0");
		// Label 20 counts moves: one turn makes it 1, and a confirmed reset sets it back to 0 and
		// restores the board's rotation and the piece positions.
		assertEquals("1", h.text(20));
		h.tap(13);
		assertEquals(4, level.mode);
		h.frames(15);
		h.tap(9);
		h.until(() -> level.mode == 1);
		assertEquals("0", h.text(20));
		assertEquals(0, h.find(4).getRotation(), 0);
		assertEquals(start, positions(level));
	}

	@Test
	public void hintWithoutPlatformSaysNoVideo() {
		h.home();
		GameScreen level = h.play(2, 1001);
		h.tap(12);
		// The hint tap opens the video prompt and sets the level's mode to 5.
		assertEquals(5, level.mode);
		LabelWidget text = (LabelWidget) h.find(4);
		assertEquals("Watch full video to get solution", text.getText().toString());
		h.frames(15);
		h.tap(9);
		// The harness's MainGame has no platform listener to show a video, so confirming leads to
		// the no-video message.
		h.until(() -> text.getText().toString().equals("Sorry no video found"));
		h.frames(15);
		h.tap(14);
		h.until(() -> level.mode == 1);
		assertFalse(text.getParent().getParent().isVisible());
	}

	@Test
	public void backOnEachState() {
		// Starts without waiting for loading; back while loading calls exit once.
		MainGame game = h.start();
		h.back();
		assertEquals(1, h.exits);
		h.until(() -> game.getState() == 2);
		// On state 2, back opens the exit popup, and back again closes it without exiting.
		h.back();
		Actor exit = h.find(11);
		assertEquals(2, game.homeScreen.state);
		h.back();
		h.until(() -> !exit.getParent().isVisible());
		assertEquals(1, game.homeScreen.state);
		h.tap(8);
		h.until(() -> game.getState() == 5);
		h.back();
		h.until(() -> game.getState() == 2);
		h.tap(10);
		h.until(() -> game.getState() == 6);
		h.tap(6);
		h.until(() -> game.getState() == 4);
		h.back();
		h.until(() -> game.getState() == 6);
		h.back();
		h.until(() -> game.getState() == 2);
		GameScreen level = h.play(2, 1001);
		// In a level, the first back pauses (mode 3) and the second resumes (mode 1).
		h.back();
		assertEquals(3, level.mode);
		h.back();
		h.until(() -> level.mode == 1);
	}

	/**
	 * Copies each position into a new Vector2, so later moves of the pieces don't change the list.
	 */
	private static List<Vector2> positions(GameScreen level) {
		List<Vector2> positions = new ArrayList<>();
		for (ImageWidget piece : level.pieces)
			positions.add(new Vector2(piece.getX(), piece.getY()));
		return positions;
	}
}
