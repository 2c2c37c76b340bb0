/*
 * Draws a texture region as a scene2d actor through an internal Sprite, which is synced to the
 * actor's bounds, scale, origin, rotation and color on every draw. The constructor and centerAt
 * take the center as the position, and the fit methods resize one side to match a region's aspect
 * ratio while keeping that center. The public ids let a layout find the image and later swap in
 * its real texture.
 */
package game.ui.scene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.textures.TextureInfo;

public class ImageWidget extends Actor {
	public int tagId = 0;
	public int textureId = -1;
	private TextureRegion drawable;
	private Vector2 center = new Vector2();
	private Sprite sprite;

	/**
	 * x and y are the center: w 100 and h 40 at (200, 50) give a bottom-left corner of (150, 30),
	 * and the origin at the middle makes rotation and scale pivot there.
	 */
	public ImageWidget(float x, float y, float w, float h) {
		float hw = w /2;
		float hh = h /2;
		setBounds(x - hw, y - hh, w, h);
		setOrigin(hw, hh);
		sprite = new Sprite();
	}

	/**
	 * Reuses one Vector2, so a result that is held on to changes on the next call.
	 */
	public Vector2 getCenter(){
		center.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
		return center;
	}

	public ImageWidget copy() {
		center = getCenter();
		// Create a new ImageWidget with the same size:
		ImageWidget other = new ImageWidget(center.x, center.y, getWidth(), getHeight());
		// Copy the drawable if it exists:
		if (getDrawable() != null) {
			other.setDrawable(drawable);
		}
		other.setTouchable(getTouchable());
		other.setColor(getColor());
		other.textureId = textureId;
		other.tagId = tagId;
		return other;
	}

	public TextureRegion getDrawable() {
		return drawable;
	}

	public void setDrawable(TextureRegion drawable) {
		sprite.setRegion(drawable);
		this.drawable = drawable;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		sprite.setColor(getColor());
		sprite.setBounds(getX(), getY(), getWidth(), getHeight());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setRotation(getRotation());

		sprite.draw(batch);
	}

	public void fitHeightToRegion(TextureInfo regionInfo) {
		// Preserve the new image's original aspect ratio:
		float texAspect = regionInfo.width / regionInfo.height;
		float newHeight = getWidth() / texAspect;

		// Keep the actor centered on its previous center:
		Vector2 center = getCenter();
		// The center is read before the height changes because getCenter depends on the height;
		// width 100 with a 200 by 50 region gives aspect 4 and height 25.
		setHeight(newHeight);
		centerAt(center.x, center.y);
	}

	public void centerAt(float cx, float cy) {
		setBounds(cx - getWidth() / 2, cy - getHeight() / 2, getWidth(), getHeight());
	}

	public void fitWidthToRegion(TextureInfo regionInfo) {
		// Preserve the new image's original aspect ratio:
		float texAspect = regionInfo.width / regionInfo.height;
		float newWidth = getHeight() * texAspect;

		// Keep the actor centered on its previous center:
		Vector2 center = getCenter();
		// Height 50 with an aspect of 2 gives width 100, centered on the old center.
		setWidth(newWidth);
		centerAt(center.x, center.y);
	}
}
