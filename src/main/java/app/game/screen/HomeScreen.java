/*
 * Builds the home page from an XML layout on the shared stage and sends taps on its buttons
 * through one ClickListener. The listener swaps each button between a pressed and a released
 * image, and on click it changes the game state, toggles sound or calls the platform callback. The
 * constructor loads the layout hidden, fits it above the banner, binds the listener, builds the
 * popups and starts a spinning tween. show() must run before update(): it loads the UI regions,
 * hands them to the layout and creates the two frame animations that update() advances before
 * drawing the stage.
 */
package app.game.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;

import app.popup.CreditsPopup;
import app.popup.ExitPopup;
import app.popup.ReviewPopup;
import app.util.RenderUtils;
import game.animation.FrameAnimation;
import game.listeners.ValueLookup;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

/**
 * Home page for state 2. The field state tracks its popups: 1 none, 2 exitPopup, 4 creditsPopup.
 * onBack moves between them on back.
 */
public class HomeScreen extends ScreenAdapter {
	private MainGame game;
	/**
	 * Root of the loaded layout; its visibility alone decides whether the whole home page is
	 * drawn.
	 */
	private com.badlogic.gdx.scenes.scene2d.Actor homeLayer;
	String layoutPath;
	/**
	 * Built in createStage; its actorsById map is how every widget here is found by its numeric
	 * layout id.
	 */
	LayoutLoader loader;
	public int state;
	private FrameAnimation pandaAnimation, queenAnimation;
	private ExitPopup exitPopup;
	private CreditsPopup creditsPopup;
	private ImageWidget pandaIcon, queenIcon;
	/**
	 * One listener shared by the buttons bound in bindListeners; each handler picks its branch
	 * from RenderUtils.getActorType(event), and ids with no case pass through untouched.
	 */
	com.badlogic.gdx.scenes.scene2d.utils.ClickListener buttonListener;
			
	
	public HomeScreen(MainGame game) {
		layoutPath = "xml/homescreen.xml";
		buttonListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			// Shows the pressed image: for example, actor 7 gets region 22 and its width refitted
			// from info 22. touchUp puts back the region one lower (21), and the other ids follow
			// the same pairing. Actor 9 has no case because its image follows the sound setting
			// instead.
			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				ImageWidget icon = null;
				switch (RenderUtils.getActorType(event)) {
				
				case 7:
					icon = (ImageWidget) loader.actorsById.get(7);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(22));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(22));
					break;
				case 8:
					icon = (ImageWidget) loader.actorsById.get(8);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(6));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(6));
					break;
				case 13:
					icon = (ImageWidget) loader.actorsById.get(13);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(9));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(9));
					break;
				case 10:
					icon = (ImageWidget) loader.actorsById.get(10);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(19));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(19));
					break;
				case 15:
					icon = (ImageWidget) loader.actorsById.get(15);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(3));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(3));
					break;
				}
				// The base result decides whether this listener receives the touchUp and clicked
				// for the same touch.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				// The base touchUp fires clicked() when the touch ends over the actor, so the
				// click action runs before the released image is restored.
				super.touchUp(event, x, y, pointer, button);
				ImageWidget icon = null;
				switch (RenderUtils.getActorType(event)) {
				case 7:
					icon = (ImageWidget) loader.actorsById.get(7);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(21));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(21));
					break;
				case 8:
					icon = (ImageWidget) loader.actorsById.get(8);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(5));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(5));
					break;
				case 13:
					icon = (ImageWidget) loader.actorsById.get(13);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(8));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(8));
					break;
				case 10:
					icon = (ImageWidget) loader.actorsById.get(10);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(18));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(18));
					break;
				case 15:
					icon = (ImageWidget) loader.actorsById.get(15);
					icon.setDrawable(game.textureCache.uiTextures.regions.get(2));
					icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(2));
					break;
				}

			}

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				ValueLookup callback=game.getCallbackListener();
				int type=RenderUtils.getActorType(event);
				// soundPlayer exists only after loading step 80.
				game.soundPlayer.play("sound/click.mp3");
				switch(type){
				case 9:
					toggleMusic();
					break;
				// Without a platform callback, ids 7 and 13 do nothing beyond the click sound.
				case 7:
					if(callback!=null)
						callback.lookup(6,null);
					break;
				case 8:
					// MainGame's switch to state 5 runs menuScreen.openMenu on the next frame but
					// does not hide this page, so the page and the ads are hidden here.
					game.setState(5);
					hideButtons();
					setAdsVisible(false);
					break;
				case 13:
					if(callback!=null)
						callback.lookup(5,null);
					break;
				case 10:
					// Entering state 6 runs modeScreen.show on the next frame; the callback then
					// gets key 9 with false.
					homeLayer.setVisible(false);
					game.setState(6);
					hideButtons();
					if(callback!=null)
						callback.lookup(9, false);
					break;
				case 15:
					// Lets a back press close creditsPopup.
					state=4;
					creditsPopup.resetPopup();
					break;
				
				}
				super.clicked(event, x, y);

			}

		};
				
		
		// Must come before createStage and adjustLayout, which read game.stage, game.textureCache
		// and game.bannerHeight.
		this.game = game;
		createStage();
		adjustLayout();
		bindListeners();
		state = 1;
		new ReviewPopup(game);
		exitPopup = new ExitPopup(game);
		creditsPopup = new CreditsPopup(game);
		pandaIcon = (ImageWidget) loader.actorsById.get(5);
		queenIcon = (ImageWidget) loader.actorsById.get(6);
		createSpinner();

	}
	
	
	// Scales the page down to the space above the banner and centres it there.
	private void adjustLayout() {
		PanelGroup page=(PanelGroup) loader.actorsById.get(3);
		float height=page.getHeight();
		
		// Example: a 1920 px screen with a 100 px banner leaves 1820 px of room; a 2000 px page is
		// scaled by 0.91, and a shorter page keeps scale 1.
		float screenHeight= Gdx.graphics.getHeight()-game.bannerHeight;
		
		if(height>screenHeight){
			float ratio=screenHeight/height;
			page.setScale(ratio);
			
		}
		
		// Centres the page on the middle of the free band, 100 + 910 = 1010 in the example,
		// keeping its horizontal centre.
		float newy=game.bannerHeight+(screenHeight/2);
		page.centerAt(page.getCenter().x,newy);
		
	}

	

	/**
	 * Called from every show(), so each visit replaces both animations; each has four frames of
	 * 0.2 s, pandaAnimation from regions 10 to 13 and queenAnimation from 14 to 17.
	 */
	private void loadIcons() {
		TextureRegion icon1, icon2, icon3, icon4;
	
		icon1 = game.textureCache.uiTextures.regions.get(10);
		icon2 = game.textureCache.uiTextures.regions.get(11);
		icon3 = game.textureCache.uiTextures.regions.get(12);
		icon4 = game.textureCache.uiTextures.regions.get(13);
		pandaAnimation = new FrameAnimation(0.2f, icon1, icon2, icon3, icon4);

		icon1 = game.textureCache.uiTextures.regions.get(14);
		icon2 = game.textureCache.uiTextures.regions.get(15);
		icon3 = game.textureCache.uiTextures.regions.get(16);
		icon4 = game.textureCache.uiTextures.regions.get(17);
		queenAnimation = new FrameAnimation(0.2f, icon1, icon2, icon3, icon4);
		
	}


	/**
	 * A new button needs a line here and a case in buttonListener; a bound id without a case only
	 * plays the click sound.
	 */
	private void bindListeners() {
		loader.actorsById.get(10).addListener(buttonListener);
		loader.actorsById.get(13).addListener(buttonListener);
		loader.actorsById.get(8).addListener(buttonListener);
		loader.actorsById.get(9).addListener(buttonListener);
		loader.actorsById.get(7).addListener(buttonListener);
		loader.actorsById.get(15).addListener(buttonListener);

	}

	private void createStage() {
		
		// Only region infos are passed now; the regions themselves are resolved in show() after
		// loadRegions.
		loader = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), null,game.textureCache.uiTextures.infos );
		homeLayer = loader.loadLayout(layoutPath);
		game.stage.addActor(homeLayer);	
		setButtonsVisible(false);

	}
	
	
	// Starts an endless rotation of actor 11.
	private void createSpinner() {
		// Tween.from starts at the target 360 and runs back to the actor's current value over 4 s.
		// repeat(-1, 0) loops it with no pause, driven by game.tweenManager, which MainGame.render
		// updates each frame.
		aurelienribon.tweenengine.Tween spin=aurelienribon.tweenengine.Tween.from(loader.actorsById.get(11),
				21, 4.0f);
		spin.repeat(-1, 0.0f);
		spin.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
		spin.target(360.0f);
		
		spin.start(game.tweenManager);
	}
	
	
	/**
	 * Called by MainGame.onBackPressed while the game is in state 2.
	 */
	public void onBack(){
		// Back from 1 opens exitPopup and the banner, back from 2 closes both, and back from 4
		// closes creditsPopup. Other values ignore it.
		switch(state){
		case 1:
			state=2;
			exitPopup.resetPopup();
			setBannerVisible(true);
			break;
		case 2:
			state=1;
			exitPopup.animateExit();
			setBannerVisible(false);
			break;
		case 4:
			state=1;
			creditsPopup.hidePopup();
			
			break;
			
		}
		
	}



	/**
	 * MainGame.activateState calls this once on each entry into state 2, after prepareState has
	 * run textureCache.dispose(), so the regions are reloaded on every visit.
	 */
	public void show() {
		// loadRegions() must come before uiTextures.regions is passed to loader.
		game. textureCache.uiTextures.loadRegions();
		setButtonsVisible(true);
		loader.resolveTextures(game.textureCache.uiTextures.regions);
		// The sound icon uses region 24 when on and 23 when off, the same pair toggleMusic sets.
		boolean soundOn=game.progressData.isSoundOn();
		ImageWidget icon=(ImageWidget) loader.actorsById.get(9);
		if(soundOn) {
			icon.setDrawable(game.textureCache.uiTextures.regions.get(24));
			icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(24));
		} else {
			icon.setDrawable(game.textureCache.uiTextures.regions.get(23));
			icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(23));
		}
		onLayoutLoaded();
		loadIcons();
	}

	private void drawStage(float delta) {
		game.stage.draw();

	}
	
	/**
	 * Both animations are created in loadIcons, so this needs show() to have run first.
	 */
	private void updateIcons(float delta) {
		float time=pandaAnimation.advance(delta);
		pandaIcon.setDrawable(pandaAnimation.getKeyFrame(time,true));
		time=queenAnimation.advance(delta);
		queenIcon.setDrawable(queenAnimation.getKeyFrame(time,true));
	}
	
	/**
	 * Reads the saved flag to decide the direction, then keeps the saved flag, sound effects,
	 * music and icon in step.
	 */
	protected void toggleMusic() {
		boolean soundOn=game.progressData.isSoundOn();
		ImageWidget icon=(ImageWidget) loader.actorsById.get(9);
		if(soundOn){
			icon.setDrawable(game.textureCache.uiTextures.regions.get(23));
			icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(23));
			game.progressData.setSoundOn(false);
			game.soundPlayer.soundEnabled=false;
			game.musicPlayer.setEnabled(false);
			game.musicPlayer.pause();
		
		}else{
			icon.setDrawable(game.textureCache.uiTextures.regions.get(24));
			icon.fitWidthToRegion(game.textureCache.uiTextures.infos.get(24));
			game.progressData.setSoundOn(true);
			game.soundPlayer.soundEnabled=true;
			game.musicPlayer.setEnabled(true);
			game.musicPlayer.resume();
		}
		
	}

	public void hideButtons(){
		setButtonsVisible(false);
		
	}
	
	/**
	 * Sends the same value under keys 9 and 7; with no platform callback it does nothing.
	 */
	public void setAdsVisible(boolean value){
		ValueLookup callback=game.getCallbackListener();
		if(callback!=null){
			callback.lookup(9,value);
			callback.lookup(7, value);
			
		}
		
		
	}
	
	public void setButtonsVisible(boolean value){
		if(value)
			homeLayer.setVisible(true);
		else
			homeLayer.setVisible(false);
	}
	
	/**
	 * MainGame calls this once at loading step 40, right after construction.
	 */
	public void stop(){
		exitPopup.onYesPressed();
	}

	public void update(float delta) {
		updateIcons(delta);
		drawStage(delta);
	}
	
	/**
	 * Key 19 carries the visibility; onBack shows the banner together with exitPopup and hides it
	 * when exitPopup closes.
	 */
	public void setBannerVisible(boolean value){
		ValueLookup callback=game.getCallbackListener();
		if(callback!=null){
			callback.lookup(19,value);
		}
		
	}
	
	private void onLayoutLoaded() {


		
	}


}
