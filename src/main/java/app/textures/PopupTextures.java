/*
 * Holds the popup's textures by int id. The constructor fills infos with a rectangle, asset path
 * and pixel format for each id. load turns each entry that has a path into a Texture wrapped in a
 * TextureRegion, stored under the same id, and getRegion reads that map. Construction loads
 * nothing, so getRegion returns null until load runs, and reload disposes before loading again.
 */
package app.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PopupTextures {

    public LinkedHashMap<Integer, TextureRegion> regions   = new LinkedHashMap<>();
    public LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<>();

    private Pixmap.Format format;

    public PopupTextures(Pixmap.Format format) {
        this.format = format;
        createInfos();
    }

    private void loadRegions() {

        for (int id : infos.keySet()) {
            TextureInfo ri = infos.get(id);
            if (ri == null) Gdx.app.log("Texture Info null", "nullllllllll " + id);
            // An entry without a path is skipped, so no region is stored under that id.
            if (ri.path == null) {
                continue;
            }

            // The true argument requests mipmaps, which the default minification filter in
            // TextureCache.filter samples.
            Texture texture = new Texture(Gdx.files.internal(ri.path), ri.format, true);
            texture.setFilter(TextureCache.filter, Texture.TextureFilter.Linear);

            TextureRegion textureRegion = new TextureRegion(texture, (int) ri.x, (int) ri.y, (int) ri.width, (int) ri.height);

            regions.put(id, textureRegion);
        }
    }



    public TextureRegion getRegion(int id) {
        return regions.get(id);
    }


    public void createInfos() {
        // The ids are 1, 2, 9, 10 and 11, with gaps. Id 1 uses RGB565 whatever format the
        // constructor received.
        infos.put(1, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Pixmap.Format.RGB565));
        infos.put(2, new TextureInfo(0, 0, 739, 178).setPath("imgs/winpopup/content_bg.png").setFormat(format));
        infos.put(9, new TextureInfo(0, 0, 311, 104).setPath("imgs/popup/popup_button.png").setFormat(format));
        infos.put(10, new TextureInfo(0, 0, 311, 104).setPath("imgs/popup/popup_button_active.png").setFormat(format));
        infos.put(11, new TextureInfo(0, 0, 100, 100).setPath("imgs/cross.png").setFormat(format));
    }

    public void load() {
        loadRegions();
    }

    public void reload() {
        dispose();
        load();
    }

    /**
     * Every entry stays in regions, so getRegion keeps returning regions whose textures have been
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
