/*
 * Parses levels/level.txt into a list of LevelData, one level per whitespace-separated token. Each
 * token is split on '@'. Fields 0 to 80 fill a 9 by 9 grid row by row, field 81 is the par number,
 * and the fields after it are rejoined with '@' to form the solution.
 */
package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Scanner;

public class LevelLoader {

	ArrayList<String> tokens = null;
	private byte[][] grid = null;

	public ArrayList<LevelData> loadLevels() {
		ArrayList<LevelData> levelList = new ArrayList<LevelData>();
		FileHandle file = Gdx.files.internal("levels/level.txt");
		BufferedReader reader = new BufferedReader(file.reader());
		Scanner s = new Scanner(reader);

		tokens = new ArrayList<String>();

		while (s.hasNext()) {		
			tokens = new ArrayList<String>();
			
			// A fresh array is needed for each level because fillGrid writes into this field and
			// each LevelData keeps the reference.
			grid = new byte[9][9];
			String[] lineContent = s.next().split("@");

			for (int i = 0; i < lineContent.length; i++) {
				tokens.add(lineContent[i]);
			}
			
			StringBuilder solution = new StringBuilder();
			for(int i = 82; i < lineContent.length; i++ ){
				// '@' delimiter is used A@B here
				// lineContent[81] will be number given in the file			
				solution.append( lineContent[i] + "@" );
			}
			
			// Drops the trailing '@'. A token needs at least one field after index 81; otherwise
			// the builder is empty and the index is -1.
			solution.deleteCharAt( solution.length() - 1 );

			fillGrid( tokens );
			
			LevelData levelData = new LevelData( grid, solution );
			levelData.parNumber = ( Integer.parseInt( lineContent[81] ) ) ;
			levelList.add(levelData);
		}
		s.close();

		return levelList;
	}

	private void fillGrid( ArrayList<String> tokens ) {
		byte z = 0;
		for ( byte i = 0; i < 9; i++ ) {
			for ( byte j = 0; j < 9; j++ ) {
				grid[ i ][ j ] = Byte.parseByte( "" + tokens.get( z ) );
				z++;
			}
		}
	}
}
