/*
 * Extends a libGDX texture-region animation with its own elapsed time: advance adds each delta and
 * returns the running total, and reset sets it back to zero.
 */
package game.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FrameAnimation extends Animation<TextureRegion> {

    private float stateTime = 0f;
    public FrameAnimation(float frameDuration,  TextureRegion... keyFrames) {
        super(frameDuration, keyFrames);

    }

    public void reset(){
        stateTime = 0f;
    }

    public float advance(float dt){
        stateTime += dt;
        return stateTime;
    }
}
