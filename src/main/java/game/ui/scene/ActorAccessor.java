package game.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween types: 1, 2 and 3 are center x, y and both; 11, 12 and 13 are scale; 21 is rotation; 31 is
 * alpha. Centers come from position plus half size, so tweening them never changes size.
 */
public class ActorAccessor implements TweenAccessor<Actor> {

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		// Returns how many values were written, or -1 for an unknown type. Types 3 and 13 need at
		// least two slots.
		switch (tweenType) {
		case 1: // center x
			returnValues[0] = target.getX() + target.getWidth() / 2;
			return 1;
		case 2: // center y
			returnValues[0] = target.getY() + target.getHeight() / 2;
			return 1;
		case 3: // center x and y
			returnValues[0] = target.getX() + target.getWidth() / 2;
			returnValues[1] = target.getY() + target.getHeight() / 2;
			return 2;
		case 21: // rotation
			returnValues[0] = target.getRotation();
			return 1;
		case 31: // alpha
			// For a panel this is its stored alpha field, the last value given to setAlpha, not
			// the panel's own color.
			if (target instanceof PanelGroup) {
				returnValues[0] = ((PanelGroup) target).alpha;
			} else if (target instanceof LabelWidget) {
				returnValues[0] = ((LabelWidget) target).getStyle().fontColor.a;
			} else {
				// Any target that is neither a panel nor a label is assumed to be an ImageWidget.
				returnValues[0] = ((ImageWidget) target).getColor().a;
			}
			
			return 1;
		case 13: // scale x and y, font scale for labels
			// Labels scale their font rather than the actor, so the glyphs themselves resize.
			if (target instanceof LabelWidget) {
				Label label = (LabelWidget) target;
                returnValues[0] = label.getFontScaleX() ;
                returnValues[1] = label.getFontScaleY();

            }else {
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
            }

            return 2;
         case 11: // scale x, font scale x for labels
            if (target instanceof LabelWidget){
                returnValues[0] = ((LabelWidget) target).getFontScaleX() ;

            }else {
                returnValues[0] = target.getScaleX() ;
            }

            return 1;
         case 12: // scale y, font scale y for labels
            if (target instanceof LabelWidget){
                returnValues[0] = ((LabelWidget) target).getFontScaleY() ;

            }else {
                returnValues[0] = target.getScaleY() ;
            }

            return 1;

		default:
			return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1: // center x
			// The corner is placed so the center lands on the value. Width is read live, so a size
			// change during the tween moves the corner.
			target.setX(newValues[0] - target.getWidth() / 2);
			break;
		case 2: // center y
			target.setY(newValues[0] - target.getHeight() / 2);
			break;
		case 3: // center x and y
			target.setX(newValues[0] - target.getWidth() / 2);
			target.setY(newValues[1] - target.getHeight() / 2);
			break;
         case 13: // scale x and y, font scale for labels
             if (target instanceof LabelWidget) {
                 Label label = (LabelWidget) target;
                 label.setFontScaleX(newValues[0]);
                 label.setFontScaleY(newValues[1]);

             }else {
                 target.setScaleX(newValues[0]);
                 target.setScaleY(newValues[1]);
             }
             break;
         case 11: // scale x, font scale x for labels
             if (target instanceof LabelWidget) {
                 ((LabelWidget) target).setFontScaleX(newValues[0]) ;

             }else {
                 target.setScaleX(newValues[0]) ;
             }
         break;
         case 12: // scale y, font scale y for labels
             if (target instanceof LabelWidget) {
                 ((LabelWidget) target).setFontScaleY(newValues[0]) ;

             }else {
                 target.setScaleY(newValues[0]) ;
             }
         break;
		case 21: // rotation
			target.setRotation(newValues[0]);
			break;
		case 31: // alpha
			// setAlpha pushes the value down to every descendant.
			if (target instanceof PanelGroup) {
				((PanelGroup) target).setAlpha(newValues[0]);
			} else if (target instanceof LabelWidget) {
				((LabelWidget) target).getStyle().fontColor.a = newValues[0];
			} else {
				((ImageWidget) target).getColor().a = newValues[0];
			}
			break;
		// Unknown tween types are ignored.
		default:
			break;
		}
	}
}
