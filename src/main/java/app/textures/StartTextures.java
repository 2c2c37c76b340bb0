/*
 * Loads a single image, the 32 by 32 white JPG under id 1, using the same define-then-load order
 * as the other texture holders. The constructor records the entry, loadRegions creates its texture
 * and region, and dispose frees the texture.
 */
package app.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.LinkedHashMap;
import java.util.Map;

public class StartTextures
{
    /**
     * Here even the JPG takes this constructor format instead of a fixed RGB565.
     */
    private Pixmap.Format format;
    public LinkedHashMap<Integer, TextureRegion> regions = new LinkedHashMap<Integer, TextureRegion>();
    public LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<Integer, TextureInfo>();

    public StartTextures(Pixmap.Format format)
    {
        super();
        this.format = format;
        // Called after format is set, since the entry's setFormat(format) reads it.
        defineInfos();
    }

    /**
     * With one entry in infos, this creates at most one Texture and puts its region under id 1.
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
                Texture m = new Texture(Gdx.files.internal(path), info.format, true);
                m.setFilter(TextureCache.filter, Texture.TextureFilter.Linear);

                TextureRegion mt = new TextureRegion(m, (int) info.x, (int) info.y, (int) info.width, (int) info.height);
                regions.put(id, mt);

            }
        }
    }

    public void loadRegions()
    {
        createRegions();
    }

    public void reload()
    {
        // Frees the texture and creates a new one under id 1, so a region fetched earlier refers
        // to the disposed texture.
        dispose();
        loadRegions();
    }

    /**
     * Only id 1 is defined, so regions holds at most one entry.
     */
    public void defineInfos()
    {
        infos.put(1, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(format));
    }

    /**
     * Leaves the region in the map after freeing its texture; loadRegions replaces it.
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
