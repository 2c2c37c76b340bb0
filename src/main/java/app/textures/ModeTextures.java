/*
 * Loads the mode-select screen's images as textures keyed by integer id. The constructor records a
 * path, size and format for each id, loadRegions creates a mipmapped Texture and a region for each
 * entry with a path, and dispose frees those textures. Most button images come in pairs with
 * consecutive ids, a plain one and an active one of the same size.
 */
package app.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModeTextures
{
    /**
     * Applied to every PNG entry; the JPGs under ids 1 and 2 always use RGB565.
     */
    private Pixmap.Format format;
    public LinkedHashMap<Integer, TextureRegion> regions = new LinkedHashMap<Integer, TextureRegion>();
    public LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<Integer, TextureInfo>();

    public ModeTextures(Pixmap.Format format)
    {
        super();
        // Must be set before defineInfos, which reads it for each setFormat(format) call.
        this.format = format;
        defineInfos();
    }

    /**
     * Ids go into infos in numeric order, 1 to 13, so textures are created in id order; each
     * region is stored under its id and replaces any earlier one.
     */
    private void createRegions()
    {
        for (int id : infos.keySet())
        {
            TextureInfo info = infos.get(id);
            if (info == null)
            {
                Gdx.app.log("Texture Info null", "nullllllllll " + id);
            }
            String path = info.path;

            if (path != null)
            {
                // Built with mipmaps so that the TextureCache minification filter can use them;
                // the magnification filter is always Linear.
                Texture m = new Texture(Gdx.files.internal(path), info.format, true);
                m.setFilter(TextureCache.filter, Texture.TextureFilter.Linear);

                TextureRegion mt = new TextureRegion(m, (int) info.x, (int) info.y, (int) info.width, (int) info.height);
                regions.put(id, mt);
            }
        }
    }

    /**
     * Returns null for ids outside 1 to 13 or before loadRegions has run.
     */
    public TextureRegion getRegion(int id)
    {
        return regions.get(id);
    }

    /**
     * Each pair shares one size; for example, ids 5 and 6 are both 442 by 174, so swapping the
     * plain and active images keeps a button's bounds unchanged.
     */
    public void defineInfos()
    {
        infos.put(1, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Pixmap.Format.RGB565));
        infos.put(2, new TextureInfo(0, 0, 1280, 800).setPath("imgs/gamescreen/bg1.jpg").setFormat(Pixmap.Format.RGB565));

        infos.put(3, new TextureInfo(0, 0, 238, 109).setPath("imgs/modescreen/back_button.png").setFormat(format));
        infos.put(4, new TextureInfo(0, 0, 238, 109).setPath("imgs/modescreen/back_button_active.png").setFormat(format));

        infos.put(5, new TextureInfo(0, 0, 442, 174).setPath("imgs/modescreen/bignner_button.png").setFormat(format));
        infos.put(6, new TextureInfo(0, 0, 442, 174).setPath("imgs/modescreen/bignner_button_active.png").setFormat(format));

        infos.put(7, new TextureInfo(0, 0, 379, 174).setPath("imgs/modescreen/hard_button.png").setFormat(format));
        infos.put(8, new TextureInfo(0, 0, 379, 174).setPath("imgs/modescreen/hard_button_active.png").setFormat(format));

        infos.put(9, new TextureInfo(0, 0, 389, 174).setPath("imgs/modescreen/insane_button.png").setFormat(format));
        infos.put(10, new TextureInfo(0, 0, 389, 174).setPath("imgs/modescreen/insane_button_active.png").setFormat(format));

        infos.put(11, new TextureInfo(0, 0, 539, 174).setPath("imgs/modescreen/intermediate_button.png").setFormat(format));
        infos.put(12, new TextureInfo(0, 0, 539, 174).setPath("imgs/modescreen/intermediate_button_active.png").setFormat(format));

        infos.put(13, new TextureInfo(0, 0, 616, 177).setPath("imgs/modescreen/select_mode_tite.png").setFormat(format));
    }

    public void loadRegions()
    {
        createRegions();
    }

    /**
     * Frees the textures, then loads them again from infos, putting a new region under each id;
     * callers must fetch regions again after this.
     */
    public void reload()
    {
        dispose();
        loadRegions();
    }

    /**
     * Frees each texture but keeps the regions in the map until loadRegions overwrites them.
     */
    public void dispose()
    {
        for (Map.Entry<Integer, TextureRegion> mapEntry : regions.entrySet())
        {
            TextureRegion region = mapEntry.getValue();
            Texture m = region.getTexture();
            if (m != null)
            {
                m.dispose();
            }
        }
    }

}
