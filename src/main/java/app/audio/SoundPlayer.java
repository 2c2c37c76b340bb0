package app.audio;

import d.a.a.i;
import d.a.a.s.b_2;

import java.util.HashMap;
import java.util.Iterator;

public class SoundPlayer {
	
	private HashMap< String, b_2> sounds = new HashMap<String, b_2>();
	public boolean soundEnabled;
	
	public SoundPlayer(){
		loadSounds(); 
	}
	
	private void loadSounds(){
		// Sounds are keyed by asset path, so play must be given the same path string.
		sounds.put( "sound/click.mp3", i.c.a(i.e.a( "sound/click.mp3")));
		sounds.put( "sound/time_sec.mp3", i.c.a(i.e.a( "sound/time_sec.mp3")));
		sounds.put( "sound/winning.mp3", i.c.a(i.e.a( "sound/winning.mp3")));
	}
	
	/**
	 * soundEnabled starts false, so nothing plays until it is set.
	 */
	public void play( String name ){
		if( soundEnabled ){
			sounds.get(name).k();
		}
	}
	
	/**
	 * Releases every loaded sound, then empties the map.
	 */
	public void dispose(){
		Iterator<String> itr =  sounds.keySet().iterator();
		while( itr.hasNext() ){
			sounds.get( itr.next()).a();
		}
		sounds.clear();
	}
}
