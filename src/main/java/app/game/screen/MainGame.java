package app.game.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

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
 * Owns the shared objects and an int state: 1 loadingScreen, 2 homeScreen, 3 gameScreen, 4 levelScreen, 5
 * menuScreen, 6 modeScreen. Most screen and sound fields stay null until the loading step that
 * builds them has run.
 */
public class MainGame extends com.badlogic.gdx.ApplicationAdapter {

	public GamePrefs progressData;
	public SpriteBatch batch;
	public ModeScreen modeScreen;
	public com.badlogic.gdx.graphics.g2d.BitmapFont font;
	public TextureCache textureCache;
	public float worldWidth = 4.8f;
	public HomeScreen homeScreen;
	public LoadingScreen loadingScreen;
	public MusicPlayer musicPlayer;
	public IntCounter selectedMode;
	public Pixmap.Format textureFormat;
	public SoundPlayer soundPlayer;
	public LevelScreen levelScreen;
	public MenuScreen menuScreen;
	
	/**
	 * Starts at 1, so the first frame runs the entry step of loadingScreen.
	 */
	private int state=1;
	public com.badlogic.gdx.graphics.OrthographicCamera camera;
	public GameScreen gameScreen;
	public static float scale;
	public float worldHeight;
	public TaskScheduler scheduler;
	public float offsetY;
	public LevelManager levelManager;
	private boolean screenReady = false;
	private int currentState;
	private Object stateLock;
	private ValueLookup platformListener;
	public com.badlogic.gdx.scenes.scene2d.Stage stage;
	public aurelienribon.tweenengine.TweenManager tweenManager;
	public float bannerHeight = 0;
	private float maxDelta = 0.05f;
	/**
	 * Read once in create() to choose the texture format, so it must be set before create() runs.
	 */
	public int devicePixelRatio;
	
	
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
				loadingScreen.show();
				break;
			case 2:
				homeScreen.show();
				break;
			case 3:
				gameScreen.reloadAssets();
				break;
			case 4:
				levelScreen.onShow();
				break;
			case 5:
				menuScreen.openMenu();
				break;
			case 6:
				modeScreen.show();
				break;
			}
			screenReady = true;

		}

	}

	/**
	 * Runs before every entry step. loadingScreen.hide() is skipped only when entering state 1.
	 */
	private void prepareState() {
		if (getState() != 1)
			loadingScreen.hide();

		textureCache.dispose();

	}

	private void pauseLevel() {
		// gameScreen is null until loading step 60. Only a mode of 1 becomes 3, so repeated calls do
		// nothing more.
		if (getState() == 3 && gameScreen != null) {
			if (gameScreen.mode == 1) {
				gameScreen.mode = 3;
				gameScreen.pausePopup.resetAndShow();

			}

		}

	}

	private void createCamera() {
		camera = new com.badlogic.gdx.graphics.OrthographicCamera(worldWidth, worldHeight);
		Vector3 position = camera.position;
		// With the default width of 4.8 this is 2.4.
		position.x = worldWidth / 2.0f;
		position.y = worldHeight / 2.0f;
		camera.update();

	}

	private void loadFont() {
		font = new com.badlogic.gdx.graphics.g2d.BitmapFont(Gdx.files.internal("font/comic.fnt"));
		Texture fontTexture = font.getRegion().getTexture();
		Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
		fontTexture.setFilter(textureFilter, textureFilter);

	}

	private void initTweenManager() {
		tweenManager = new aurelienribon.tweenengine.TweenManager();
		// Registered before any screen exists, because HomeScreen starts a tween in its
		// constructor.
		aurelienribon.tweenengine.Tween.registerAccessor(com.badlogic.gdx.scenes.scene2d.Actor.class, new ActorAccessor());
		aurelienribon.tweenengine.Tween.setCombinedAttributesLimit(4);

	}

	/**
	 * Runs one loading step; each step creates part of the game and queues the next one.
	 */
	public void runLoadingStep(int step) {
		// Steps run 20, 40, 60, 80, and each one queues the next.
		// 100 and any other value do nothing here. The screens built
		// at 40 need stage, textureCache and tweenManager, which create() creates first.
		switch (step) {
		case 20:
			loadingScreen.addStep(40);
			break;
		case 40:
			menuScreen = new MenuScreen(this);
			homeScreen = new HomeScreen(this);
			homeScreen.stop();
			loadingScreen.addStep(60);
			break;
		case 60:
			selectedMode = new IntCounter();
			levelManager = LevelManager.getInstance();
			levelScreen = new LevelScreen(this);
			modeScreen = new ModeScreen(this);
			this.gameScreen = new GameScreen(this);
			loadingScreen.addStep(80);
			break;
		case 80:
			soundPlayer = new SoundPlayer();
			// Needs progressData, which create() sets before the first step.
			soundPlayer.soundEnabled = progressData.isSoundOn();
			musicPlayer = new MusicPlayer();
			musicPlayer.resume();
			loadingScreen.addStep(100);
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
	public void create() {
		batch = new SpriteBatch();
		// Must come before createCamera, which reads worldHeight.
		worldHeight = RenderUtils.scaleValue(worldWidth, (float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight());
		// Pixels per world unit, e.g. 1080 / 4.8 = 225.
		scale = (float) Gdx.graphics.getWidth() / worldWidth;
		createCamera();
		// World height minus the banner height as converted by inverseScaleValue.
		offsetY = worldHeight - RenderUtils.inverseScaleValue(this.bannerHeight, Gdx.graphics.getWidth(), worldWidth);
		new com.badlogic.gdx.graphics.FPSLogger();

		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		textureFormat = RenderUtils.textureFormatFor(devicePixelRatio);
		loadFont();
		stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		Gdx.input.setInputProcessor(stage);
		stage.addListener(this.inputListener);
		initTweenManager();
		progressData = GamePrefs.getInstance();

		scheduler = new TaskScheduler();
		// Needs the texture format chosen above.
		textureCache = new TextureCache(textureFormat);
		loadingScreen = new LoadingScreen(this);
		// Queues the first loading step; the rest follow through runLoadingStep.
		loadingScreen.addStep(20);

		// Reached only when setCallbackListener was called before create().
		if (platformListener != null) {
			platformListener.lookup(20, null);
		}

		log("GdxGameHandler", "onCreate()");
		log("GdxGameHandler", "W = " + Gdx.graphics.getWidth() + " H = " + Gdx.graphics.getHeight());
		// Runs on every create, after progressData is assigned.
		initProgress();

	}

	// Draws one frame of the current state.
	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		// Caps the step at maxDelta, so a 0.3 s stall advances tweens and screens by only 0.05
		// s.
		if (delta > maxDelta)
			delta = maxDelta;
		
		activateState();
		int state = getState();
		// A setState between activation and here skips this frame. The next frame runs the new
		// entry step first.
		if (state != currentState)
			return;
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		tweenManager.update(delta);
		scheduler.update(delta);
		batch.setProjectionMatrix(camera.combined);
		stage.act(delta);
		switch (state) {
		case 3:
			gameScreen.render(delta);
			break;
		case 2:
			homeScreen.update(delta);
			break;
		case 5:
			menuScreen.render(delta);
			break;
		case 4:
			levelScreen.act(delta);
			break;
		case 6:
			modeScreen.act(delta);
			break;
		case 1:
			loadingScreen.act(delta);
			break;
		}

	}

	/**
	 * States 5 and 6 fall to the default, so touches in those states go to loadingScreen.
	 */
	public Object getCurrentScreen() {
		switch (getState()) {
		case 1:
			return loadingScreen;
		case 3:
			return gameScreen;
		case 2:
			return homeScreen;
		case 4:
			return levelScreen;
		default:
			return loadingScreen;
		}
	}

	public ValueLookup getCallbackListener() {
		return platformListener;
	}

	protected void onBackPressed() {
		log("GdxGameHandler", "on Back Pressed()");
		switch (getState()) {
		case 4:
			levelScreen.goBack();
			break;
		case 3:
			gameScreen.onBack();
			break;
		case 1:
			Gdx.app.exit();
			break;
		case 2:
			homeScreen.onBack();
			break;
		case 5:
			menuScreen.closeMenu();
			break;
		case 6:
			modeScreen.goBack();
			break;
		}
	}

	@Override
	public void pause() {
		super.pause();
		pauseLevel();

	}

	/**
	 * Does nothing before loading step 80 creates musicPlayer. Zero or less calls pause() and more
	 * calls resume(); either way the level is paused.
	 */
	public void setMusicPlaying(int playing) {
		if (musicPlayer != null) {
			if (playing <= 0) {
				musicPlayer.pause();
				pauseLevel();

			} else {
				musicPlayer.resume();
				pauseLevel();

			}

		}

	}

	@Override
	public void resume() {
		super.resume();
		pauseLevel();
	}

	public void log(String tag, String message) {
		Gdx.app.log(tag, message);
	}

	// Releases the resources owned by the game.
	@Override
	public void dispose() {
		// Each field is checked because dispose can come before loading has created it.
		super.dispose();
		if (batch != null) {
			batch.dispose();
		}
		if (font != null) {
			font.dispose();
		}
		if (textureCache != null) {
			textureCache.dispose();
		}
		if (gameScreen != null) {
			gameScreen.dispose();
		}
		if (soundPlayer != null) {
			soundPlayer.dispose();
		}
		if (progressData != null) {
			progressData.releaseInstance();
		}
		if (musicPlayer != null) {
			// stop() runs before dispose() on musicPlayer.
			musicPlayer.stop();
			musicPlayer.dispose();
		}
		if (stage != null) {
			stage.dispose();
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

		progressData.unlockLevel(1);
		progressData.unlockLevel(1001);
		progressData.unlockLevel(2001);
		progressData.unlockLevel(3001);
		
		
	}

	public void setCallbackListener(ValueLookup listener) {
		this.platformListener = listener;

	}

	
	public com.badlogic.gdx.scenes.scene2d.utils.ClickListener inputListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
	    
		Vector3 touchPoint = new Vector3();
		

		@Override
		public boolean keyDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, int keycode) {
			return super.keyDown(event, keycode);
		}

		@Override
		public boolean keyUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, int keycode) {
			// Back and Escape both act as back, and every key reports true.
			if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
				onBackPressed();
			return true;

		}
		
		@Override
		public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer is handled. y is flipped against the height before camera.unproject,
			// e.g. height 1920 and y 100 give 1820. All three handlers reuse touchPoint.
			if (pointer == 0) {
				touchPoint.x = x;
				touchPoint.y = (float) Gdx.graphics.getHeight() - y;
				camera.unproject(touchPoint);
				if (getCurrentScreen() instanceof TouchListener) {
					((TouchListener) getCurrentScreen()).onPress(touchPoint.x, touchPoint.y);
				}
			}
			return true;
		}

		@Override
		public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == 0) {
				touchPoint.x = x;
				touchPoint.y = (float) Gdx.graphics.getHeight() - y;
				camera.unproject(touchPoint);
				if (getCurrentScreen() instanceof TouchListener) {
					((TouchListener) getCurrentScreen()).onRelease(touchPoint.x, touchPoint.y);
				}
			}
		}

		@Override
		public void touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
			
			if (pointer == 0) {
				touchPoint.x = x;
				touchPoint.y = (float) Gdx.graphics.getHeight() - y;
				camera.unproject(touchPoint);
				if (getCurrentScreen() instanceof TouchListener) {
					((TouchListener) getCurrentScreen()).onDrag(touchPoint.x, touchPoint.y);
				}
			}

		}

	};
	
}
