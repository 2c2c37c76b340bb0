package app.game.screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.prefs.GamePrefs;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.PanelGroup;

/**
 * libGDX's headless backend with GL and audio mocked and a 1280x800 screen. It runs no loop of its
 * own: the tests call MainGame's create and render on their thread, one 0.05 s frame at a time,
 * and touch its Stage as a player would. The game's saved settings start empty.
 */
public class HeadlessGame extends HeadlessApplication {

	public static final int W = 1280, H = 800;
	public final Music music = mock(Music.class);
	public final Sound sound = mock(Sound.class);
	public MainGame game;
	public int exits;

	public HeadlessGame() {
		super(new ApplicationAdapter() {}, config());
		GL20 gl = mock(GL20.class);
		// The shaders of SpriteBatch compile and link; they report no attributes or uniforms.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.gl30 = null;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(W);
		when(graphics.getBackBufferWidth()).thenReturn(W);
		when(graphics.getHeight()).thenReturn(H);
		when(graphics.getBackBufferHeight()).thenReturn(H);
		when(graphics.getDeltaTime()).thenReturn(0.05f);
		when(graphics.supportsExtension(anyString())).thenReturn(true);
		Gdx.graphics = graphics;
		Audio audio = mock(Audio.class);
		when(audio.newMusic(any())).thenReturn(music);
		when(audio.newSound(any())).thenReturn(sound);
		Gdx.audio = audio;
		Preferences prefs = getPreferences("save_the_panda_queen");
		prefs.clear();
		prefs.flush();
		GamePrefs.getInstance().releaseInstance();
	}

	private static HeadlessApplicationConfiguration config() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		config.preferencesDirectory = ".prefs/panda-queen-tests/";
		return config;
	}

	@Override
	public void exit() {
		exits++;
	}

	/** The game as the desktop launcher creates it, before its first frame. */
	public MainGame start() {
		game = new MainGame(0);
		game.create();
		return game;
	}

	/** Started and loaded, with the home screen shown. */
	public MainGame home() {
		start();
		until(() -> game.getState() == 2);
		return game;
	}

	/** From home: play, the mode's button, then the level's button in the level select. */
	public GameScreen play(int mode, int level) {
		tap(10);
		until(() -> game.getState() == 6);
		tap(5 + mode);
		until(() -> game.getState() == 4);
		tap(game.stage.getRoot().findActor("" + level));
		until(() -> game.getState() == 3);
		return game.gameScreen;
	}

	/** One solution step ("0" left, "1" right) on the level's buttons, played out to the end. */
	public void turn(String step) {
		tap(step.equals("0") ? 2 : 3);
		frames(40);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			executeRunnables();
			game.render();
		}
	}

	/** Runs frames until done holds, then one more so that a new state's entry step has run. */
	public void until(BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("still waiting after " + i + " frames", i < 400);
			frames(1);
		}
		frames(1);
	}

	public void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		game.stage.touchDown((int) p.x, H - (int) p.y, 0, 0);
		game.stage.touchUp((int) p.x, H - (int) p.y, 0, 0);
	}

	public void tap(int id) {
		tap(find(id));
	}

	public void back() {
		game.stage.keyDown(Keys.BACK);
		game.stage.keyUp(Keys.BACK);
	}

	/** The topmost shown actor that carries this layout id. */
	public Actor find(int id) {
		Actor[] found = new Actor[1];
		find(game.stage.getRoot(), id, found);
		assertNotNull("no actor " + id + " shown", found[0]);
		return found[0];
	}

	private static void find(Group group, int id, Actor[] found) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible())
				continue;
			if (id == (actor instanceof ImageWidget ? ((ImageWidget) actor).tagId
					: actor instanceof PanelGroup ? ((PanelGroup) actor).actorId
					: actor instanceof LabelWidget ? ((LabelWidget) actor).labelId : -1))
				found[0] = actor;
			if (actor instanceof Group)
				find((Group) actor, id, found);
		}
	}

	public String text(int id) {
		return ((LabelWidget) find(id)).getText().toString();
	}
}
