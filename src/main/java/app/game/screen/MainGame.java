package app.game.screen;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.r;

import d.a.a.i;
import d.a.a.v.l;
import d.a.a.v.n;

import app.audio.MusicPlayer;
import app.audio.SoundPlayer;
import app.audio.TaskScheduler;
import app.level.IntCounter;
import app.level.LevelManager;
import app.prefs.GamePrefs;
import app.textures.TextureCache;
import app.util.RenderUtils;
import game.animation.TouchListener;
import game.listeners.ValueLookup;
import game.ui.scene.ActorAccessor;

/**
 * Owns the shared objects and an int state: 1 mainState, 2 homeScreen, 3 level, 4 shopScreen, 5
 * menuScreen, 6 mapScreen. Most screen and sound fields stay null until the loading step that
 * builds them has run.
 */
public class MainGame extends d.a.a.d_2 {

	public GamePrefs progressData;
	public h batch;
	public ModeScreen mapScreen;
	public com.badlogic.gdx.graphics.g2d.c_2 font;
	public TextureCache atlasLoader;
	public float worldWidth = 4.8f;
	public HomeScreen homeScreen;
	public LoadingScreen mainState;
	public MusicPlayer battleState;
	public IntCounter inventory;
	public l.c_2 viewport;
	public SoundPlayer bonusState;
	public LevelScreen shopScreen;
	public MenuScreen menuScreen;
	
	/**
	 * Starts at 1, so the first frame runs the entry step of mainState.
	 */
	private int state=1;
	public d.a.a.v.k camera;
	public GameScreen level;
	public static float scale;
	public float worldHeight;
	public TaskScheduler tracker;
	public float offsetY;
	public LevelManager shopData;
	private boolean screenReady = false;
	private int currentState;
	private Object stateLock;
	private ValueLookup platformListener;
	public d.a.a.y.a.h stage;
	public c.a.g_2 tweenManager;
	public float bannerHeight = 0;
	private float clickDelay = 0.05f;
	/**
	 * Read once in d() to choose the viewport, so it must be set before d() runs.
	 */
	public int levelIndex;
	
	
	/**
	 * @param bannerHeight height of the banner in pixels
	 */
	public MainGame(int bannerHeight) {
		// -1 matches no state, so nothing counts as shown before the first activation.
		currentState = -1;
		stateLock = new Object();
		this.bannerHeight = bannerHeight;

	}
	

	/**
	 * Runs the entry step of the current state once after a state change.
	 */
	private void activateState() {
		// Reads the state once, so currentState and the entry step called always agree. This runs
		// only after setState changed the value. A value outside 1–6 gets no entry call but is
		// still marked ready.
		if (!screenReady) {
			int nextState = getState();
			currentState = nextState;
			prepareState();
			switch (nextState) {
			case 1:
				mainState.c();
				break;
			case 2:
				homeScreen.show();
				break;
			case 3:
				level.i();
				break;
			case 4:
				shopScreen.d();
				break;
			case 5:
				menuScreen.openMenu();
				break;
			case 6:
				mapScreen.c();
				break;
			}
			screenReady = true;

		}

	}

	/**
	 * Runs before every entry step. mainState.a() is skipped only when entering state 1.
	 */
	private void prepareState() {
		if (getState() != 1)
			mainState.a();

		atlasLoader.a();

	}

	private void pauseLevel() {
		// level is null until loading step 60. Only a w of 1 becomes 3, so repeated calls do
		// nothing more.
		if (getState() == 3 && level != null) {
			if (level.w == 1) {
				level.w = 3;
				level.r.b();

			}

		}

	}

	private void createCamera() {
		camera = new d.a.a.v.k(worldWidth, worldHeight);
		k position = camera.a;
		// With the default width of 4.8 this is 2.4.
		position.a = worldWidth / 2.0f;
		position.b = worldHeight / 2.0f;
		camera.a();

	}

	private void loadFont() {
		font = new com.badlogic.gdx.graphics.g2d.c_2(i.e.a("font/comic.fnt"));
		d.a.a.v.i fontTexture = font.t().c();
		n.a_2 textureFilter = n.a_2.Linear;
		fontTexture.a(textureFilter, textureFilter);

	}

	private void initTweenManager() {
		tweenManager = new c.a.g_2();
		// Registered before any screen exists, because HomeScreen starts a tween in its
		// constructor.
		c.a.c_2.a(d.a.a.y.a.b_2.class, new ActorAccessor());
		c.a.c_2.e(4);

	}

