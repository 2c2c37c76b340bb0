/*
 * Shows a mode-select menu on the shared stage: four mode buttons and a back button that share one
 * click listener. show loads the mode textures and resolves them into the layout. Pressing a
 * button swaps it to its pressed icon and releasing restores it. A mode click switches the game
 * state, records the mode number in game.selectedMode and hides the menu, while back returns to
 * the home state.
 */
package app.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import game.listeners.ValueLookup;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

public class ModeScreen extends ScreenAdapter
{

	// Actors
	private com.badlogic.gdx.scenes.scene2d.Actor rootGroup;
	

	private LayoutLoader loader;
	
	String layoutPath = "xml/modescreen.xml";
	
	// Input system
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		
		@Override
		public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
		{
			game.soundPlayer.play("sound/click.mp3");
			onModeButton((ImageWidget)event.getListenerActor());
		}

		private void onModeButton(ImageWidget button)
		{
			switch (button.tagId) {
			case 6:
				// The state changes before the mode is stored, so code run synchronously by
				// setState still sees the previous mode.
				openLevelSelect();
				game.selectedMode.setValue(1);
				// hide disposes the mode textures, so show must run again before the menu is
				// reused.
				hide();
				break;
			case 7:
				openLevelSelect();
				game.selectedMode.setValue(2);
				hide();
				break;
			case 8:
				openLevelSelect();
				game.selectedMode.setValue(3);
				hide();
				break;
			case 9:
				openLevelSelect();
				game.selectedMode.setValue(4);
				hide();
				break;
			case 5: // back button
				goBack();
				break;
			}
		}
		
		@Override
		public boolean touchDown (final com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
		{
		    super.touchDown(event, x, y, pointer, button);
		    
		    // Returning false drops the listener from the rest of the touch, so no icon swap or
		    // click happens while info 6 is missing.
		    if (game.textureCache.modeTextures.infos.get(6) == null) return false;
		    
		    applyModeSelectedIcon((ImageWidget)event.getListenerActor());

		    return true;
		}
		
		@Override
		public void touchUp (final com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
		{
		    super.touchUp(event, x, y, pointer, button);
		    applyModeIcon((ImageWidget)event.getListenerActor());
		}

		private void openLevelSelect()
		{
			game.setState(4);
		}

		// Pressed and released regions pair by tag: 6 uses 6 and 5, 7 uses 12 and 11, 8 uses 8 and
		// 7, 9 uses 10 and 9, and back uses 4 and 3; applyModeIcon must stay in step with this.
		private void applyModeSelectedIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 6:
				button.setDrawable(game.textureCache.modeTextures.regions.get(6));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(6));
				break;
			case 7:
				button.setDrawable(game.textureCache.modeTextures.regions.get(12));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(12));
				break;
			case 8:
				button.setDrawable(game.textureCache.modeTextures.regions.get(8));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(8));
				break;
			case 9:
				button.setDrawable(game.textureCache.modeTextures.regions.get(10));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(10));
				break;
			case 5:
				button.setDrawable(game.textureCache.modeTextures.regions.get(4));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(4));
				break;
			}
		}
		
		private void applyModeIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 6:
				button.setDrawable(game.textureCache.modeTextures.regions.get(5));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(5));
				break;
			case 7:
				button.setDrawable(game.textureCache.modeTextures.regions.get(11));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(11));
				break;
			case 8:
				button.setDrawable(game.textureCache.modeTextures.regions.get(7));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(7));
				break;
			case 9:
				button.setDrawable(game.textureCache.modeTextures.regions.get(9));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(9));
				break;
			case 5:
				button.setDrawable(game.textureCache.modeTextures.regions.get(3));
				button.fitWidthToRegion(game.textureCache.modeTextures.infos.get(3));
				break;
			}
		}
	};

	// Fields
	private MainGame game;

	public ModeScreen(MainGame application) {
		this.game = application;

		loadLayout();
		positionHeader();
		bindButtons();
	}
	
	private void renderStage(float delta)
	{
		game.stage.draw();
	}

	private void positionHeader()
	{
		// Title label
		float top = Gdx.graphics.getHeight() - game.bannerHeight;
		PanelGroup root = (PanelGroup) loader.actorsById.get(3);

		float rootHeight = root.getHeight();
		// Scales down only when the block is taller than the space above the banner; for example,
		// top 1180 and height 1400 give a scale of about 0.843.
		if (rootHeight > top) {
			root.setScale(top / rootHeight);
		}
		// The centre y lies midway between the banner top and the screen top: (H - banner) / 2 +
		// banner.
		root.centerAt(Gdx.graphics.getWidth() / 2, top / 2 + game.bannerHeight);
	}

	private void bindButtons()
	{
		loader.actorsById.get(6).addListener(clickListener);
		loader.actorsById.get(8).addListener(clickListener);
		loader.actorsById.get(9).addListener(clickListener);
		loader.actorsById.get(7).addListener(clickListener);
		loader.actorsById.get(5).addListener(clickListener);
	}

	private void loadLayout()
	{
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
				
		loader = new LayoutLoader(width, height, null, game.textureCache.modeTextures.infos);
		rootGroup = loader.loadLayout(layoutPath);
		game.stage.addActor(rootGroup);
		// Starts hidden until show is called.
		setRootVisible(false);
	}

	public void show()
	{
		// Regions must be loaded before resolveTextures reads them.
		game.textureCache.modeTextures.loadRegions();
		setRootVisible(true);
		loader.resolveTextures(game.textureCache.modeTextures.regions);
	}

	private void actStage(float delta) { }

	public void act(float delta)
	{
		actStage(delta);
		renderStage(delta);
	}
	
	public void goBack()
	{
		game.setState(2);

		// Restores the home buttons and notifies the callback; unlike hide, this leaves
		// modeTextures loaded.
		game.homeScreen.setButtonsVisible(true);
		setRootVisible(false);
		
		// Callback
		ValueLookup callback = game.getCallbackListener();
		if (callback != null) {	callback.lookup(9, true);}

	}

	public void hide()
	{
		setRootVisible(false);
		game.textureCache.modeTextures.dispose();
	}

	public void setRootVisible(boolean visible)
	{
		rootGroup.setVisible(visible);
	}
}
