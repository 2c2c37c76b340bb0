/*
 * A plain holder for a pixel rectangle, an asset path and a pixel format, whose setters return
 * this so a table entry can be built in one chained expression.
 */
package app.textures;

import com.badlogic.gdx.graphics.Pixmap;

public class TextureInfo {
    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * The loaders skip an entry whose path is null.
     */
    public String path;
    public Pixmap.Format format;

    public TextureInfo(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public TextureInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public TextureInfo setFormat(Pixmap.Format format) {
        this.format = format;
        return this;
    }
}
