/*
 * A scene2d Group that can draw a tinted texture region behind its children and carries ids for
 * lookup. Like the widgets, it is positioned by its center. It offers a shallow copy, a deep copy
 * of a subtree of panels, labels and images, and alpha propagation to all descendants. It also
 * resolves textures by id from a single map and searches depth-first by id across panels, labels
 * and images.
 */
package game.ui.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedHashMap;

public class PanelGroup extends Group {

	public int textureId = 0;
	public int actorId = 0;
	// alpha last passed down to the children by setAlpha
	public float alpha = 1.f;
	private Vector2 center = new Vector2();

	private TextureRegion textureRegion;
	private Sprite backgroundDrawable;

	/**
	 * x and y are the center; the origin at the middle makes scale and rotation pivot there, and
	 * draw gives the background sprite the same origin.
	 */
	public PanelGroup(float x, float y, float w, float h) {
		float hw = w /2;
		float hh = h /2;
		setBounds(x - hw, y - hh, w, h);
		setOrigin(hw, hh);

		backgroundDrawable = new Sprite();
	}

    /**
     * Reuses one Vector2, so a result that is held on to changes on the next call.
     */
    public Vector2 getCenter(){
        center.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
        return center;
    }

	/**
	 * Copies only this panel's own settings, not its children, and the copy gets the same texture
	 * region object.
	 */
	public PanelGroup copy() {
        center = getCenter();

        // Create a new PanelGroup with the same size:
		PanelGroup other = new PanelGroup(center.x, center.y, getWidth(), getHeight());
		// Copy the textureRegion if it exists:
		if (getTextureRegion() != null) {
			other.setTextureRegion(textureRegion);
		}

		other.setTouchable(getTouchable());
		other.setBackgroundColor(backgroundDrawable.getColor());
		other.textureId = textureId;
		other.actorId = actorId;

		return other;
	}

	/**
	 * Rebuilds the whole subtree through copyChildren, starting from a copy of this panel.
	 */
	public PanelGroup deepCopy() {

		return copyChildren(this,null);
	}
	
	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	public void setTextureRegion(TextureRegion textureRegion) {
		backgroundDrawable.setRegion(textureRegion);
		this.textureRegion = textureRegion;
	}

    public void setBackgroundColor(Color color){
	    backgroundDrawable.setColor(color);
    }

    public void centerAt(float cx, float cy){
        setBounds(cx - getWidth() / 2, cy - getHeight() / 2, getWidth(), getHeight());
    }

    /**
     * Overwrites the alpha of every descendant label, image and other actor with the same value.
     * The panel's own background is untouched.
     */
    public void setAlpha(float alpha){
        applyAlpha(this, alpha);
    }
	private void applyAlpha(PanelGroup target, float newAlpha){
		// At every level of recursion this is the panel setAlpha was called on, so that panel's
		// alpha field is the one that gets set.
		this.alpha = newAlpha;
		Array<Actor> children = target.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			// Nested panels recurse, labels take the alpha on their style's font color, and every
			// other actor takes it on its own color.
			if (child instanceof PanelGroup) {
				applyAlpha((PanelGroup) child, newAlpha);
			} else if (child instanceof LabelWidget) {
				((LabelWidget) child).getStyle().fontColor.a = newAlpha;
			} else {
				child.getColor().a = newAlpha;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// The sprite has a texture only after setTextureRegion received a region, so a panel
		// without one draws just its children.
		if (backgroundDrawable.getTexture() != null) {
			backgroundDrawable.setBounds(getX(), getY(), getWidth(), getHeight());
			backgroundDrawable.setOrigin(getOriginX(), getOriginY());
			backgroundDrawable.setScale(getScaleX(), getScaleY());
			backgroundDrawable.setRotation(getRotation());
			backgroundDrawable.draw(batch);
		}

		// Called after the background so the children draw on top of it.
		super.draw(batch, parentAlpha);
	}

	/**
	 * A null target means the source panel is copied first; children that are not panels, labels
	 * or images are not carried into the copy.
	 */
	private PanelGroup copyChildren(PanelGroup source, PanelGroup target){
		if (target == null){
			target = source.copy();
		}
		Array<Actor> children = source.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			if (child instanceof PanelGroup){
				target.addActor(copyChildren((PanelGroup) child, null));
			}else if (child instanceof LabelWidget){
				target.addActor(((LabelWidget) child).copy());
			}else if (child instanceof ImageWidget){
				target.addActor(((ImageWidget) child).copy());
			}
		}

		return target;
	}

	public void resolveTextures(LinkedHashMap<Integer, TextureRegion> textures) {
		resolveTexturesIn(this, textures);
	}

	/**
	 * Any nested Group is walked, but only PanelGroups and ImageWidgets with a nonzero textureId
	 * change; an id missing from the map sets a null region.
	 */
	private void resolveTexturesIn(Group group, LinkedHashMap<Integer, TextureRegion> textures) {
		if (group instanceof PanelGroup) {
			PanelGroup pg = (PanelGroup) group;
			if (pg.textureId != 0) {
				pg.setTextureRegion(textures.get(pg.textureId));
			}
		}
		Array<Actor> children = group.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			if (child instanceof Group) {
				resolveTexturesIn((Group) child, textures);
			} else if (child instanceof ImageWidget) {
				ImageWidget iw = (ImageWidget) child;
				if (iw.textureId != 0) {
					iw.setDrawable(textures.get(iw.textureId));
				}
			}
		}
	}

	public Actor findById(int actorIdToFind) {
		return findActorById(this, actorIdToFind);
	}

	/**
	 * Searches depth-first in child order, checking each panel before its children, so the first
	 * match wins, and returns null if nothing matches. Ids default to 0, so a search for 0 finds
	 * the first actor that was given no id.
	 */
	private Actor findActorById(PanelGroup target, int idToFind) {
		if (target.actorId == idToFind)
			return target;
		Array<Actor> children = target.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			if (child instanceof PanelGroup) {
				Actor result = findActorById((PanelGroup) child, idToFind);
				if (result != null)
					return result;
			} else if (child instanceof LabelWidget) {
				if (((LabelWidget) child).labelId == idToFind)
					return child;
			} else if (child instanceof ImageWidget) {
				if (((ImageWidget) child).tagId == idToFind)
					return child;
			}
		}
		return null;
	}

}
