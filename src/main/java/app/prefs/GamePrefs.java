/*
 * Wraps one libGDX Preferences store as a lazily created singleton, with typed getters and setters
 * for the launch count, sound, the review flag, level locks and level stars. Every setter flushes
 * at once, so each change is persisted before it returns.
 */
package app.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePrefs {

	private static GamePrefs instance = null;
	private Preferences prefs;

	private static String PREFS_NAME = "save_the_panda_queen";

	private GamePrefs() {
		prefs = Gdx.app.getPreferences(PREFS_NAME);
	}

	public static synchronized GamePrefs getInstance() {
		if (instance == null) {
			instance = new GamePrefs();
		}
		return instance;
	}

	public void releaseInstance() {
		// The next getInstance call builds a new wrapper over the same named store.
		instance = null;
	}

	public int getLaunchCount() {
		return prefs.getInteger("launch", 0);
	}

	public void setLaunchCount(int counter) {
		prefs.putInteger("launch", counter);
		prefs.flush();
	}

	public boolean isSoundOn() {
		return prefs.getBoolean("sound", true);
	}

	public void markReviewed() {
		prefs.putBoolean("review", true);
		prefs.flush();
	}

	public void setSoundOn(boolean soundOn) {
		prefs.putBoolean("sound", soundOn);
		prefs.flush();
	}

	public boolean isLevelLocked(int level) {
		// The level key is the bare number, e.g. level 12 uses "12"; a level never unlocked reads as
		// locked.
		return prefs.getBoolean("" + level, true);
	}

	public void unlockLevel(int level) {
		prefs.putBoolean("" + level, false);
		prefs.flush();
	}

	public boolean isReviewed() {
		return prefs.getBoolean("review", false);
	}
	
    public void setLevelStars( int level, int stars ) {
        // Stars use the key "data" plus the level, e.g. "data12", which is separate from the lock
        // key "12". Unset levels read 0 stars.
        prefs.putInteger( "data" + level, stars );
        prefs.flush();
    }

    public int getLevelStars( int level ) {
        return prefs.getInteger( "data" + level, 0 );
    }
	
}
