/*
 * Shows two help images side by side in a horizontally scrolling pane, with a close button, on a
 * full-screen group added to the shared stage and hidden until needed. openMenu loads the help
 * textures and resolves them into both groups. closeMenu hides the group, frees those textures,
 * returns to state 2 and shows the ads again. render draws the stage each frame, and one listener
 * gives the close button its pressed and released images.
 */
package app.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import game.ui.scene.ImageWidget;
import game.ui.scene.PanelGroup;

public class MenuScreen extends ScreenAdapter {

	private MainGame game;
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener buttonListener;
	/**
	 * rootTable covers the screen and holds the pane and the close button; pageTable holds both
	 * pages and is wider than the screen, which is what makes the pane scroll.
	 */
	private PanelGroup rootTable, pageTable;
	private ScrollPane scrollPane;
	

	public MenuScreen(MainGame game) {
		// Every handler acts only on an ImageWidget with tagId 20, the close button; region 3
		// shows while it is pressed and region 2 otherwise.
		buttonListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.soundPlayer.play("sound/click.mp3");
				onBackTap((ImageWidget) event.getListenerActor());

			}

			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Returns false and leaves the image unchanged while helpTextures.getInfo(2) is null.
				if(game.textureCache.helpTextures.getInfo(2)==null)
					return false;
				setDownTexture((ImageWidget) event.getListenerActor());
				return true;
			}

			@Override
			public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				// The base touchUp fires clicked(), which can close the menu, before the released
				// image is set.
				super.touchUp(event, x, y, pointer, button);
				setUpTexture((ImageWidget) event.getListenerActor());

			}

			private void onBackTap(ImageWidget sender) {
				if (sender.tagId == 20) {
					game.log("onBackPressed","onBackPressed");
					closeMenu();

				}

			}

			private void setDownTexture(ImageWidget sender) {
				if (sender.tagId == 20) {
					sender.setDrawable(game.textureCache.helpTextures.regions.get(3));
					sender.fitWidthToRegion(game.textureCache.helpTextures.getInfo(3));
				}

			}

			private void setUpTexture(ImageWidget sender) {
				if (sender.tagId == 20) {
					sender.setDrawable(game.textureCache.helpTextures.regions.get(2));
					sender.fitWidthToRegion(game.textureCache.helpTextures.getInfo(2));
				}

			}

		};
		
		this.game = game;	
		rootTable = new PanelGroup(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() / 2, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		game.stage.addActor(rootTable);
		addHelpPages();
		addCloseButton();
		// Stays hidden until openMenu, which MainGame calls on entering state 5.
		rootTable.setVisible(false);
		
	}
	
	private void addCloseButton() {
		float width, actorX, actorY;
		int tag;


				// Example: a 1920 px tall screen gives a 192 px button height; actorY is replaced
				// by the setY below.
				width = Gdx.graphics.getHeight() * 0.1f;
				actorX = 0;
				actorY = Gdx.graphics.getHeight() - width * 0.6f;
				tag = 20;
			
				ImageWidget closeButton = new ImageWidget(actorX, actorY, 0, width);
				closeButton.fitWidthToRegion(game.textureCache.helpTextures.getInfo(2));
				// Insets the button by a fifth of its fitted width: a 160 px wide button sits at x
				// 32 and y 1920 − (192 + 32) = 1696.
				float x=closeButton.getWidth()*0.2f;
				closeButton.setX(x);
				closeButton.setY(Gdx.graphics.getHeight()-(width+x));
				
				rootTable.addActor(closeButton);
				closeButton.tagId = tag;
				closeButton.textureId = 2;
				closeButton.addListener(buttonListener);
				
		 

	}

	private void addHelpPages() {
		float height = Gdx.graphics.getHeight();
		
		// Each page is as tall as the screen, with its width fitted from region infos 4 and 5.
		ImageWidget helpPage1 = new ImageWidget(0,
				Gdx.graphics.getHeight() / 2, 0,
				height);
		helpPage1.fitWidthToRegion(game.textureCache.helpTextures.getInfo(4));
		helpPage1.setX(0);
		helpPage1.textureId = 4;

		
		ImageWidget helpPage2 = new ImageWidget(0,
				Gdx.graphics.getHeight() / 2, 0,
				height);
		helpPage2.fitWidthToRegion(game.textureCache.helpTextures
				.getInfo(5));
		helpPage2.textureId = 5;
		// Page 2 sits right of page 1. The table width of twice page 2's width assumes both pages are
		// equally wide.
		helpPage2.setX(0 + helpPage1.getWidth());
		
		
		pageTable = new PanelGroup(0, 0, 0 + helpPage2.getWidth() * 2, Gdx.graphics.getHeight());
		pageTable.setBackgroundColor(com.badlogic.gdx.graphics.Color.valueOf("FFA07A"));
		pageTable.textureId = 1;
		
		pageTable.addActor(helpPage1);
		pageTable.addActor(helpPage2);
		
		scrollPane = new ScrollPane(pageTable);
		// Scrolls horizontally only, across a full-screen viewport.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setBounds(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		
		rootTable.addActor(scrollPane);
				
	}

	public void updateLogic(float delta) {


	}

	public void closeMenu() {
		// Called by the close tap and by MainGame.onBackPressed in state 5; the ads hidden when
		// the menu opened are shown again here.
		hide();
		game.setState(2);
		game.homeScreen.setAdsVisible(true);
		
	}
	
	public void openMenu() {
		// init() runs before helpTextures.regions is handed to both tables.
		game.textureCache.helpTextures.init();
		rootTable.setVisible(true);
		rootTable.resolveTextures(game.textureCache.helpTextures.regions);
		pageTable.resolveTextures(game.textureCache.helpTextures.regions);
		
	}

	/**
	 * delta is unused; MainGame.render has already run stage.act.
	 */
	public void draw(float delta) {
		game.stage.draw();


	}

	public void hide() {
		rootTable.setVisible(false);
		// helpTextures.dispose() runs after the root is hidden.
		game. textureCache.helpTextures.dispose();
	

	}

	public void render(float delta) {
		updateLogic(delta);
		draw(delta);


	}


}
