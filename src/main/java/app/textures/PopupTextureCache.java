/*
 * Defines the popup images (backgrounds, buttons and text labels) as id-keyed entries and loads
 * each into its own mipmapped texture region. The constructor fills infos through defineInfos().
 * init() runs loadTextures(), which creates one Texture per entry and keeps a region of it in
 * regions under the same id. getRegion() reads that map, dispose() frees the textures, and
 * reload() runs dispose() then init().
 */
package app.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Contains the textures of all popups
 *
 */

public class PopupTextureCache {
	/**
	 * Empty until init(); holds only ids whose info has a path.
	 */
	public LinkedHashMap<Integer,TextureRegion> regions;
	/**
	 * Ids 1 to 12 with 5 absent, so getRegion(5) returns null, as does any id before init().
	 */
	public LinkedHashMap<Integer,TextureInfo> infos;
	
	/**
	 * Used for every entry except id 1, which is fixed to RGB565.
	 */
	private Pixmap.Format format;
	
	/**
	 * Defines the entries only; textures need a later init() while a libGDX GL context exists.
	 */
	public PopupTextureCache(Pixmap.Format fmt){
		regions = new LinkedHashMap<Integer,TextureRegion>();
		infos = new LinkedHashMap<Integer,TextureInfo>();
		this.format = fmt;
		defineInfos();
	}
	/**
	 * Walks infos in insertion order, so entries load in the order defineInfos() added them. An
	 * entry with a null path gets no texture, and getRegion() returns null for its id.
	 */
	private void loadTextures() {
		Set t = infos.keySet();
		// Holds each id as it is visited; entry i is the i-th key in insertion order.
		Integer keys[] = new Integer[t.size()];
		int i = 0; 
		for (Iterator iterator = t.iterator(); iterator.hasNext();){
			keys[i] = (Integer) iterator.next();
			TextureInfo inf = infos.get(keys[i]);
			if(inf == null)
				Gdx.app.log("Texture Info null", "nullllllllll "+keys[i]);
			String p = inf.path;
			if(p != null){
				Texture tx = new Texture(Gdx.files.internal(p),
						inf.format,true);
				// The minification filter comes from the shared TextureCache.filter; magnification
				// is Linear.
				tx.setFilter(TextureCache.filter, Texture.TextureFilter.Linear);
				// Truncates the float rectangle to ints; id 2 at (0,0) with size 936 by 683 gives
				// a 936 by 683 region from the top-left corner of popup_bg.png.
				TextureRegion tex = new TextureRegion(tx,(int)inf.x,(int)inf.y,(int)inf.width,(int)inf.height);
				// Overwrites any region already under this id, so a second init() needs dispose()
				// first, as reload() does.
				regions.put(keys[i],tex);
			}
			i++;
		}
	}
	/**
	 * Retrieve region from cache by id.
	 */
	public TextureRegion getRegion(int id){
		return regions.get(id);
	}
	/**
	 * Public. Calling it again replaces each info with a fresh one but leaves regions unchanged
	 * until init() runs.
	 */
	public void defineInfos() {
		Pixmap.Format f = format;
		String p = "imgs/white.jpg";
		TextureInfo inf = new TextureInfo(0f,0f,32f,32f);
		inf.setPath(p);
		inf.setFormat(Pixmap.Format.RGB565);
		infos.put(1,inf);
		p = "imgs/winpopup/popup_bg.png";
		inf = new TextureInfo(0f,0f,936f,683f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(2,inf);
		p = "imgs/winpopup/button_popup.png";
		inf = new TextureInfo(0f,0f,130f,132f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(3,inf);
		p = "imgs/winpopup/button_popup_active.png";
		inf = new TextureInfo(0f,0f,130f,132f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(4,inf);
		p = "imgs/popup/exit_text.png";
		inf = new TextureInfo(0f,0f,217f,71f);
		inf.setPath(p);
		inf.setFormat(f);
		// Id 5 is skipped, so the keys jump from 4 to 6.
		infos.put(6,inf);
		p = "imgs/popup/no_icon.png";
		inf = new TextureInfo(0f,0f,130f,132f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(7,inf);
		p = "imgs/popup/yes_icon.png";
		inf = new TextureInfo(0f,0f,130f,132f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(8,inf);
		p = "imgs/popup/popup_button.png";
		inf = new TextureInfo(0f,0f,311f,104f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(9,inf);
		p = "imgs/popup/popup_button_active.png";
		inf = new TextureInfo(0f,0f,311f,104f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(10,inf);
		p = "imgs/popup/review_text.png";
		inf = new TextureInfo(0f,0f,296f,72f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(11,inf);
		p = "imgs/popup/pause_text.png";
		inf = new TextureInfo(0f,0f,249f,71f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(12,inf);
		
	}
	/**
	 * Load textures
	 */
	public void init() {
		loadTextures();
	}
	/**
	 * dispose() must come first, so that the textures being replaced are freed before init()
	 * overwrites their map entries.
	 */
	public void reload(){
		dispose();
		init();
	}
	public void dispose() {
		// The map is not cleared, so getRegion() still returns the disposed entries until init()
		// replaces them.
		Set<Map.Entry<Integer,TextureRegion>> e = regions.entrySet();
		for (Iterator iterator = e.iterator(); iterator.hasNext();){
			// getValue() is non-null, because loadTextures() only puts regions it has just built.
			Texture tx = ((Map.Entry<Integer,TextureRegion>)iterator.next()).getValue().getTexture();
		    if(tx != null)
		    	tx.dispose();
		}
	}
}
