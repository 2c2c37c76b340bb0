/*
 * RenderUtils.textureFormatFor gives RGBA8888 for 0 and for 20 and above, and RGBA4444 for
 * everything else, negatives included; Gdx.app is set to a mock first.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;

public class RenderUtilsTest {

	@Test
	public void textureFormatIsFullOnlyForZeroAndFromTwenty() {
		Gdx.app = mock(Application.class);
		assertEquals(Format.RGBA8888, RenderUtils.textureFormatFor(0));
		assertEquals(Format.RGBA8888, RenderUtils.textureFormatFor(20));
		assertEquals(Format.RGBA4444, RenderUtils.textureFormatFor(19));
		assertEquals(Format.RGBA4444, RenderUtils.textureFormatFor(1));
		assertEquals(Format.RGBA4444, RenderUtils.textureFormatFor(-1));
	}
}
