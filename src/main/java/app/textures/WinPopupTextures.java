/*
 * Builds and owns the win popup's textures, keyed by int ids. The constructor records a table of
 * rectangles, paths and formats, load creates one mipmapped Texture and TextureRegion for each
 * entry with a path, and getRegion looks regions up by id. Both maps are LinkedHashMaps, so
 * textures load in the order the table was filled. dispose frees textures without clearing
 * regions, so reload disposes first and then lets load replace each entry.
 */
package app.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WinPopupTextures {

    public LinkedHashMap<Integer, TextureRegion> regions   = new LinkedHashMap<>();
    public LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<>();
    private Pixmap.Format format;
    public WinPopupTextures(Pixmap.Format format) {
        this.format = format;
        createInfos();
    }
    /**
     * Returns null before load has run, and for any id other than 1 and 100 to 112; id 2, for
     * example, exists only in PopupTextures.
     */
    public TextureRegion getRegion(int id) {
        return regions.get(id);
    }
    public void createInfos() {
        infos.put(1, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Pixmap.Format.RGB565));
        infos.put(100, new TextureInfo(0, 0, 936, 683).setPath("imgs/winpopup/popup_bg.png").setFormat(format));
        infos.put(101, new TextureInfo(0, 0, 130, 132).setPath("imgs/winpopup/button_popup.png").setFormat(format));
        infos.put(102, new TextureInfo(0, 0, 130, 132).setPath("imgs/winpopup/button_popup_active.png").setFormat(format));
        infos.put(103, new TextureInfo(0, 0, 679, 89).setPath("imgs/winpopup/congrtz_text.png").setFormat(format));
        // This is the same file as id 2 in PopupTextures, but each class loads its own Texture
        // from it, so disposing one class leaves the other's region usable.
        infos.put(104, new TextureInfo(0, 0, 739, 178).setPath("imgs/winpopup/content_bg.png").setFormat(format));
        infos.put(105, new TextureInfo(0, 0, 81, 71).setPath("imgs/winpopup/heart_blank.png").setFormat(format));
        infos.put(106, new TextureInfo(0, 0, 81, 71).setPath("imgs/winpopup/heart_fill.png").setFormat(format));
        infos.put(107, new TextureInfo(0, 0, 130, 132).setPath("imgs/winpopup/home_icon.png").setFormat(format));
        infos.put(108, new TextureInfo(0, 0, 130, 132).setPath("imgs/winpopup/next_icon.png").setFormat(format));
        infos.put(109, new TextureInfo(0, 0, 130, 132).setPath("imgs/winpopup/replay_icon.png").setFormat(format));
        infos.put(110, new TextureInfo(0, 0, 130, 132).setPath("imgs/winpopup/review_icon.png").setFormat(format));
        infos.put(111, new TextureInfo(0, 0, 175, 156).setPath("imgs/winpopup/win_popup_panda.png").setFormat(format));
        infos.put(112, new TextureInfo(0, 0, 180, 176).setPath("imgs/winpopup/win_popup_queen.png").setFormat(format));
    }
    private void loadRegions() {

        for (int id : infos.keySet()) {
            TextureInfo ri = infos.get(id);
            // This log line runs only when an id maps to a null entry.
            if (ri == null) Gdx.app.log("Texture Info null", "nullllllllll " + id);
            if (ri.path == null) {
                continue;
            }

            Texture texture = new Texture(Gdx.files.internal(ri.path), ri.format, true);
            texture.setFilter(TextureCache.filter, Texture.TextureFilter.Linear);

            // The float rectangle is cast to int. Every entry here starts at (0,0) with the listed
            // width and height, for example 936 by 683 pixels for id 100.
            TextureRegion textureRegion = new TextureRegion(texture, (int) ri.x, (int) ri.y, (int) ri.width, (int) ri.height);

            regions.put(id, textureRegion);
        }
    }
    public void load() {
        loadRegions();
    }

    public void reload() {
        dispose();
        load();
    }

    /**
     * Every entry stays in regions, so a later getRegion returns a region whose texture is already
     * freed until load runs again.
     */
    public void dispose() {
        Iterator<Map.Entry<Integer, TextureRegion>> iterator = regions.entrySet().iterator();
        while (iterator.hasNext()) {
            TextureRegion tr = iterator.next().getValue();
            Texture texture = tr.getTexture();
            if (texture != null)
                texture.dispose();
        }
    }

}
