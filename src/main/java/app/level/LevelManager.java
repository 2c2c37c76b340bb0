/*
 * Lazily created singleton that loads every level once and serves them by 1-based number.
 */
package app.level;

import java.util.ArrayList;

public class LevelManager {
	
	private static LevelManager instance = null;
	private int levelCount = 4000;
	private ArrayList<LevelData> levels;
	
	private LevelManager(){
		levels = new LevelLoader().loadLevels();
		levelCount = levels.size();
	}
	
	public static LevelManager getInstance(){
		if( instance == null){
			instance = new LevelManager();
		}
		return instance;
	}
	
	public LevelData getLevel( int levelNumber ){
		// Level 1 is index 0; numbers outside 1 to getLevelCount() are out of range for the list.
		return levels.get( levelNumber - 1  );
	}
	
	public int getLevelCount(){
		return levelCount;
	}
}
