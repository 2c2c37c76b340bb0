package app.prefs;

import d.a.a.i;
import d.a.a.p;

public class GamePrefs {

	private static GamePrefs instance = null;
	private p prefs;

	private static String PREFS_NAME = "save_the_panda_queen";

	private GamePrefs() {
		prefs = i.a.a(PREFS_NAME);
	}

	/**
	 * Lazily creates the single shared instance; synchronized so two first callers cannot each
	 * build one.
	 */
	public static synchronized GamePrefs getInstance() {
		if (instance == null) {
			instance = new GamePrefs();
		}
		return instance;
	}

	/**
	 * Drops the shared instance, so the next getInstance call builds a new one on the same
	 * PREFS_NAME store.
	 */
	public void releaseInstance() {
		instance = null;
	}

	public int getLaunchCount() {
		return prefs.a("launch", 0);
	}

	public void setLaunchCount(int counter) {
		// Each setter flushes at once, so a value is persisted as soon as it is set.
		prefs.b("launch", counter);
		prefs.flush();
	}

	public boolean isSoundOn() {
		return prefs.a("sound", true);
	}

	public void markReviewed() {
		prefs.b("review", true);
		prefs.flush();
	}

	public void setSoundOn(boolean dataFlag) {
		prefs.b("sound", dataFlag);
		prefs.flush();
	}

	public boolean isLevelOpen(int level) {
		// The level key is the bare number, e.g. level 12 uses "12"; a level never closed reads as
		// open.
		return prefs.a("" + level, true);
	}

	public void closeLevel(int level) {
		prefs.b("" + level, false);
		prefs.flush();
	}

	public boolean isReviewed() {
		return prefs.a("review", false);
	}
	
    public void setLevelStars( int level, int stars ) {
        // Stars live under "data" plus the level number, e.g. "data12"; an unset level reads 0.
        prefs.b( "data" + level, stars );
        prefs.flush();
    }

    public int getLevelStars( int level ) {
        return prefs.a( "data" + level, 0 );
    }
	
}
