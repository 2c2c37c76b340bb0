package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import app.level.LevelManager;
import aurelienribon.tweenengine.TweenCallback;

/** The rules that a level rests on: turns, falls and the finish, then the stars. */
public class GameRulesTest {

	private HeadlessGame h;
	private MainGame game;

	@Before
	public void boot() {
		h = new HeadlessGame();
		game = h.home();
	}

	@Test
	public void turnsAndFallsFinishAtTheGeneratorsLastStepOnly() {
		// The hardest level of each mode, opened as its level-select button does.
		game.homeScreen.hideButtons();
		for (int n = 1000; n <= 4000; n += 1000) {
			game.gameScreen.startLevel(n);
			game.setState(3);
			h.frames(1);
			String[] steps = LevelManager.getInstance().getLevel(n).solution.toString().split("@");
			for (String step : steps) {
				assertFalse("level " + n, game.gameScreen.isAtFinish());
				h.tap(step.equals("0") ? 2 : 3);
				// The board's turn, then the panda's fall.
				game.tweenManager.update(1);
				game.tweenManager.update(1);
			}
			assertTrue("level " + n, game.gameScreen.isAtFinish());
		}
	}

	@Test
	public void starsFollowTheParThresholdsAndNeverDrop() {
		int n = 3001;
		while (LevelManager.getInstance().getLevel(n).parNumber != 10)
			n++;
		// Par 10: three stars up to 12 moves, two at 13, one past that; the saved count stays 3.
		int[][] movesToStars = { { 14, 1 }, { 13, 2 }, { 12, 3 }, { 14, 3 } };
		for (int[] c : movesToStars) {
			game.gameScreen.startLevel(n);
			// On the unturned board the resting panda does not fall, but the move counts.
			for (int i = 0; i < c[0]; i++)
				game.gameScreen.moveListener.onEvent(TweenCallback.COMPLETE, null);
			game.gameScreen.calculateStars();
			assertEquals(c[0] + " moves", c[1], game.progressData.getLevelStars(n));
		}
	}
}
