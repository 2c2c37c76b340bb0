/*
 * Creates one of each texture group with the same pixel format and forwards dispose to all nine.
 * It also owns the shared static filter that the group loaders read when they create each Texture.
 */
package app.textures;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class TextureCache {

    /**
     * The loaders read this filter when a Texture is created, and it is static, so the
     * constructor's WebGL switch affects only textures loaded after a TextureCache has been built.
     */
    public static Texture.TextureFilter filter = Texture.TextureFilter.MipMapLinearNearest;

    public StartTextures mainTextures;
    public HomeTextures uiTextures;
    public PopupTextureCache iconTextures;
    public GameTextureCache gameTextures;
    public WinPopupTextures winPopupTextures;
    public LevelTextures levelTextures;
    public ModeTextureCache helpTextures;
    public ModeTextures modeTextures;
    public PopupTextures popupTextures;

    /**
     * The format is passed unchanged to every group. PopupTextures and WinPopupTextures only
     * record their tables during construction, so their textures exist only once their own load is
     * called.
     */
    public TextureCache(Pixmap.Format format) {
        // WebGL falls back to plain linear filtering
        if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
            filter = Texture.TextureFilter.Linear;
        }
        mainTextures = new StartTextures(format);
        uiTextures = new HomeTextures(format);
        iconTextures = new PopupTextureCache(format);
        gameTextures = new GameTextureCache(format);
        winPopupTextures = new WinPopupTextures(format);
        levelTextures = new LevelTextures(format);
        helpTextures = new ModeTextureCache(format);
        modeTextures = new ModeTextures(format);
        popupTextures = new PopupTextures(format);
    }

    public void dispose() {
        mainTextures.dispose();
        gameTextures.dispose();
        uiTextures.dispose();
        winPopupTextures.dispose();
        levelTextures.dispose();
        iconTextures.dispose();
        helpTextures.dispose();
        modeTextures.dispose();
        popupTextures.dispose();
    }
}
