package app.game.screen;

import d.a.a.i;
import d.a.a.q;
import game.listeners.ValueLookup;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

/**
 * Mode picker: four mode buttons and a back button share one click listener.
 */
public class ModeScreen implements q
{

	// Actors
	private d.a.a.y.a.b_2 rootGroup;
	

	private LayoutLoader loader;
	
	String layoutPath = "xml/modescreen.xml";
	
	// Input system
	private d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2(){
		
		@Override
		public void b(d.a.a.y.a.f_2 event, float x, float y)
		{
			game.bonusState.play("sound/click.mp3");
			onModeButton((ImageWidget)event.c());
		}

		private void onModeButton(ImageWidget button)
		{
			switch (button.tagId) {
			// Tags 6, 7, 8 and 9 select modes 1 to 4, which LevelScreen maps to first levels 1,
			// 1001, 2001 and 3001.
			case 6:
				// The state changes before the mode is stored, and the mode atlas is released
				// afterward.
				returnToMenu();
				game.inventory.setSelectedMode(1);
				hide();
				break;
			case 7:
				returnToMenu();
				game.inventory.setSelectedMode(2);
				hide();
				break;
			case 8:
				returnToMenu();
				game.inventory.setSelectedMode(3);
				hide();
				break;
			case 9:
				returnToMenu();
				game.inventory.setSelectedMode(4);
				hide();
				break;
			case 5: // back button
				// This path hides the root but does not release the mode atlas.
				startLevelSelect();
				break;
			}
			game.getCallbackListener();
		}
		
		@Override
		public boolean a (final d.a.a.y.a.f_2 event, float x, float y, int pointer, int button)
		{
		    super.a(event, x, y, pointer, button);
		    
		    // Returning false when the icon region is missing ignores the touch, so no icon swap
		    // is tried without a region.
		    if (game.atlasLoader.modeIcons.modeIcon(6) == null) return false;
		    
		    applyModeSelectedIcon((ImageWidget)event.c());

		    return true;
		}
		
		@Override
		public void b (final d.a.a.y.a.f_2 event, float x, float y, int pointer, int button)
		{
		    super.b(event, x, y, pointer, button);
		    applyModeIcon((ImageWidget)event.c());
		}

		private void returnToMenu()
		{
			game.setState(4);
		}

		// Pressed icons; applyModeIcon restores the released ones on touch-up.
		private void applyModeSelectedIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 6:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(6));
				break;
			case 7:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(12));
				break;
			case 8:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(8));
				break;
			case 9:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(10));
				break;
			case 5:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(4));
				break;
			}
		}
		
		private void applyModeIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 6:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(5));
				break;
			case 7:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(11));
				break;
			case 8:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(7));
				break;
			case 9:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(9));
				break;
			case 5:
				button.fitWidthToRegion(game.atlasLoader.modeIcons.modeIcon(3));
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
	
	private void renderStage(float alpha)
	{
		game.stage.r();
	}

	private void positionHeader()
	{
		// Title label
		float top = i.b.getHeight() - game.bannerHeight;
		PanelGroup root = (PanelGroup) loader.actorsById.get(3);

		float rootHeight = root.l();
		// Shrinks the header to fit the space below the banner, e.g. top 600 and height 800 give
		// scale 0.75; a shorter header keeps its size.
		if (rootHeight > top) {
			root.setScale(top / rootHeight);
		}
		// Centered in that space, shifted up by the banner height.
		root.centerAt(i.b.getWidth() / 2, top / 2 + game.bannerHeight);
	}

	private void bindButtons()
	{
		loader.actorsById.get(6).b(clickListener);
		loader.actorsById.get(8).b(clickListener);
		loader.actorsById.get(9).b(clickListener);
		loader.actorsById.get(7).b(clickListener);
		loader.actorsById.get(5).b(clickListener);
	}

	private void loadLayout()
	{
		float width = i.b.getWidth();
		float height = i.b.getHeight();
				
		loader = new LayoutLoader(width, height, null, game.atlasLoader.modeIcons.modeMap);
		rootGroup = loader.loadLayout(layoutPath);
		game.stage.a(rootGroup);
		setRootVisible(false);
	}

	public void show()
	{
		// The atlas is loaded before textures are resolved; hide releases it.
		game.atlasLoader.modeIcons.load();
		setRootVisible(true);
		loader.resolveTextures(game.atlasLoader.modeIcons.modeTextures);
	}

	private void actStage(float delta) { }

	public void act(float delta)
	{
		actStage(delta);
		renderStage(delta);
	}
	
	public void startLevelSelect()
	{
		game.setState(2);

		game.homeScreen.b(true);
		setRootVisible(false);
		
		// Callback
		ValueLookup callback = game.getCallbackListener();
		if (callback != null) {	callback.lookup(9, true);}

	}

	public void hide()
	{
		setRootVisible(false);
		game.atlasLoader.modeIcons.release();
	}

	public void setRootVisible(boolean visible)
	{
		rootGroup.b(visible);
	}
}
