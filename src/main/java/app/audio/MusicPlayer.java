/*
 * Streams background music through libGDX Music, cycling a shuffled playlist under sound/music/.
 * The constructor loads the first track without starting it. resume() plays only while enabled,
 * and enabled starts from the saved sound preference.
 */
package app.audio;

import app.prefs.GamePrefs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.ArrayList;
import java.util.Collections;

public class MusicPlayer implements Music.OnCompletionListener{

	private Music music;
	private boolean enabled = true;

	private ArrayList<String> playlist = new ArrayList<String>();
	private int trackIndex = 0;

	public MusicPlayer() {
		playlist.add( "Life of Riley.mp3" );
		Collections.shuffle( playlist );
		
		enabled = GamePrefs.getInstance().isSoundOn();
		
		playNextTrack();
	}

	private void playNextTrack() {
		
		// The modulo wraps the index, so with the single entry here every call loads index 0.
		String trackName = playlist.get( trackIndex % playlist.size() );
		trackIndex++;
		music = Gdx.audio.newMusic( Gdx.files.internal( "sound/music/" + trackName ));
		// Registers this object so that its onCompletion(Music) loads the following track.
		music.setOnCompletionListener( this );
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
			music.play();
		}
	}

	public void stop() {
		if( music != null )
			music.stop();
	}
	
	public void dispose(){
		if( music != null )
			music.dispose();
	}

	@Override
	public void onCompletion( Music m ) {

		// The finished track is detached, stopped and disposed before playNextTrack replaces the
		// music field, which would otherwise lose the only reference to it.
		m.setOnCompletionListener(null);
		m.stop();
		m.dispose();		

		playNextTrack();
		resume();
	}
}
