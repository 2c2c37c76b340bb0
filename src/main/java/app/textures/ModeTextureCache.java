/*
 * Holds the mode and help screen images as five id-keyed entries and loads each into its own
 * mipmapped texture region. The constructor runs defineInfos(), init() creates the regions, and
 * getRegion() serves them. reload() frees the regions and then recreates them, in that order.
 * There is no shared texture field; dispose() only walks regions.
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
 * Contains the textures of the mode and help screens
 *
 */

public class ModeTextureCache {
	/**
	 * Empty until init(); after that it holds ids 1 to 5, each with its own Texture.
	 */
	public LinkedHashMap<Integer,TextureRegion> regions;
	public LinkedHashMap<Integer,TextureInfo> infos;

	private Pixmap.Format format;
	
	public ModeTextureCache(Pixmap.Format fmt){
		regions = new LinkedHashMap<Integer,TextureRegion>();
		infos = new LinkedHashMap<Integer,TextureInfo>();
		this.format = fmt;
		// Only infos is ready after construction; textures come from init().
		defineInfos();
	}
	private void loadTextures() {
		Set t = infos.keySet();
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
				// For example, id 4 at (0,0) with size 1280 by 800 gives a region of that size
				// from the top-left of help_screen1.jpg.
				TextureRegion tex = new TextureRegion(tx,(int)inf.x,(int)inf.y,(int)inf.width,(int)inf.height);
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
	 * Works right after construction, since defineInfos() runs in the constructor. getRegion()
	 * needs init() first. Returns null for ids outside 1 to 5.
	 */
	public TextureInfo getInfo(int id){
		return infos.get(id);
	}
	public void defineInfos() {
		Pixmap.Format f = format;
		String p = "imgs/white.jpg";
		TextureInfo inf = new TextureInfo(0f,0f,32f,32f);
		inf.setPath(p);
		// Id 1 is pinned to RGB565, while the help-screen JPEGs (ids 4 and 5) use the constructor
		// format.
		inf.setFormat(Pixmap.Format.RGB565);
		infos.put(1,inf);
		p = "imgs/modescreen/back_button.png";
		inf = new TextureInfo(0f,0f,238f,109f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(2,inf);
		p = "imgs/modescreen/back_button_active.png";
		inf = new TextureInfo(0f,0f,238f,109f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(3,inf);
		p = "imgs/helpscreen/help_screen1.jpg";
		inf = new TextureInfo(0f,0f,1280f,800f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(4,inf);
		p = "imgs/helpscreen/help_screen2.jpg";
		inf = new TextureInfo(0f,0f,1280f,800f);
		inf.setPath(p);
		inf.setFormat(f);
		infos.put(5,inf);
		
		
		
	}
	/**
	 * Load textures
	 */
	public void init() {
		loadTextures();
	}
	/**
	 * Runs dispose() before init(), so the puts in init() replace entries whose textures are
	 * already freed.
	 */
	public void reload(){
		dispose();
		init();
	}
	/**
	 * Frees each region's texture but keeps the entries, so call init() or reload() before drawing
	 * them again.
	 */
	public void dispose() {
		Set<Map.Entry<Integer,TextureRegion>> e = regions.entrySet();
		for (Iterator iterator = e.iterator(); iterator.hasNext();){
			Texture tx = ((Map.Entry<Integer,TextureRegion>)iterator.next()).getValue().getTexture();
		    if(tx != null)
		    	tx.dispose();
		}
	}
}
