package app.audio;

import app.prefs.GamePrefs;
import d.a.a.i;
import d.a.a.s.a_2;

import java.util.ArrayList;
import java.util.Collections;

public class MusicPlayer implements a_2.a_3{

	private a_2 music;
	private boolean enabled = true;

	private ArrayList<String> playlist = new ArrayList<String>();
	private int trackIndex = 0;

	public MusicPlayer() {
		playlist.add( "Life of Riley.mp3" );
		Collections.shuffle( playlist );
		
		enabled = GamePrefs.getInstance().isSoundOn();
		
		// This only loads the first track; resume() plays it when enabled.
		playNextTrack();
	}

	private void playNextTrack() {
		
		// trackIndex keeps growing; the modulo keeps it in range, e.g. index 3 on a one-track list
		// picks track 0.
		String trackName = playlist.get( trackIndex % playlist.size() );
		trackIndex++;
		music = i.c.b( i.e.a( "sound/music/" + trackName ));
		// Registers this object so that its a(a_2) loads the following track.
		music.a( this );
	}

	public void setEnabled( boolean enable ) {
		enabled = enable;
	}

	public void pause() {
		if( music != null )
			music.pause();
	}

	public void resume() {
		if ( enabled && music != null ) {
			music.k();
		}
	}

	public void stop() {
		if( music != null )
			music.stop();
	}
	
	public void dispose(){
		if( music != null )
			music.a();
	}

	@Override
	public void a( a_2 m ) {

		m.a(null);
		m.stop();
		m.a();		

		playNextTrack();
		resume();
	}
}
