/*
 * Text actor that sizes its font to its box. The constructor stretches the text, with separate x
 * and y font scales, to fill the given bounds. fitTextToBounds instead picks one uniform scale
 * that fits both sides and shrinks the bounds to the scaled text. Constructor coordinates are the
 * center, and centerAt moves the box without changing its size.
 */
package game.ui.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelWidget extends Label {

    public int labelId;
    private Vector2 centerPoint = new Vector2();

    public LabelWidget(String text, float x, float y, float w, float h, LabelStyle style) {

        super(text, style);
        setBounds(x - w / 2, y - h / 2, w, h);
        // Runs after setBounds because the scale ratios are taken from the new width and height.
        scaleFontToFit(style.font);
        setAlignment(Align.center);
    }

    /**
     * Measures the text at scale 1, then scales it so its width equals maxWidth; if the scaled
     * height is over maxHeight, the height ratio is used instead. Text 200 by 20 in a 100 by 5
     * box: scale 0.5 gives height 10, which is over 5, so the scale becomes 0.25. Returns width,
     * height and scale, and always leaves the font at scale 1.
     */
    private float[] computeFittedSize(String text, BitmapFont font, float maxWidth, float maxHeight) {

        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);

        float fittedWidth = layout.width;
        float fittedHeight = layout.height;
        float scale = maxWidth / fittedWidth;
        font.getData().setScale(scale);
        layout.setText(font, text);
        font.getData().setScale(1);

        if (layout.height > maxHeight) {
            scale = maxHeight / fittedHeight;
            font.getData().setScale(scale);
            layout.setText(font, text);
            font.getData().setScale(1);

        }
        return new float[] { layout.width, layout.height, scale };
    }

    /**
     * Reuses one Vector2, so a result that is held on to changes on the next call.
     */
    public Vector2 getCenter(){
        centerPoint.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
        return centerPoint;
    }

    public LabelWidget copy() {
        centerPoint = getCenter();

        LabelWidget other = new LabelWidget(getText().toString(), centerPoint.x, centerPoint.y,
                getWidth(),
                getHeight(),
                new LabelStyle(getStyle()));
        other.setFontScale(getFontScaleX(), getFontScaleY());
        other.labelId = labelId;
        other.setTouchable(getTouchable());

        return other;
    }

    public void fitTextToBounds() {

        float[] fitResult = computeFittedSize(getText().toString(), getStyle().font, getWidth(), getHeight());
        float fittedWidth = fitResult[0];
        float fittedHeight = fitResult[1];

        float centerX = getX() + getWidth() / 2;
        float centerY = getY() + getHeight() / 2;

        // The size is set before centering, so centerAt places the smaller box on the old center
        // point.
        setSize(fittedWidth, fittedHeight);
        centerAt(centerX, centerY);
        setFontScale(fitResult[2]);
    }

    public void centerAt(float cx, float cy) {
        setBounds(cx - getWidth() / 2, cy - getHeight() / 2, getWidth(), getHeight());
    }

    private void scaleFontToFit(BitmapFont font) {

        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, getText());

        // The two ratios generally differ, so text 50 by 20 in a 100 by 60 box is scaled 2 across
        // and 3 up.
        float widthRatio = getWidth() / layout.width;
        float heightRatio = getHeight() / layout.height;
        setFontScale(widthRatio, heightRatio);
    }
}