	/**
	 * Runs one loading step; each step creates part of the game and queues the next one.
	 */
	public void switchState(int level) {
		// The parameter hides the level field, hence this.level below. Steps run 20, 40, 60, 80,
		// and each one queues the next. 100 and any other value do nothing here. The screens built
		// at 40 need stage, atlasLoader and tweenManager, which d() creates first.
		switch (level) {
		case 20:
			mainState.addStep(40);
			break;
		case 40:
			menuScreen = new MenuScreen(this);
			homeScreen = new HomeScreen(this);
			homeScreen.stop();
			mainState.addStep(60);
			break;
		case 60:
			inventory = new IntCounter();
			shopData = LevelManager.getInstance();
			shopScreen = new LevelScreen(this);
			mapScreen = new ModeScreen(this);
			this.level = new GameScreen(this);
			mainState.addStep(80);
			break;
		case 80:
			bonusState = new SoundPlayer();
			// Needs progressData, which d() sets before the first step.
			bonusState.soundEnabled = progressData.isSoundOn();
			battleState = new MusicPlayer();
			battleState.c();
			mainState.addStep(100);
			break;
		}

	}

	public synchronized int getState() {
		int tempState;
		// setState holds the same lock, so a state written on another thread is seen here.
		synchronized (stateLock) {
			tempState = state;

		}
		return tempState;
	}

	public synchronized void setState(int newState) {
		synchronized (stateLock) {
			// Setting the same state again does not rerun its entry step, but the platform is
			// still notified.
			if (state != newState) {
				state = newState;
				screenReady = false;
			}
			notifyPlatform(newState);

		}
	}

	// Sets up rendering, input and the loading screen.
	@Override
	public void d() {
		batch = new h();
		// Must come before createCamera, which reads worldHeight.
		worldHeight = RenderUtils.scaleValue(worldWidth, (float) i.b.getWidth(), (float) i.b.getHeight());
		// Pixels per world unit, e.g. 1080 / 4.8 = 225.
		scale = (float) i.b.getWidth() / worldWidth;
		createCamera();
		// World height minus the banner height as converted by inverseScaleValue.
		offsetY = worldHeight - RenderUtils.inverseScaleValue(this.bannerHeight, i.b.getWidth(), worldWidth);
		new d.a.a.v.f_2();

		i.d.a(4, true);
		viewport = RenderUtils.textureFormatFor(levelIndex);
		loadFont();
		stage = new d.a.a.y.a.h(new com.badlogic.gdx.utils.b0.a_2(r.b, i.b.getWidth(), i.b.getHeight()));
		i.d.a(stage);
		stage.a(this.inputListener);
		initTweenManager();
		progressData = GamePrefs.getInstance();

		tracker = new TaskScheduler();
		// Needs the viewport chosen above.
		atlasLoader = new TextureCache(viewport);
		mainState = new LoadingScreen(this);
		// Queues the first loading step; the rest follow through switchState.
		mainState.addStep(20);

		// Reached only when setCallbackListener was called before d().
		if (platformListener != null) {
			platformListener.lookup(20, null);
		}

		log("GdxGameHandler", "onCreate()");
		log("GdxGameHandler", "W = " + i.b.getWidth() + " H = " + i.b.getHeight());
		// Runs on every create, after progressData is assigned.
		initProgress();

	}

	// Draws one frame of the current state.
	@Override
	public void e() {
		float delta = i.b.c();
		// Caps the step at clickDelay, so a 0.3 s stall advances tweens and screens by only 0.05
		// s.
		if (delta > clickDelay)
			delta = clickDelay;
		
		activateState();
		int state = getState();
		// A setState between activation and here skips this frame. The next frame runs the new
		// entry step first.
		if (state != currentState)
			return;
		i.f.a(0.0f, 0.0f, 0.0f, 1.0f);
		i.f.k(16384);
		tweenManager.a(delta);
		tracker.a(delta);
		batch.b(camera.f);
		stage.b(delta);
		switch (state) {
		case 3:
			level.render(delta);
			break;
		case 2:
			homeScreen.update(delta);
			break;
		case 5:
			menuScreen.render(delta);
			break;
		case 4:
			shopScreen.act(delta);
			break;
		case 6:
			mapScreen.act(delta);
			break;
		case 1:
			mainState.act(delta);
			break;
		}

	}

	/**
	 * States 5 and 6 fall to the default, so touches in those states go to mainState.
	 */
	public Object getCurrentScreen() {
		switch (getState()) {
		case 1:
			return mainState;
		case 3:
			return level;
		case 2:
			return homeScreen;
		case 4:
			return shopScreen;
		default:
			return mainState;
		}
	}

