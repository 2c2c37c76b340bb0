package app.level;

public class LevelData {

	public byte[][] grid;	
	public int parNumber;
	public StringBuilder extraText;

	/**
	 * parNumber is not set here; LevelLoader assigns it after construction.
	 */
	public LevelData(byte[][] grid, StringBuilder extraText ) {
		this.grid = grid;
		this.extraText = extraText;
	}
}
