/*
 * Holds one level: a 9 by 9 byte grid, its par number and its solution text.
 */
package app.level;

public class LevelData {

	public byte[][] grid;	
	public int parNumber;
	public StringBuilder solution;

	public LevelData(byte[][] grid, StringBuilder solution ) {
		this.grid = grid;
		this.solution = solution;
	}
}