	public ValueLookup getCallbackListener() {
		return platformListener;
	}

	protected void onBackPressed() {
		log("GdxGameHandler", "on Back Pressed()");
		switch (getState()) {
		case 4:
			shopScreen.b();
			break;
		case 3:
			level.g();
			break;
		case 1:
			i.a.a();
			break;
		case 2:
			homeScreen.advanceStep();
			break;
		case 5:
			menuScreen.closeMenu();
			break;
		case 6:
			mapScreen.b();
			break;
		}
	}

	@Override
	public void pause() {
		super.pause();
		pauseLevel();

	}

	/**
	 * Does nothing before loading step 80 creates battleState. Zero or less calls b() and more
	 * calls c(); either way the level is paused.
	 */
	public void setBattleSpeed(int speed) {
		if (battleState != null) {
			if (speed <= 0) {
				battleState.b();
				pauseLevel();

			} else {
				battleState.c();
				pauseLevel();

			}

		}

	}

	@Override
	public void c() {
		super.c();
		pauseLevel();
	}

	public void log(String tag, String message) {
		i.a.b(tag, message);
	}

	// Releases the resources owned by the game.
	@Override
	public void a() {
		// Each field is checked because dispose can come before loading has created it.
		super.a();
		if (batch != null) {
			batch.a();
		}
		if (font != null) {
			font.a();
		}
		if (atlasLoader != null) {
			atlasLoader.a();
		}
		if (level != null) {
			level.b();
		}
		if (bonusState != null) {
			bonusState.a();
		}
		if (progressData != null) {
			progressData.a();
		}
		if (battleState != null) {
			// d() runs before a() on battleState.
			battleState.d();
			battleState.a();
		}
		log("GdxGameHandler", "Dispose");

	}

	private void notifyPlatform(int newState) {
		// Code 9 gets true only when entering state 2, and false for every other state.
		boolean hasFocus = false;
		if (newState == 2)
			hasFocus = true;

		if (platformListener != null)
			platformListener.lookup(9, hasFocus);

	}

	private void initProgress() {

		progressData.closeLevel(1);
		progressData.closeLevel(1001);
		progressData.closeLevel(2001);
		progressData.closeLevel(3001);
		
		
	}

	public void setCallbackListener(ValueLookup listener) {
		this.platformListener = listener;

	}

	
	public d.a.a.y.a.k.c_2 inputListener = new d.a.a.y.a.k.c_2() {
	    
		k touchPoint = new k();
		

		@Override
		public boolean a(d.a.a.y.a.f_2 actor, int code) {
			return super.a(actor, code);
		}

		@Override
		public boolean b(d.a.a.y.a.f_2 actor, int button) {
			// Key codes 4 and 111 both act as back, and every key reports true.
			if (button == 4 || button == 111)
				onBackPressed();
			return true;

		}
		
		@Override
		public boolean a(d.a.a.y.a.f_2 actor, float x, float y, int pointer, int button) {
			// Only the first pointer is handled. y is flipped against the height before camera.a,
			// e.g. height 1920 and y 100 give 1820. All three handlers reuse touchPoint.
			if (pointer == 0) {
				touchPoint.a = x;
				touchPoint.b = (float) i.b.getHeight() - y;
				camera.a(touchPoint);
				if (getCurrentScreen() instanceof TouchListener) {
					((TouchListener) getCurrentScreen()).b(touchPoint.a, touchPoint.b);
				}
			}
			return true;
		}

		@Override
		public void b(d.a.a.y.a.f_2 actor, float x, float y, int pointer, int button) {
			if (pointer == 0) {
				touchPoint.a = x;
				touchPoint.b = (float) i.b.getHeight() - y;
				camera.a(touchPoint);
				if (getCurrentScreen() instanceof TouchListener) {
					((TouchListener) getCurrentScreen()).c(touchPoint.a, touchPoint.b);
				}
			}
		}

		@Override
		public void a(d.a.a.y.a.f_2 actor, float x, float y, int pointer) {
			
			if (pointer == 0) {
				touchPoint.a = x;
				touchPoint.b = (float) i.b.getHeight() - y;
				camera.a(touchPoint);
				if (getCurrentScreen() instanceof TouchListener) {
					((TouchListener) getCurrentScreen()).a(touchPoint.a, touchPoint.b);
				}
			}

		}

	};
	
}
