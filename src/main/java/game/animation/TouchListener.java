/*
 * Callbacks for the press, drag and release of a touch, each given its coordinates.
 */
package game.animation;

public interface TouchListener {

    public void onPress(float x, float y);
    public  void onDrag(float x, float y);
    public void onRelease(float x, float y);
}
