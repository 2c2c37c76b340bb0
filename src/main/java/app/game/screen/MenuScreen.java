package app.game.screen;

import d.a.a.q;
import d.a.a.y.a.j.i;

import game.ui.scene.ImageWidget;
import game.ui.scene.PanelGroup;

/**
 * Overlay for state 5. Its root joins the shared stage hidden and is shown only by openMenu.
 */
public class MenuScreen implements q {

	private MainGame game;
	private d.a.a.y.a.k.c_2 buttonListener;
	private PanelGroup rootTable, buttonTable;
	private i menuStage;
	

	public MenuScreen(MainGame game) {
		buttonListener = new d.a.a.y.a.k.c_2() {

			@Override
			public void b(d.a.a.y.a.f_2 actor, float x, float y) {
				super.b(actor, x, y);
				game.bonusState.play("sound/click.mp3");
				onBackTap((ImageWidget) actor.c());

			}

			@Override
			public boolean a(d.a.a.y.a.f_2 actor, float x, float y, int pointer, int button) {
				super.a(actor, x, y, pointer, button);
				// Returns false and leaves the image unchanged while hudTextures.b(2) is null.
				if(game.atlasLoader.hudTextures.b(2)==null)
					return false;
				setDownTexture((ImageWidget) actor.c());
				return true;
			}

			@Override
			public void b(d.a.a.y.a.f_2 actor, float x, float y, int pointer, int button) {
				super.b(actor, x, y, pointer, button);
				setUpTexture((ImageWidget) actor.c());

			}

			private void onBackTap(ImageWidget sender) {
				// Only the close button carries tagId 20.
				if (sender.tagId == 20) {
					game.log("onBackPressed","onBackPressed");
					closeMenu();

				}

			}

			private void setDownTexture(ImageWidget sender) {
				if (sender.tagId == 20)
					sender.fitWidthToRegion(game.atlasLoader.hudTextures.b(3));

			}

			private void setUpTexture(ImageWidget sender) {
				if (sender.tagId == 20)
					sender.fitWidthToRegion(game.atlasLoader.hudTextures.b(2));

			}

		};
		
		this.game = game;	
		rootTable = new PanelGroup(d.a.a.i.b.getWidth() / 2,
				d.a.a.i.b.getHeight() / 2, d.a.a.i.b.getWidth(), d.a.a.i.b.getHeight());
		game.stage.a(rootTable);
		addTabButtons();
		addCloseButton();
		rootTable.b(false);
		
	}
	
	private void addCloseButton() {
		float width, actorX, actorY;
		int textureIndex;


				// Width is 10% of the height, e.g. 108 for 1080.
				width = d.a.a.i.b.getHeight() * 0.1f;
				actorX = 0;
				actorY = d.a.a.i.b.getHeight() - width * 0.6f;
				textureIndex = 20;
			
				ImageWidget closeButton = new ImageWidget(actorX, actorY, 0, width);
				closeButton.fitWidthToRegion(game.atlasLoader.hudTextures.a(2));
				// x is 20% of the fitted width and also lowers y, so the gap above the button is
				// width + x.
				float x=closeButton.w()*0.2f;
				closeButton.h(x);
				closeButton.i(d.a.a.i.b.getHeight()-(width+x));
				
				rootTable.b(closeButton);
				// The listener reacts only to this tagId.
				closeButton.tagId = textureIndex;
				closeButton.textureId = 2;
				closeButton.b(buttonListener);
				
		 

	}

	private void addTabButtons() {
		float height = d.a.a.i.b.getHeight();
		
		ImageWidget redButton = new ImageWidget(0,
				d.a.a.i.b.getHeight() / 2, 0,
				height);
		redButton.fitWidthToRegion(game.atlasLoader.hudTextures.a(4));
		redButton.h(0);
		redButton.textureId = 4;

		
		ImageWidget blueButton = new ImageWidget(0,
				d.a.a.i.b.getHeight() / 2, 0,
				height);
		blueButton.fitWidthToRegion(game.atlasLoader.hudTextures
				.a(5));
		blueButton.textureId = 5;
		// Blue sits right of red. The table width of twice blue's width assumes both buttons are
		// equally wide.
		blueButton.h(0 + redButton.w());
		
		
		buttonTable = new PanelGroup(0, 0, 0 + blueButton.w() * 2, d.a.a.i.b.getHeight());
		buttonTable.b(d.a.a.v.b_2.a("FFA07A"));
		buttonTable.textureId = 1;
		
		buttonTable.b(redButton);
		buttonTable.b(blueButton);
		
		menuStage = new i(buttonTable);
		menuStage.b(false, true);
		menuStage.b(0, 0, d.a.a.i.b.getWidth(),
				d.a.a.i.b.getHeight());
		
		rootTable.b(menuStage);
				
	}

	public void updateLogic(float delta) {


	}

	public void closeMenu() {
		// Hidden before returning to state 2, and platform ads are turned back on.
		hide();
		game.setState(2);
		game.homeScreen.setAdsVisible(true);
		
	}
	
	public void openMenu() {
		// d() runs before hudTextures.a is handed to both tables.
		game.atlasLoader.hudTextures.d();
		rootTable.b(true);
		rootTable.a(game.atlasLoader.hudTextures.a);
		buttonTable.a(game.atlasLoader.hudTextures.a);
		
	}

	public void draw(float delta) {
		game.stage.r();


	}

	public void hide() {
		rootTable.b(false);
		// hudTextures.a() runs after the root is hidden.
		game. atlasLoader.hudTextures.a();
	

	}

	public void render(float delta) {
		updateLogic(delta);
		draw(delta);


	}


}
