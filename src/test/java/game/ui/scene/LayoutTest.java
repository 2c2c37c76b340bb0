package game.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game.screen.HeadlessGame;
import app.textures.LevelTextures;
import app.textures.TextureInfo;

public class LayoutTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void boot() {
		new HeadlessGame();
	}

	@Test
	public void boundsFillPercentagesAndAspect() throws IOException {
		File xml = tmp.newFile("layout.xml");
		Files.writeString(xml.toPath(), "<Group id='1' x='50' y='50' w='fill' h='fill'>"
				+ "<Group id='2' x='25' y='50' w='50' h='fill'>"
				+ "<Image id='3' x='50' y='50' w='ar50' tid='7'/>"
				+ "<Image id='4' x='50' y='50' w='ar50' tid='7' ratio='4'/>"
				+ "<Image id='5' x='50' y='50' w='ar10' h='30'/></Group></Group>");
		LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<>();
		infos.put(7, new TextureInfo(0, 0, 40, 20));
		LayoutLoader loader = new LayoutLoader(400, 200, null, infos);
		assertBounds(loader.loadLayout(xml.getPath()), 0, 0, 400, 200);
		// Percentages and fill of the parent, x and y the centre.
		assertBounds(loader.actorsById.get(2), 0, 0, 200, 200);
		// "ar": the height from the texture's aspect, or from ratio, which wins over it.
		assertBounds(loader.actorsById.get(3), 50, 75, 100, 50);
		assertBounds(loader.actorsById.get(4), 50, 87.5f, 100, 25);
		// Neither: h is read.
		assertBounds(loader.actorsById.get(5), 90, 70, 20, 60);
	}

	private static void assertBounds(Actor actor, float x, float y, float w, float h) {
		assertEquals(x, actor.getX(), 0.01f);
		assertEquals(y, actor.getY(), 0.01f);
		assertEquals(w, actor.getWidth(), 0.01f);
		assertEquals(h, actor.getHeight(), 0.01f);
	}

	@Test
	public void panelFindsByIdDeepCopiesAndFades() {
		BitmapFont font = new BitmapFont(Gdx.files.internal("font/comic.fnt"));
		PanelGroup cell = (PanelGroup) new LayoutLoader(1280, 800, font, new LevelTextures(Pixmap.Format.RGBA8888).infos)
				.loadLayout("xml/row_levelscreen.xml");
		PanelGroup stars = (PanelGroup) cell.findById(25);
		assertSame(cell, cell.findById(1));
		assertEquals("0000", ((LabelWidget) cell.findById(4)).getText().toString());
		// Depth first, the first of the three stars (id 0) wins; an id found nowhere gives null.
		assertSame(stars.getChildren().get(0), cell.findById(0));
		assertNull(cell.findById(99));

		cell.addActor(new Actor());
		PanelGroup copy = cell.deepCopy();
		// Panels, labels and images only, each a new actor of the same place, size and ids.
		assertEquals(3, copy.getChildren().size);
		ImageWidget button = (ImageWidget) cell.findById(3), buttonCopy = (ImageWidget) copy.findById(3);
		assertNotSame(button, buttonCopy);
		assertBounds(buttonCopy, button.getX(), button.getY(), button.getWidth(), button.getHeight());
		assertEquals(button.textureId, buttonCopy.textureId);
		assertEquals("0000", ((LabelWidget) copy.findById(4)).getText().toString());
		assertEquals(3, ((PanelGroup) copy.findById(25)).getChildren().size);
		buttonCopy.setX(0);
		assertNotSame(0f, button.getX());

		// A fade reaches every descendant, the plain actor too.
		cell.setAlpha(0.5f);
		assertEquals(0.5f, stars.getChildren().get(0).getColor().a, 0);
		assertEquals(0.5f, cell.getChildren().peek().getColor().a, 0);
	}
}
