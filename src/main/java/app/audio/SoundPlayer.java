/*
 * Loads three short sound effects into a map keyed by their asset path and plays them by that key.
 * Playback happens only when the public soundEnabled flag is true, and that flag starts false.
 */
package app.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Iterator;

public class SoundPlayer {
	
	private HashMap< String, Sound> sounds = new HashMap<String, Sound>();
	public boolean soundEnabled;
	
	public SoundPlayer(){
		loadSounds(); 
	}
	
	private void loadSounds(){
		sounds.put( "sound/click.mp3", Gdx.audio.newSound(Gdx.files.internal( "sound/click.mp3")));
		sounds.put( "sound/time_sec.mp3", Gdx.audio.newSound(Gdx.files.internal( "sound/time_sec.mp3")));
		sounds.put( "sound/winning.mp3", Gdx.audio.newSound(Gdx.files.internal( "sound/winning.mp3")));
	}
	
	public void play( String name ){
		if( soundEnabled ){
			// name must be one of the three keys loaded above; any other key gets null from the
			// map.
			sounds.get(name).play();
		}
	}
	
	public void dispose(){
		Iterator<String> itr =  sounds.keySet().iterator();
		while( itr.hasNext() ){
			sounds.get( itr.next()).dispose();
		}
		sounds.clear();
	}
}
