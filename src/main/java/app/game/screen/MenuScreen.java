package app.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import game.ui.scene.ImageWidget;
import game.ui.scene.PanelGroup;

/**
 * Overlay for state 5. Its root joins the shared stage hidden and is shown only by openMenu.
 */
public class MenuScreen extends ScreenAdapter {

	private MainGame game;
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener buttonListener;
	private PanelGroup rootTable, buttonTable;
	private ScrollPane menuStage;
	

	public MenuScreen(MainGame game) {
		buttonListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
				super.clicked(actor, x, y);
				game.soundPlayer.play("sound/click.mp3");
				onBackTap((ImageWidget) actor.getListenerActor());

			}

			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y, int pointer, int button) {
				super.touchDown(actor, x, y, pointer, button);
				// Returns false and leaves the image unchanged while hudTextures.getInfo(2) is null.
				if(game.textureCache.hudTextures.getInfo(2)==null)
					return false;
				setDownTexture((ImageWidget) actor.getListenerActor());
				return true;
			}

			@Override
			public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y, int pointer, int button) {
				super.touchUp(actor, x, y, pointer, button);
				setUpTexture((ImageWidget) actor.getListenerActor());

			}

			private void onBackTap(ImageWidget sender) {
				// Only the close button carries tagId 20.
				if (sender.tagId == 20) {
					game.log("onBackPressed","onBackPressed");
					closeMenu();

				}

			}

			private void setDownTexture(ImageWidget sender) {
				if (sender.tagId == 20) {
					sender.setDrawable(game.textureCache.hudTextures.textures.get(3));
					sender.fitWidthToRegion(game.textureCache.hudTextures.getInfo(3));
				}

			}

			private void setUpTexture(ImageWidget sender) {
				if (sender.tagId == 20) {
					sender.setDrawable(game.textureCache.hudTextures.textures.get(2));
					sender.fitWidthToRegion(game.textureCache.hudTextures.getInfo(2));
				}

			}

		};
		
		this.game = game;	
		rootTable = new PanelGroup(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() / 2, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		game.stage.addActor(rootTable);
		addTabButtons();
		addCloseButton();
		rootTable.setVisible(false);
		
	}
	
	private void addCloseButton() {
		float width, actorX, actorY;
		int textureIndex;


				// Width is 10% of the height, e.g. 108 for 1080.
				width = Gdx.graphics.getHeight() * 0.1f;
				actorX = 0;
				actorY = Gdx.graphics.getHeight() - width * 0.6f;
				textureIndex = 20;
			
				ImageWidget closeButton = new ImageWidget(actorX, actorY, 0, width);
				closeButton.fitWidthToRegion(game.textureCache.hudTextures.getInfo(2));
				// x is 20% of the fitted width and also lowers y, so the gap above the button is
				// width + x.
				float x=closeButton.getWidth()*0.2f;
				closeButton.setX(x);
				closeButton.setY(Gdx.graphics.getHeight()-(width+x));
				
				rootTable.addActor(closeButton);
				// The listener reacts only to this tagId.
				closeButton.tagId = textureIndex;
				closeButton.textureId = 2;
				closeButton.addListener(buttonListener);
				
		 

	}

	private void addTabButtons() {
		float height = Gdx.graphics.getHeight();
		
		ImageWidget redButton = new ImageWidget(0,
				Gdx.graphics.getHeight() / 2, 0,
				height);
		redButton.fitWidthToRegion(game.textureCache.hudTextures.getInfo(4));
		redButton.setX(0);
		redButton.textureId = 4;

		
		ImageWidget blueButton = new ImageWidget(0,
				Gdx.graphics.getHeight() / 2, 0,
				height);
		blueButton.fitWidthToRegion(game.textureCache.hudTextures
				.getInfo(5));
		blueButton.textureId = 5;
		// Blue sits right of red. The table width of twice blue's width assumes both buttons are
		// equally wide.
		blueButton.setX(0 + redButton.getWidth());
		
		
		buttonTable = new PanelGroup(0, 0, 0 + blueButton.getWidth() * 2, Gdx.graphics.getHeight());
		buttonTable.setBackgroundColor(com.badlogic.gdx.graphics.Color.valueOf("FFA07A"));
		buttonTable.textureId = 1;
		
		buttonTable.addActor(redButton);
		buttonTable.addActor(blueButton);
		
		menuStage = new ScrollPane(buttonTable);
		menuStage.setScrollingDisabled(false, true);
		menuStage.setBounds(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		
		rootTable.addActor(menuStage);
				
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
		// init() runs before hudTextures.textures is handed to both tables.
		game.textureCache.hudTextures.init();
		rootTable.setVisible(true);
		rootTable.resolveTextures(game.textureCache.hudTextures.textures);
		buttonTable.resolveTextures(game.textureCache.hudTextures.textures);
		
	}

	public void draw(float delta) {
		game.stage.draw();


	}

	public void hide() {
		rootTable.setVisible(false);
		// hudTextures.dispose() runs after the root is hidden.
		game. textureCache.hudTextures.dispose();
	

	}

	public void render(float delta) {
		updateLogic(delta);
		draw(delta);


	}


}
