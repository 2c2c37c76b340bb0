/*
 * Static helpers for choosing a texture pixel format, reading an actor's id from an input event,
 * and scaling values by a ratio.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import game.ui.scene.ImageWidget;
import game.ui.scene.PanelGroup;

public class RenderUtils {
	
	public static Pixmap.Format textureFormatFor( int devicePixelRatio) {
		Pixmap.Format format = Pixmap.Format.RGBA8888;
		// A ratio of 0, or 20 and up, gives RGBA8888. Anything else, such as 2, gives RGBA4444,
		// and the choice is logged.
		if( devicePixelRatio == 0 || devicePixelRatio >= 20) {
			format = Pixmap.Format.RGBA8888;
			Gdx.app.log( "Texture Format ", "Format.RGBA8888");
		} else {
			format = Pixmap.Format.RGBA4444;
            Gdx.app.log( "Texture Format ", "Format.RGBA4444");
		}
		return format;
	}
	
	public static int getActorType( InputEvent event) {
		Actor target = event.getListenerActor();
		// Actors that are neither an ImageWidget nor a PanelGroup give -1.
		int type = -1;
		if( target instanceof ImageWidget) {
			type = ((ImageWidget)target).tagId;
		} else if( target instanceof PanelGroup) {
			type = ((PanelGroup)target).actorId;
		}
		return type;
	}
	
    public static float scaleValue( float source, float target, float multiplier ) {
        return source * multiplier  / target;
    }

    public static float inverseScaleValue( float value, int multiplier, float scale ) {
        // Undoes scaleValue when scale equals its target: scaleValue(50, 100, 2) is 1, and
        // inverseScaleValue(1, 2, 100) is 50.
        return  scale * value / multiplier;
    }
}
