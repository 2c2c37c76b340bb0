/*
 * Builds a scene2d actor tree from an XML layout file. loadLayout parses the file and parseNode
 * walks it recursively: the root and every Group element become PanelGroups, Label elements become
 * LabelWidgets, and any other element becomes an ImageWidget, each added to its enclosing panel.
 * Positions and sizes are percentages of the parent panel's size, or of the screen's for the root,
 * and a position gives the actor's center. Every actor is registered in actorsById under its id
 * attribute. Images start on a blank white texture and get their real regions only when
 * resolveTextures is called afterwards.
 */
package game.ui.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import app.textures.TextureInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutLoader {

	private TextureRegion blankTexture;
	/**
	 * Keyed by each element's id attribute, which defaults to 0; a repeated id replaces the
	 * earlier entry, though both actors stay in the tree. Entries are never cleared, so a second
	 * loadLayout adds to those of the first.
	 */
	public HashMap<Integer, Actor> actorsById = new HashMap<>();
	/**
	 * Searched in constructor argument order by findTextureInfo, so the first map that holds an id
	 * wins.
	 */
	private ArrayList<LinkedHashMap<Integer, TextureInfo>> textureMaps = new ArrayList<>();
	private float screenWidth;
	private float screenHeight;
	private BitmapFont font;

	public LayoutLoader(float screenWidth,
			float screenHeight, BitmapFont font,
			LinkedHashMap<Integer, TextureInfo>... textures) {

		for (int i=0; i < textures.length; i++){
			this.textureMaps.add(textures[i]);
		}
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		createBlankTexture();
		this.font = font;
	}

	private void createBlankTexture() {

		// A 32 by 32 opaque white square; panels and images tint it with their own color, so one
		// texture serves every plain shape.
		Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		Texture t = new Texture(pixmap);
		// The pixmap is no longer needed once the Texture has been created from it.
		pixmap.dispose();
		blankTexture = new TextureRegion(t);
	}

	private PanelGroup createGroup(Element xmlElement, PanelGroup parent) {
		float[] bounds = parseBounds(xmlElement, parent);

		float x = bounds[0];
		float y = bounds[1];
		float w = bounds[2];
		float h = bounds[3];

		// x and y from parseBounds are the center in the parent's local coordinates, and the
		// PanelGroup constructor turns them into a bottom-left corner.
		PanelGroup panel = new PanelGroup(x, y, w, h);
		// Four comma-separated floats for red, green, blue and alpha in 0 to 1; the default is
		// fully transparent, so a group shows no background unless it sets a color.
		String[] rgba = xmlElement.getAttribute("color", "0,0,0,0").split(",");
		Color col = new Color(Float.parseFloat(rgba[0]), Float.parseFloat(rgba[1]), Float.parseFloat(rgba[2]),
				Float.parseFloat(rgba[3]));
		panel.setBackgroundColor(col);

		panel.setTextureRegion(blankTexture);
		panel.setRotation(Float.parseFloat(xmlElement.getAttribute("rotation", "0")));
		// Only the root has no parent; it stays unattached and reaches the caller through
		// loadLayout's lookup of id 1.
		if (parent != null) {
			parent.addActor(panel);
		}

		panel.setVisible(Boolean.parseBoolean(xmlElement.getAttribute("visible", "true")));

		boolean isTouch = Boolean.parseBoolean(xmlElement.getAttribute("touchable", "true"));
		applyTouchable(isTouch, panel);
		panel.actorId = Integer.parseInt(xmlElement.getAttribute("id", "0"));
		actorsById.put(panel.actorId, panel);

		return panel;
	}

	private void createLabel(Element xmlElement, PanelGroup parent) {
		float[] bounds = parseBounds(xmlElement, parent);

		float x = bounds[0];
		float y = bounds[1];
		float w = bounds[2];
		float h = bounds[3];

		String rawText = xmlElement.getAttribute("text");
		// The pattern matches a backslash followed by n, so a typed \n in the attribute becomes a
		// line break.
		String text = rawText.replaceAll("\\\\n", "\n");

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
        //hexc takes priority over color
        String hexColor = xmlElement.getAttribute("hexc",null);
        Color col;
        if (hexColor != null) {
            // Color.valueOf reads a hex string such as RRGGBB or RRGGBBAA.
            col = Color.valueOf(hexColor);
        } else {
            // The default is opaque white.
            String[] rgba = xmlElement.getAttribute("color", "1,1,1,1").split(",");
            col = new Color(Float.parseFloat(rgba[0]), Float.parseFloat(rgba[1]), Float.parseFloat(rgba[2]),
                    Float.parseFloat(rgba[3]));
        }
        labelStyle.fontColor = col;


		LabelWidget label = new LabelWidget(text,
                x,
                y,
                w,
                h,
                labelStyle);
		// When set, one uniform scale replaces the constructor's stretched x and y font scales,
		// and the label's box shrinks to the fitted text around the same center.
		if (Boolean.parseBoolean(xmlElement.getAttribute("draw_font_in_ratio", "false"))) {
			label.fitTextToBounds();
		}
		// The constructor already centers the text, so a letter other than c, l, r, b or t keeps
		// center alignment.
		applyLabelAlign(label, xmlElement.getAttribute("align", "c"));
		// Labels need a parent; parseNode creates them only inside a group, never as the root.
		parent.addActor(label);
		label.setVisible(Boolean.parseBoolean(xmlElement.getAttribute("visible", "true")));
		applyTouchable(Boolean.parseBoolean(xmlElement.getAttribute("touchable", "true")), label);
		label.labelId = Integer.parseInt(xmlElement.getAttribute("id", "0"));
		actorsById.put(label.labelId, label);

	}

	/**
	 * Width takes three forms: fill uses the whole parent or screen width, arN uses N percent and
	 * may derive the height, and a plain number is a percentage. h stays -1 until set, so the h
	 * attribute is read only when the ar form set no height.
	 */
	private float[] parseBounds(Element xmlElement, PanelGroup parent) {

		float x = parseX(xmlElement, parent);
		float y = parseY(xmlElement, parent);

		float w = -1;
		float h = -1;

		String wStr = xmlElement.getAttribute("w");
		if (wStr.equals("fill")) {
			if (parent == null) {

				w = screenWidth;
			} else {
				w = parent.getWidth();
			}
		} else if (wStr.startsWith("ar")) {
			float percentage = Float.parseFloat(wStr.substring(2));
			w = (parent != null ? parent.getWidth() : screenWidth) * (percentage / 100f);
			// look if it has tid, to calculate height according to the width and
			// ratio
			String aspectTidStr = xmlElement.getAttribute("tid", null);
			// A texture id makes the height follow that texture's width to height ratio, looked up
			// in the constructor's maps.
			if (aspectTidStr != null) {
				int textureId = Integer.parseInt(aspectTidStr);
				TextureInfo regInfo = findTextureInfo(textureId);
				// Preserve the new image's original aspect ratio:
				float texAspect = regInfo.width / regInfo.height;
				h = w / texAspect;
			}

			// ratio is read after tid, so when both are present ratio decides the height; ar50 in
			// a 400-wide parent with ratio 2 gives width 200 and height 100.
			String ratioStr = xmlElement.getAttribute("ratio", null);
			if (ratioStr != null) {
				// w/h
				h = w / Float.parseFloat(ratioStr);
			}

		} else {
			float percentage = Float.parseFloat(wStr);
			w = (parent != null ? parent.getWidth() : screenWidth) * (percentage / 100f);
		}

		// Reached for fill and plain widths, and for ar widths that have neither tid nor ratio.
		if (h == -1) {
			String hStr = xmlElement.getAttribute("h");
			if (hStr.equals("fill")) {
				if (parent == null) {
					h = screenHeight;
				} else {
					h = parent.getHeight();
				}
			} else {
				float percentage = Float.parseFloat(hStr);
				h = (parent != null ? parent.getHeight() : screenHeight) * (percentage / 100f);
			}
		}

		return new float[] { x, y, w, h };
	}

	private float parseX(Element xmlElement, PanelGroup parent) {
		String xStr = xmlElement.getAttribute("x");
		float percentage = Float.parseFloat(xStr);
		// A percentage of the parent's width, or of the screen's for the root: 25 in a 400-wide
		// parent gives 100, a local coordinate because children are positioned inside their
		// parent.
		return (parent == null ? screenWidth : parent.getWidth()) * (percentage / 100f);
	}

	private float parseY(Element xmlElement, PanelGroup parent) {
		String yStr = xmlElement.getAttribute("y");
		float percentage = Float.parseFloat(yStr);
		// Same rule vertically, using the parent's or the screen's height.
		return (parent == null ? screenHeight : parent.getHeight()) * (percentage / 100f);
	}

	private void parseNode(Element xmlElement, PanelGroup parent) {
		// The element passed in always becomes a panel, so the root element is treated as a group
		// whatever its name.
		PanelGroup currentGroup = createGroup(xmlElement, parent);

		for (int i = 0; i < xmlElement.getChildCount(); i++) {
			Element child = xmlElement.getChild(i);
			if (child.getName().equals("Group")) {
				parseNode(child, currentGroup);
			} else if (child.getName().equals("Label")) {
				createLabel(child, currentGroup);
			} else {
				// Any element name other than Group or Label, including unknown ones, is built as
				// an image.
				createImage(child, currentGroup);
			}
		}

	}

	
	public Actor loadLayout(String path){
		XmlReader xmlReader = new XmlReader();

        // Gdx.files.internal reads from the application's bundled assets.
        Element root = xmlReader.parse(Gdx.files.internal(path));

        parseNode(root, null);
        // Returns the actor with id 1, normally the root; if no element has id 1 the result is
        // null.
        return actorsById.get(1);
	}

	private void applyTouchable(boolean isTouch, Actor panel) {
		if (isTouch) {
			panel.setTouchable(Touchable.enabled);
		} else {
			panel.setTouchable(Touchable.disabled);
		}
	}

	private void createImage(Element xmlElement, PanelGroup parent) {
		float[] bounds = parseBounds(xmlElement, parent);

		float x = bounds[0];
		float y = bounds[1];
		float w = bounds[2];
		float h = bounds[3];

		// A tid of 0, the default, means the image keeps the blank texture through
		// resolveTextures.
		int textureId = Integer.parseInt(xmlElement.getAttribute("tid", "0"));

		ImageWidget image = new ImageWidget(x, y, w, h);
		image.setDrawable(blankTexture);
		image.textureId = textureId;
		String[] rgba = xmlElement.getAttribute("color", "1,1,1,1").split(",");
		image.setColor(new Color(Float.parseFloat(rgba[0]), Float.parseFloat(rgba[1]), Float.parseFloat(rgba[2]),
				Float.parseFloat(rgba[3])));
		image.setRotation(Float.parseFloat(xmlElement.getAttribute("rotation", "0")));
		parent.addActor(image);
		image.setVisible(Boolean.parseBoolean(xmlElement.getAttribute("visible", "true")));
		applyTouchable(Boolean.parseBoolean(xmlElement.getAttribute("touchable", "true")), image);
		image.tagId = Integer.parseInt(xmlElement.getAttribute("id", "0"));
		// Images are registered under tagId, which holds the element's id.
		actorsById.put(image.tagId, image);
	}

	private void applyLabelAlign(LabelWidget label, String alignType) {
		if (alignType.equalsIgnoreCase("c")) {
			label.setAlignment(Align.center);
		} else if (alignType.equalsIgnoreCase("l")) {
			label.setAlignment(Align.left);
		} else if (alignType.equalsIgnoreCase("r")) {
			label.setAlignment(Align.right);
		} else if (alignType.equalsIgnoreCase("b")) {
			label.setAlignment(Align.bottom);
		} else if (alignType.equalsIgnoreCase("t")) {
			label.setAlignment(Align.top);
		}
	}

	/**
	 * Returns null when no map contains the id.
	 */
	private TextureInfo findTextureInfo(int textureId) {

		for (int i=0; i < textureMaps.size(); i++){
			if (textureMaps.get(i).containsKey(textureId)) {
				return textureMaps.get(i).get(textureId);
			}
		}

		return null;
	}

	/**
	 * Same first-match search as findTextureInfo, over the maps given to resolveTextures; returns
	 * null if none has the id, and that null is then passed to setDrawable.
	 */
	private TextureRegion findRegionIn(int textureId, LinkedHashMap<Integer, TextureRegion>... regionMaps) {

		for (int i=0; i < regionMaps.length; i++){
			if (regionMaps[i].containsKey(textureId)) {
				return regionMaps[i].get(textureId);
			}
		}

		return null;
	}

	public void resolveTextures(LinkedHashMap<Integer, TextureRegion>... regionMaps) {
		// Starts from the actor with id 1, so loadLayout must have run and that actor must be a
		// PanelGroup.
		resolveTexturesIn((PanelGroup) actorsById.get(1), regionMaps);
	}

	private void resolveTexturesIn(PanelGroup target, LinkedHashMap<Integer, TextureRegion>[] regionMaps) {

		Array<Actor> children = target.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			if (child instanceof PanelGroup) {
				resolveTexturesIn((PanelGroup) child, regionMaps);
			} else if (child instanceof ImageWidget) {
				ImageWidget iw = (ImageWidget) child;
				// Only images are updated here; the textureId of panels is not read, and labels
				// are left alone.
				if (iw.textureId != 0) {
					iw.setDrawable(findRegionIn(iw.textureId, regionMaps));
				}
			}
		}
	}
}
