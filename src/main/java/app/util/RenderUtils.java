package app.util;

import d.a.a.i;
import d.a.a.v.l;
import d.a.a.y.a.b_2;
import d.a.a.y.a.f_2;
import game.ui.scene.ImageWidget;
import game.ui.scene.PanelGroup;

public class RenderUtils {
	
	/**
	 * Ratio 0 or 20 and above keeps RGBA8888; every other value, negatives included, picks
	 * RGBA4444.
	 */
	public static l.c_2 textureFormatFor( int devicePixelRatio) {
		l.c_2 format = l.c_2.RGBA8888;
		if( devicePixelRatio == 0 || devicePixelRatio >= 20) {
			format = l.c_2.RGBA8888;
			i.a.b( "Texture Format ", "Format.RGBA8888");
		} else {
			format = l.c_2.RGBA4444;
            i.a.b( "Texture Format ", "Format.RGBA4444");
		}
		return format;
	}
	
	/**
	 * Gives the tagId of the event's actor when it is an ImageWidget or PanelGroup, otherwise -1.
	 */
	public static int getActorType( f_2 event) {
		b_2 target = event.c();
		int type = -1;
		if( target instanceof ImageWidget) {
			type = ((ImageWidget)target).tagId;
		} else if( target instanceof PanelGroup) {
			type = ((PanelGroup)target).tagId;
		}
		return type;
	}
	
    /**
     * Example: scaleValue(50, 100, 2) is 50 * 2 / 100 = 1.
     */
    public static float scaleValue( float source, float target, float multiplier ) {
        return source * multiplier  / target;
    }

    public static float inverseScaleValue( float value, int multiplier, float scale ) {
        return  scale * value / multiplier;
    }
}
