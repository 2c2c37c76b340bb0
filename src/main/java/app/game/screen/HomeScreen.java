package app.game.screen;

import com.badlogic.gdx.graphics.g2d.j;

import d.a.a.i;
import d.a.a.q;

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
 * Home page for state 2. The field state tracks its popups: 1 none, 2 rewardPanel, 4 mapPanel.
 * advanceStep moves between them on back.
 */
public class HomeScreen implements q {
	private MainGame game;
	private d.a.a.y.a.b_2 homeLayer;
	String layoutPath;
	LayoutLoader homeStage;
	public int state;
	private FrameAnimation leftMenuItems, rightMenuItems;
	private ExitPopup rewardPanel;
	private CreditsPopup mapPanel;
	private ImageWidget musicToggle, soundToggle;
	d.a.a.y.a.k.c_2 buttonListener;
			
	
	public HomeScreen(MainGame target) {
		Boolean.valueOf(true);
		layoutPath = "xml/homescreen.xml";
		buttonListener = new d.a.a.y.a.k.c_2() {

			@Override
			public boolean a(d.a.a.y.a.f_2 actor, float x, float y, int pointer, int button) {
				// Shows pressed images; touch up restores the normal ones (7: 22/21, 8: 6/5, 13:
				// 9/8, 10: 19/18, 15: 3/2). Actor 9 is left out, since toggleMusic sets its image.
				ImageWidget icon = null;
				switch (RenderUtils.getActorType(actor)) {
				
				case 7:
					icon = (ImageWidget) homeStage.actorsById.get(7);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(22));
					break;
				case 8:
					icon = (ImageWidget) homeStage.actorsById.get(8);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(6));
					break;
				case 13:
					icon = (ImageWidget) homeStage.actorsById.get(13);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(9));
					break;
				case 10:
					icon = (ImageWidget) homeStage.actorsById.get(10);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(19));
					break;
				case 15:
					icon = (ImageWidget) homeStage.actorsById.get(15);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(3));
					break;
				}
				return super.a(actor, x, y, pointer, button);
			}

			@Override
			public void b(d.a.a.y.a.f_2 actor, float x, float y, int pointer, int button) {
				super.b(actor, x, y, pointer, button);
				ImageWidget icon = null;
				switch (RenderUtils.getActorType(actor)) {
				case 7:
					icon = (ImageWidget) homeStage.actorsById.get(7);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(21));
					break;
				case 8:
					icon = (ImageWidget) homeStage.actorsById.get(8);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(5));
					break;
				case 13:
					icon = (ImageWidget) homeStage.actorsById.get(13);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(8));
					break;
				case 10:
					icon = (ImageWidget) homeStage.actorsById.get(10);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(18));
					break;
				case 15:
					icon = (ImageWidget) homeStage.actorsById.get(15);
					icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(2));
					break;
				}

			}

			@Override
			public void b(d.a.a.y.a.f_2 actor, float x, float y) {
				super.b(actor, x, y);
				ValueLookup getter=game.getCallbackListener();
				int type=RenderUtils.getActorType(actor);
				// bonusState exists only after loading step 80.
				game.bonusState.play("sound/click.mp3");
				switch(type){
				case 9:
					toggleMusic();
					break;
				case 7:
					if(getter!=null)
						getter.lookup(6,null);
					break;
				case 8:
					// The menu covers home, so buttons and ads are hidden here and
					// MenuScreen.closeMenu turns ads back on.
					game.setState(5);
					hideButtons();
					setAdsVisible(false);
					break;
				case 13:
					if(getter!=null)
						getter.lookup(5,null);
					break;
				case 10:
					homeLayer.b(false);
					game.setState(6);
					hideButtons();
					if(getter!=null)
						getter.lookup(9, false);
					break;
				case 15:
					// Lets a back press close mapPanel.
					state=4;
					mapPanel.b();
					break;
				
				}
				super.b(actor, x, y);

			}

		};
				
		
		this.game = target;
		// createStage must come first, because the next two calls read actorsById.
		createStage();
		adjustLayout();
		bindListeners();
		state = 1;
		new ReviewPopup(target);
		rewardPanel = new ExitPopup(target);
		mapPanel = new CreditsPopup(target);
		// Actors 5 and 6 are redrawn every frame by updateIcons from the two animations.
		musicToggle = (ImageWidget) homeStage.actorsById.get(5);
		soundToggle = (ImageWidget) homeStage.actorsById.get(6);
		createSpinner();

	}
	
	
	// Scales the page down to the space above the banner and centres it there.
	private void adjustLayout() {
		PanelGroup page=(PanelGroup) homeStage.actorsById.get(3);
		float height=page.l();
		
		float screenHeight= i.b.getHeight()-game.bannerHeight;
		
		// Only shrinks, never enlarges. With height 1920 and banner 150, screenHeight is 1770; a
		// page 2000 tall scales by 0.885 and is centred at y 150 + 885 = 1035.
		if(height>screenHeight){
			float ratio=screenHeight/height;
			page.d(ratio);
			
		}
		
		float newy=game.bannerHeight+(screenHeight/2);
		page.centerAt(page.getCenter().a,newy);
		
	}

	

	/**
	 * Rebuilds both animations on every show(). update needs show to have run first, which
	 * activateState ensures.
	 */
	private void loadIcons() {
		j icon1, icon2, icon3, icon4;
	
		icon1 = game.atlasLoader.uiTextures.a.get(10);
		icon2 = game.atlasLoader.uiTextures.a.get(11);
		icon3 = game.atlasLoader.uiTextures.a.get(12);
		icon4 = game.atlasLoader.uiTextures.a.get(13);
		leftMenuItems = new FrameAnimation(0.2f, icon1, icon2, icon3, icon4);

		icon1 = game.atlasLoader.uiTextures.a.get(14);
		icon2 = game.atlasLoader.uiTextures.a.get(15);
		icon3 = game.atlasLoader.uiTextures.a.get(16);
		icon4 = game.atlasLoader.uiTextures.a.get(17);
		rightMenuItems = new FrameAnimation(0.2f, icon1, icon2, icon3, icon4);
		
	}


	private void bindListeners() {
		homeStage.actorsById.get(10).b(buttonListener);
		homeStage.actorsById.get(13).b(buttonListener);
		homeStage.actorsById.get(8).b(buttonListener);
		homeStage.actorsById.get(9).b(buttonListener);
		homeStage.actorsById.get(7).b(buttonListener);
		homeStage.actorsById.get(15).b(buttonListener);

	}

	private void createStage() {
		
		homeStage = new LayoutLoader(i.b.getWidth(), i.b.getHeight(), null,game.atlasLoader.uiTextures.b );
		homeLayer = homeStage.loadLayout(layoutPath);
		game.stage.a(homeLayer);	
		// Buttons stay hidden until show().
		setButtonsVisible(false);

	}
	
	
	// Starts an endless rotation of actor 11.
	private void createSpinner() {
		c.a.a_2 spin=c.a.c_2.a((ImageWidget) homeStage.actorsById.get(11),
				21, 4.0f);
		spin.a(-1, 0.0f);
		c.a.c_2 rotate = (c.a.c_2) spin;
		rotate.a(c.a.j.b_2.a);
		rotate.b(360.0f);
		
		rotate.a(game.tweenManager);
	}
	
	
	public void advanceStep(){
		// Back from 1 opens rewardPanel and the banner, back from 2 closes both, and back from 4
		// closes mapPanel. Other values ignore it.
		switch(state){
		case 1:
			state=2;
			rewardPanel.c();
			setBannerVisible(true);
			break;
		case 2:
			state=1;
			rewardPanel.g();
			setBannerVisible(false);
			break;
		case 4:
			state=1;
			mapPanel.d();
			
			break;
			
		}
		
	}



	public void show() {
		// d() must come before uiTextures.a is passed to homeStage.
		game. atlasLoader.uiTextures.d();
		setButtonsVisible(true);
		homeStage.a(game.atlasLoader.uiTextures.a);
		// Image 24 means sound on and 23 off, matching toggleMusic.
		boolean play=game.progressData.isSoundOn();
		ImageWidget icon=(ImageWidget) homeStage.actorsById.get(9);
		if(play)
			icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(24));
		else
			icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(23));
		onLayoutLoaded();
		loadIcons();
	}

	private void drawStage(float delta) {
		game.stage.r();

	}
	
	private void updateIcons(float delta) {
		float time=leftMenuItems.advance(delta);
		musicToggle.fitWidthToRegion(leftMenuItems.a(time,true));
		time=rightMenuItems.advance(delta);
		soundToggle.fitWidthToRegion(rightMenuItems.a(time,true));
	}
	
	protected void toggleMusic() {
		// Flips the saved setting, the sound effects and the music together, so the three stay in
		// step.
		boolean play=game.progressData.isSoundOn();
		ImageWidget icon=(ImageWidget) homeStage.actorsById.get(9);
		if(play){
			icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(23));
			game.progressData.a(false);
			game.bonusState.soundEnabled=false;
			game.battleState.a(false);
			game.battleState.b();
		
		}else{
			icon.fitWidthToRegion(game.atlasLoader.uiTextures.a(24));
			game.progressData.a(true);
			game.bonusState.soundEnabled=true;
			game.battleState.a(true);
			game.battleState.c();
		}
		
	}

	public void hideButtons(){
		setButtonsVisible(false);
		
	}
	
	public void setAdsVisible(boolean value){
		ValueLookup getter=game.getCallbackListener();
		if(getter!=null){
			// Codes 9 and 7 always get the same value.
			getter.lookup(9,value);
			getter.lookup(7, value);
			
		}
		
		
	}
	
	public void setButtonsVisible(boolean value){
		if(value)
			homeLayer.b(true);
		else
			homeLayer.b(false);
	}
	
	public void stop(){
		rewardPanel.onYesPressed();
	}

	public void update(float delta) {
		updateIcons(delta);
		drawStage(delta);
	}
	
	public void setBannerVisible(boolean value){
		ValueLookup getter=game.getCallbackListener();
		if(getter!=null){
			getter.lookup(19,value);
		}
		
	}
	
	private void onLayoutLoaded() {


		
	}


}
