/*
 * Loads the home screen's images as GPU textures and hands them out by integer id. The constructor
 * fills infos with a file path, a size and a pixel format for each id, but it creates no textures.
 * loadRegions walks infos in insertion order, creates one mipmapped Texture for each entry that
 * has a path, and stores a region covering it in regions. getRegion reads from regions, reload
 * rebuilds them from the same infos, and dispose frees the textures they hold.
 */
package app.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the home screen images. infos maps each id to a file, a rectangle at 0,0 and a format, and
 * regions gets one TextureRegion per id once loadRegions runs.
 */
public class HomeTextures
{
    /**
     * Pixel format passed to the constructor; defineInfos gives it to every PNG entry, while the
     * two JPG entries, ids 1 and 25, are fixed to RGB565.
     */
    private Pixmap.Format format;
    public LinkedHashMap<Integer, TextureRegion> regions = new LinkedHashMap<Integer, TextureRegion>();
    public LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<Integer, TextureInfo>();

    /**
     * Only fills infos: no file is read and no Texture is created until loadRegions runs, so until
     * then getRegion returns null for every id.
     */
    public HomeTextures(Pixmap.Format format)
    {
        super();
        this.format = format;
        // format must be assigned first because each setFormat(format) call reads the field when
        // its entry is built; in the other order those entries would get a null format.
        defineInfos();
    }

    /**
     * Creates textures in the order ids were put into infos (1, 25, 2, 3, 4, 5, 6, 8, ...), not in
     * numeric order, and stores each region under the same id, replacing any region already there.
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
                // The third argument asks for mipmaps, which the minification filter taken from
                // TextureCache can use; magnification is always Linear.
                Texture m = new Texture(Gdx.files.internal(path), info.format, true);
                m.setFilter(TextureCache.filter, Texture.TextureFilter.Linear);

                // The region starts at the recorded x,y and has the recorded size; for id 4 it
                // covers 610 by 391 from 0,0 of the game_title texture, and any part of the image
                // beyond that lies outside the region.
                TextureRegion mt = new TextureRegion(m, (int) info.x, (int) info.y, (int) info.width, (int) info.height);
                regions.put(id, mt);

            }
        }
    }

    /**
     * Returns null for an id that was never defined, such as 7 here, and for any id before
     * loadRegions has run.
     */
    public TextureRegion getRegion(int id)
    {
        return regions.get(id);
    }

    /**
     * Ids are map keys, so putting the same id twice keeps only the later TextureInfo; the ids
     * here run from 1 to 28 with 7 unused, and the order of these puts is the order in which
     * textures get created.
     */
    public void defineInfos()
    {
        infos.put(1, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Pixmap.Format.RGB565));

        infos.put(25, new TextureInfo(0, 0, 1280, 800).setPath("imgs/gamescreen/bg1.jpg").setFormat(Pixmap.Format.RGB565));

        infos.put(2, new TextureInfo(0, 0, 208, 205).setPath("imgs/homescreen/credit_button.png").setFormat(format));
        infos.put(3, new TextureInfo(0, 0, 208, 205).setPath("imgs/homescreen/credit_button_active.png").setFormat(format));

        infos.put(4, new TextureInfo(0, 0, 610, 391).setPath("imgs/homescreen/game_title.png").setFormat(format));
        infos.put(5, new TextureInfo(0, 0, 170, 171).setPath("imgs/homescreen/hep_button.png").setFormat(format));
        infos.put(6, new TextureInfo(0, 0, 170, 171).setPath("imgs/homescreen/hep_button_active.png").setFormat(format));

        infos.put(8, new TextureInfo(0, 0, 208, 205).setPath("imgs/homescreen/moreapp_button.png").setFormat(format));
        infos.put(9, new TextureInfo(0, 0, 208, 205).setPath("imgs/homescreen/moreapp_button_active.png").setFormat(format));

        infos.put(10, new TextureInfo(0, 0, 160, 118).setPath("imgs/homescreen/panda1_jump.png").setFormat(format));
        infos.put(11, new TextureInfo(0, 0, 160, 118).setPath("imgs/homescreen/panda2_jump.png").setFormat(format));
        infos.put(12, new TextureInfo(0, 0, 160, 118).setPath("imgs/homescreen/panda3_jump.png").setFormat(format));
        infos.put(13, new TextureInfo(0, 0, 160, 118).setPath("imgs/homescreen/panda4_jump.png").setFormat(format));

        infos.put(14, new TextureInfo(0, 0, 198, 159).setPath("imgs/homescreen/panda_qween1.png").setFormat(format));
        infos.put(15, new TextureInfo(0, 0, 198, 159).setPath("imgs/homescreen/panda_qween2.png").setFormat(format));
        infos.put(16, new TextureInfo(0, 0, 198, 159).setPath("imgs/homescreen/panda_qween3.png").setFormat(format));
        infos.put(17, new TextureInfo(0, 0, 198, 159).setPath("imgs/homescreen/panda_qween4.png").setFormat(format));

        infos.put(18, new TextureInfo(0, 0, 269, 269).setPath("imgs/homescreen/play_button.png").setFormat(format));
        infos.put(19, new TextureInfo(0, 0, 269, 269).setPath("imgs/homescreen/play_button_active.png").setFormat(format));
        infos.put(20, new TextureInfo(0, 0, 269, 269).setPath("imgs/homescreen/play_button_rotation_bg.png").setFormat(format));

        infos.put(21, new TextureInfo(0, 0, 171, 171).setPath("imgs/homescreen/review_button.png").setFormat(format));
        infos.put(22, new TextureInfo(0, 0, 171, 171).setPath("imgs/homescreen/review_button_active.png").setFormat(format));
        infos.put(23, new TextureInfo(0, 0, 170, 172).setPath("imgs/homescreen/sound_off.png").setFormat(format));
        infos.put(24, new TextureInfo(0, 0, 170, 172).setPath("imgs/homescreen/sound_on.png").setFormat(format));

        infos.put(26, new TextureInfo(0, 0, 144, 63).setPath("imgs/homescreen/credits_text.png").setFormat(format));

        infos.put(27, new TextureInfo(0, 0, 201, 67).setPath("imgs/homescreen/more_apps_text.png").setFormat(format));
        infos.put(28, new TextureInfo(0, 0, 134, 80).setPath("imgs/homescreen/play_text.png").setFormat(format));
    }

    public void loadRegions()
    {
        createRegions();
    }

    /**
     * Frees the current textures, then builds new ones from the same infos; each put replaces the
     * disposed region under its id, so regions fetched before the reload point at disposed
     * textures and must be fetched again through getRegion.
     */
    public void reload()
    {
        dispose();
        loadRegions();
    }

    /**
     * Frees each region's texture but leaves every region in the map, so getRegion keeps returning
     * them until loadRegions replaces them.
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
