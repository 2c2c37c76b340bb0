/*
 * Builds a table of game-screen images keyed by integer id, then turns each entry into its own
 * texture region. The constructor only fills infos through defineInfos(). Textures are created
 * when init() runs loadTextures(), which puts one region per entry into regions under the same id.
 * getRegion() reads that map, so it returns null for every id before init(). dispose() frees the
 * textures, and reload() runs dispose() then init(), so new textures take the freed ones' ids.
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
 * Contains the textures of the game screen
 *
 */

public class GameTextureCache {
	/**
	 * Public, and read only by dispose(), which frees it and sets it to null if a caller has set
	 * it.
	 */
	public Texture texture;
	/**
	 * Filled by loadTextures() with one region for each info whose path is non-null, under that
	 * info's id; empty until init() runs.
	 */
	public LinkedHashMap<Integer,TextureRegion> regions;
	/**
	 * Maps each id to a path, a pixel format and a rectangle. Ids run from 1 to 34 with 5 absent,
	 * so getRegion(5) returns null.
	 */
	public LinkedHashMap<Integer,TextureInfo> infos;

	
	/**
	 * Pixel format for most entries; the JPEG entries with ids 1 and 2 are set to RGB565 instead.
	 */
	private Pixmap.Format format;
	
	/**
	 * Defines the entries only. Creating textures needs a later init(), and libGDX textures need a
	 * running application with a GL context.
	 */
	public GameTextureCache(Pixmap.Format fmt){
		regions = new LinkedHashMap<Integer,TextureRegion>();
		infos = new LinkedHashMap<Integer,TextureInfo>();
		this.format = fmt;
		defineInfos();
	}
	private void loadTextures() {
		Set t = infos.keySet();
		// Holds each id as it is visited; entry i is the i-th key in insertion order.
		Integer keys[] = new Integer[t.size()];
		int i = 0; 
		// LinkedHashMap iteration follows insertion order, so textures are created in the order
		// defineInfos() added the ids.
		for (Iterator iterator = t.iterator(); iterator.hasNext();){
			keys[i] = (Integer) iterator.next();
			TextureInfo inf = infos.get(keys[i]);
			if(inf == null)
				Gdx.app.log("Texture Info null", "nullllllllll "+keys[i]);
			String p = inf.path;
			if(p != null){
				// The true argument makes libGDX generate mipmaps for the texture.
				Texture tx = new Texture(Gdx.files.internal(p),
						inf.format,true);
				// The minification filter comes from the shared TextureCache.filter; magnification
				// is fixed to Linear.
				tx.setFilter(TextureCache.filter, Texture.TextureFilter.Linear);
				// The float rectangle is truncated to ints. Every entry starts at (0,0), so id 4
				// (80 by 80) yields a region covering the top-left 80 by 80 pixels of panda.png.
				TextureRegion tex = new TextureRegion(tx,(int)inf.x,(int)inf.y,(int)inf.width,(int)inf.height);
				// put overwrites an existing id. This is why reload() runs dispose() before
				// init(): otherwise the earlier texture would leave regions without being freed.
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
	 * Public. Calling it again replaces each id's info with a fresh object but leaves loaded
	 * regions alone until the next init().
	 */
	public void defineInfos() {
		Pixmap.Format f = format;
		String p = "imgs/white.jpg";
		TextureInfo inf = new TextureInfo(0f,0f,32f,32f);
		inf.setPath(p);
		// The constructor's format is ignored for this entry; RGB565 stores no alpha channel.
		inf.setFormat(Pixmap.Format.RGB565);
		infos.put(1,inf);
		p = "imgs/gamescreen/bg1.jpg";
		inf = new TextureInfo(0f,0f,1280f,800f);
		inf.setPath(p);
		inf.setFormat(Pixmap.Format.RGB565);
		infos.put(2,inf);
		p = "imgs/gamescreen/grid_tile.png";
		inf = new TextureInfo(0f,0f,661f,661f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(3,inf);
		p = "imgs/gamescreen/panda.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(4,inf);
		p = "imgs/gamescreen/grass_stone.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		// Id 5 is skipped, so the keys jump from 4 to 6.
		infos.put(6,inf);
		p = "imgs/gamescreen/button_left.png";
		inf = new TextureInfo(0f,0f,177f,156f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(7,inf);
		p = "imgs/gamescreen/button_left_active.png";
		inf = new TextureInfo(0f,0f,177f,156f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(8,inf);
		p = "imgs/gamescreen/button_right.png";
		inf = new TextureInfo(0f,0f,177f,156f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(9,inf);
		p = "imgs/gamescreen/button_right_active.png";
		inf = new TextureInfo(0f,0f,177f,156f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(10,inf);
		p = "imgs/gamescreen/panda2_jump.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(11,inf);
		p = "imgs/gamescreen/panda3_jump.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(12,inf);
		p = "imgs/gamescreen/panda4_jump.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(13,inf);
		p = "imgs/gamescreen/grid_boundry_horizontle.png";
		inf = new TextureInfo(0f,0f,688f,45f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(14,inf);
		p = "imgs/gamescreen/panda1_rolling.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(15,inf);
		p = "imgs/gamescreen/panda2_rolling.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(16,inf);
		p = "imgs/gamescreen/panda3_rolling.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(17,inf);
		p = "imgs/gamescreen/panda4_rolling.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(18,inf);
		p = "imgs/gamescreen/pause_button.png";
		inf = new TextureInfo(0f,0f,110f,111f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(19,inf);
		p = "imgs/gamescreen/pause_button_active.png";
		inf = new TextureInfo(0f,0f,110f,111f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(20,inf);
		p = "imgs/gamescreen/hint_button.png";
		inf = new TextureInfo(0f,0f,110f,111f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(21,inf);
		p = "imgs/gamescreen/hint_button_active.png";
		inf = new TextureInfo(0f,0f,110f,111f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(22,inf);
		p = "imgs/gamescreen/reset_button.png";
		inf = new TextureInfo(0f,0f,110f,111f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(23,inf);
		p = "imgs/gamescreen/reset_button_active.png";
		inf = new TextureInfo(0f,0f,110f,111f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(24,inf);
		p = "imgs/gamescreen/right_content_bg.png";
		inf = new TextureInfo(0f,0f,179f,375f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(25,inf);
		p = "imgs/gamescreen/level_bg.png";
		inf = new TextureInfo(0f,0f,195f,73f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(26,inf);
		p = "imgs/gamescreen/queen_prison1.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(27,inf);
		p = "imgs/gamescreen/queen_prison2.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(28,inf);
		p = "imgs/gamescreen/queen_prison3.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(29,inf);
		p = "imgs/gamescreen/queen_prison4.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(30,inf);
		p = "imgs/gamescreen/queen_prison5.png";
		inf = new TextureInfo(0f,0f,80f,80f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(31,inf);
		p = "imgs/winpopup/win_popup_panda.png";
		inf = new TextureInfo(0f,0f,175f,156f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(32,inf);
		p = "imgs/gamescreen/finger_click.png";
		inf = new TextureInfo(0f,0f,190f,307f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(33,inf);
		p = "imgs/gamescreen/finger_up.png";
		inf = new TextureInfo(0f,0f,190f,307f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(34,inf);
		
	}
	/**
	 * Load textures
	 */
	public void init() {
		loadTextures();
	}
	/**
	 * The order matters: dispose() frees the current textures, then init() creates new ones whose
	 * puts overwrite the freed entries under the same ids.
	 */
	public void reload(){
		dispose();
		init();
	}
	public void dispose() {
		if(texture != null){
			texture.dispose();
			texture = null;
		}
		// Entries stay in the map after this loop, so getRegion() keeps returning them until
		// init() replaces them.
		Set<Map.Entry<Integer,TextureRegion>> e = regions.entrySet();
		for (Iterator iterator = e.iterator(); iterator.hasNext();){
			// getValue() is non-null, because loadTextures() only puts regions it has just built.
			Texture tx = ((Map.Entry<Integer,TextureRegion>)iterator.next()).getValue().getTexture();
		    if(tx != null)
		    	tx.dispose();
		}
	}
}
