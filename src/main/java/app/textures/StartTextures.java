package app.textures;

import com.badlogic.gdx.graphics.g2d.j;
import engine.Engine;
import engine.graphics.Bitmap;
import engine.graphics.GpuTexture;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a single entry: id 1, a 32 x 32 rectangle from imgs/white.jpg.
 */
public class StartTextures
{
    private Bitmap.Format format;
    public LinkedHashMap<Integer, j> regions = new LinkedHashMap<Integer, j>();
    public LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<Integer, TextureInfo>();

    public StartTextures(Bitmap.Format format)
    {
        super();
        this.format = format;
        defineInfos();
    }

    private void createRegions()
    {
        for (int id : infos.keySet())
        {
            TextureInfo info = infos.get(id);
            if (info == null)
            {
                Engine.app.log("Texture Info null", "nullllllllll " + id);
            }
            String path = info.path;

            if (path != null)
            {
                GpuTexture m = new GpuTexture(Engine.files.internal(path), info.format, true);
                m.setFilter(TextureCache.filter, GpuTexture.Filter.Linear);

                j mt = new j(m, (int) info.x, (int) info.y, (int) info.width, (int) info.height);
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
        // Releases the current texture before a new one replaces it. Entries in regions are
        // overwritten, not removed.
        dispose();
        loadRegions();
    }

    public void defineInfos()
    {
        // Unlike the other texture sets, this white image takes the constructor's format instead
        // of a fixed RGB565.
        infos.put(1, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(format));
    }

    public void dispose()
    {
        for (Map.Entry<Integer, j> mapEntry : regions.entrySet())
        {
            j region = mapEntry.getValue();
            GpuTexture m = region.c();
            if (m != null)
            {
                m.dispose();
            }
        }
    }
}
