/*
 * Loads the level-select screen's images as textures keyed by integer id. It follows a
 * define-then-load order: the constructor only records a path, size and format for each id,
 * loadRegions creates the textures, and dispose frees them. getInfo lets callers read an entry's
 * recorded size or path without loading anything.
 */
package app.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the level screen images. Ids 1 to 4 name the same files as in ModeTextures, but each
 * instance creates its own Texture for them.
 */
public class LevelTextures
{
    /**
     * Used for every PNG entry; ids 1 and 2, the JPGs, are fixed to RGB565.
     */
    private Pixmap.Format format;
    public LinkedHashMap<Integer, TextureRegion> regions = new LinkedHashMap<Integer, TextureRegion>();
    public LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<Integer, TextureInfo>();

    public LevelTextures(Pixmap.Format format)
    {
        super();
        // Assigned before defineInfos because each setFormat(format) call reads this field when
        // its entry is built.
        this.format = format;
        defineInfos();
    }

    /**
     * Walks infos in insertion order, which here is 1, 2, 3, 4, 11, 12, 5, 6, 7, 8, 9, 10, 13, so
     * textures are created in that order; each id with a path gets a mipmapped texture and a
     * region that overwrites any earlier one.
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

                // For id 13 this gives a region 1280 wide and 125 high starting at 0,0 of
                // bg_bottom_grass.
                TextureRegion mt = new TextureRegion(m, (int) info.x, (int) info.y, (int) info.width, (int) info.height);
                regions.put(id, mt);

            }
        }
    }

    /**
     * Works before loadRegions because the constructor fills infos; returns null for any id
     * outside 1 to 13.
     */
    public TextureInfo getInfo(int id)
    {
        return infos.get(id);
    }

    public void defineInfos()
    {
        infos.put(1, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Pixmap.Format.RGB565));
        infos.put(2, new TextureInfo(0, 0, 1280, 800).setPath("imgs/gamescreen/bg1.jpg").setFormat(Pixmap.Format.RGB565));

        infos.put(3, new TextureInfo(0, 0, 238, 109).setPath("imgs/modescreen/back_button.png").setFormat(format));
        infos.put(4, new TextureInfo(0, 0, 238, 109).setPath("imgs/modescreen/back_button_active.png").setFormat(format));


        infos.put(11, new TextureInfo(0, 0, 81, 71).setPath("imgs/winpopup/heart_fill.png").setFormat(format));
        infos.put(12, new TextureInfo(0, 0, 81, 71).setPath("imgs/winpopup/heart_blank.png").setFormat(format));


        infos.put(5, new TextureInfo(0, 0, 246, 218).setPath("imgs/levelscreen/level_lock.png").setFormat(format));
        infos.put(6, new TextureInfo(0, 0, 246, 218).setPath("imgs/levelscreen/level_unlock.png").setFormat(format));
        infos.put(7, new TextureInfo(0, 0, 246, 218).setPath("imgs/levelscreen/level_unlock_active.png").setFormat(format));
        infos.put(8, new TextureInfo(0, 0, 246, 218).setPath("imgs/levelscreen/running_level.png").setFormat(format));
        infos.put(9, new TextureInfo(0, 0, 246, 218).setPath("imgs/levelscreen/running_level_active.png").setFormat(format));

        infos.put(10, new TextureInfo(0, 0, 635, 182).setPath("imgs/levelscreen/select_level_title.png").setFormat(format));

        infos.put(13, new TextureInfo(0, 0, 1280, 125).setPath("imgs/levelscreen/bg_bottom_grass.png").setFormat(format));
    }

    public void loadRegions()
    {
        createRegions();
    }

    /**
     * Disposes the textures, then creates fresh ones under the same ids; regions obtained before
     * this call refer to disposed textures.
     */
    public void reload()
    {
        dispose();
        loadRegions();
    }

    /**
     * Leaves the regions in the map after freeing their textures, so getRegion returns disposed
     * regions until loadRegions runs again.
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

    /**
     * Returns null before loadRegions has run or for an undefined id.
     */
    public TextureRegion getRegion(int id)
    {
        return regions.get(id);
    }
}
