/*
 * Builds and drives a scrolling level-select grid on the shared stage. The constructor loads the
 * screen layout and places the title. It then fills a scroll pane with a fixed grid of copies of
 * one cell template and wires a single click listener to the back button and to every cell button.
 * onShow reloads the level textures and resolves them into the layout and grid. It then calls
 * refreshLevels, which writes ids, lock state, stars and the highlight into each cell for the
 * selected mode and scrolls to the current level.
 */
package app.game.screen;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import game.listeners.ValueLookup;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

public class LevelScreen extends ScreenAdapter
{

	// Constants
	private final com.badlogic.gdx.graphics.Color grayColor = com.badlogic.gdx.graphics.Color.valueOf("6a6a6a");

	// Actors
	private PanelGroup rootGroup;
	/**
	 * A single cell loaded from the row layout; buildScrollList clones it five times per row and
	 * never adds the template itself to the stage.
	 */
	private PanelGroup rowTemplate;
	/**
	 * Child of the scroll pane that holds the rows from top to bottom; refreshLevels walks its
	 * children in that order to number the cells.
	 */
	private PanelGroup rowContainer;

	private LayoutLoader loader;
	
	String layoutPath = "xml/levelscreen.xml";
	
	// Input system
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		
		@Override
		public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
		{
			game.soundPlayer.play("sound/click.mp3");
			onLevelButton((ImageWidget)event.getListenerActor());
		}

		private void onLevelButton(ImageWidget button)
		{
			switch (button.tagId) {
			case 3: // level button
				// The button name holds the level id that refreshLevels wrote; parseInt throws if
				// it is not a plain integer.
				int level = Integer.parseInt(button.getName().toString());
				// startLevel runs while the level textures are still loaded; hide then disposes
				// them before the state switches.
				game.gameScreen.startLevel(level);
				hide();
				game.setState(3);

				// Callback
				ValueLookup callback = game.getCallbackListener();
				if (callback != null) { callback.lookup(7, false);}
				if (callback != null) { callback.lookup(7, false);}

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
		    
		    // Returning false drops this listener from the rest of the touch, so no pressed icon,
		    // touchUp or clicked happens while info 3 is missing.
		    if (game.textureCache.levelTextures.getInfo(3) == null) return false;
		    
		    applyPressedIcon((ImageWidget)event.getListenerActor());

		    return true;
		}
		
		@Override
		public void touchUp (final com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
		{
		    super.touchUp(event, x, y, pointer, button);
		    applyReleasedIcon((ImageWidget)event.getListenerActor());
		}

		private void applyPressedIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 5: // back button
				button.setDrawable(game.textureCache.levelTextures.regions.get(4));
				button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(4));
				break;
			case 3: // level button
				// The cell of currentLevel gets its own pressed icon, so the highlight survives
				// the press; other cells use the ordinary pressed icon.
				if (Integer.parseInt(button.getName().toString()) == currentLevel) {
					button.setDrawable(game.textureCache.levelTextures.regions.get(9));
					button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(9));
				} else {
					button.setDrawable(game.textureCache.levelTextures.regions.get(7));
					button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(7));
				}
				break;
			}
		}
		
		private void applyReleasedIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 5: // back button
				button.setDrawable(game.textureCache.levelTextures.regions.get(3));
				button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(3));
				break;
			case 3: // level button
				// Mirrors applyPressedIcon, so release restores the icon refreshLevels chose;
				// locked cells are untouchable, so their lock icon is never replaced here.
				if (Integer.parseInt(button.getName().toString()) == currentLevel) {
					button.setDrawable(game.textureCache.levelTextures.regions.get(8));
					button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(8));
				} else {
					button.setDrawable(game.textureCache.levelTextures.regions.get(6));
					button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(6));
				}
				break;
			}
		}
	};

	// Fields
	private MainGame game;
	private ScrollPane scrollPane;
	/**
	 * The id just below the first locked level of the selected mode, set by findUnlockedLevel; it
	 * is 0 when none is locked.
	 */
	private int currentLevel;
	/**
	 * The title's y after positionHeader; it is used as the scroll pane's height so the list ends
	 * at the title.
	 */
	float rowTopY;
	/**
	 * Container-space y of the top of the currentLevel button, read by centerScroll.
	 */
	float currentLevelY;

	public LevelScreen(MainGame application) {
		game = application;

		// The order is required: positionHeader needs loader, and loadRowTemplate needs rowTopY
		// and rootGroup. The grass is added last so it draws above the scroll pane.
		loadLayout();
		positionHeader();
		loadRowTemplate();
		bindBackButton();
		addBottomGrass();
	}

	private void addBottomGrass()
	{
		float y = 0;
		float height = 0;
		float width = com.badlogic.gdx.Gdx.graphics.getWidth();

		ImageWidget grass = new ImageWidget(com.badlogic.gdx.Gdx.graphics.getWidth() / 2, y, width, height);
		int tag = 13;
		grass.textureId = tag;
		grass.fitHeightToRegion(game.textureCache.levelTextures.getInfo(tag));
		grass.setY(0);
		// Untouchable, so touches over the grass fall through to the actors beneath it.
		grass.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
		rootGroup.addActor(grass);
	}

	private void bindBackButton()
	{
		loader.actorsById.get(5).addListener(clickListener);
	}

	private void loadRowTemplate()
	{
		String rowLayoutPath = "xml/row_levelscreen.xml"; 
		float width = com.badlogic.gdx.Gdx.graphics.getWidth();
		float height = com.badlogic.gdx.Gdx.graphics.getHeight();
		// 1. load row
		rowTemplate = (PanelGroup) new LayoutLoader(width, height, game.font, game.textureCache.levelTextures.infos).loadLayout(rowLayoutPath);
		
		// 2. setup the scroll pane
		buildScrollList(rowTemplate);
	}

	private void loadLayout()
	{
		loader = new LayoutLoader(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), null, game.textureCache.levelTextures.infos);
		rootGroup = (PanelGroup) loader.loadLayout(layoutPath);
		game.stage.addActor(rootGroup);
		setRootVisible(false);
	}

	private void positionHeader()
	{
		// Title label
		float top = com.badlogic.gdx.Gdx.graphics.getHeight() - game.bannerHeight;
		PanelGroup titleLabel = (PanelGroup) loader.actorsById.get(3);
		titleLabel.centerAt(com.badlogic.gdx.Gdx.graphics.getWidth() / 2, top - titleLabel.getHeight() / 2 + game.bannerHeight);
		rowTopY = titleLabel.getY();
	}

	public void refreshLevels()
	{
		int firstLevel;
		int selectedMode = game.selectedMode.getValue();
		// Each mode owns a block of 1000 ids, so mode 2 numbers its cells 1001 to 2000; an unknown
		// mode falls back to mode 1.
		if (selectedMode == 1) {
			firstLevel = 1;
		} else if (selectedMode == 2) {
			firstLevel = 1001;
		} else if (selectedMode == 3) {
			firstLevel = 2001;
		} else if (selectedMode == 4) {
			firstLevel = 3001;
		} else {
			firstLevel = 1;
		}

		// This must run before the loop, which compares every id with currentLevel.
		findUnlockedLevel(firstLevel);

		com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.Actor> rows = rowContainer.getChildren();
		int col, levelId = firstLevel;

		// Cells are numbered row by row, left to right, so cell k (0-based) gets firstLevel + k;
		// 200 rows of 5 cover exactly one 1000-id block.
		for (int x = 0; x < rows.size; x++) {
			PanelGroup row = (PanelGroup) rows.get(x);
			com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.Actor> cols = row.getChildren();
			for (col = 0; col < cols.size; col++) {
				// Level number
				PanelGroup levelGroup = (PanelGroup) cols.get(col);
				LabelWidget numberLabel = (LabelWidget)levelGroup.findById(4);
				numberLabel.setText(levelId+"");				
				// Level button
				ImageWidget button = (ImageWidget)levelGroup.findById(3);
				// The name carries the id to the click and icon handlers, which parse it back.
				button.setName("" + levelId);

				// Locked/Unlocked icon
				boolean locked = game.progressData.isLevelLocked(levelId);
				PanelGroup starGroup = (PanelGroup) levelGroup.findById(25);
				if (locked == true)
				{
					button.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					button.setDrawable(game.textureCache.levelTextures.regions.get(5));
					button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(5));
					starGroup.setVisible(false);
					numberLabel.getStyle().fontColor.set(grayColor);
					
				}
				else
				{
					button.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
					button.setDrawable(game.textureCache.levelTextures.regions.get(6));
					button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(6));
					int starValue = game.progressData.getLevelStars(levelId);
					starGroup.setVisible(true);
					setStarIcons(starValue, starGroup);
					numberLabel.getStyle().fontColor.set(1, 1, 1, 1);					
				}

				// This runs after the lock branch, so the highlight overrides the unlocked icon.
				// The matching cell is never locked, because findUnlockedLevel stops at the first
				// locked id.
				if (levelId == currentLevel) {
					button.setDrawable(game.textureCache.levelTextures.regions.get(8));
					button.fitWidthToRegion(game.textureCache.levelTextures.getInfo(8));
					currentLevelY = row.getY() + button.getHeight();
				}
				levelId++;
			}
		}

		// Lays out the pane before centerScroll sets a position, so the pane's scroll extent
		// reflects the container.
		scrollPane.layout();
		centerScroll(firstLevel);
		
	}

	public void onShow()
	{
		// Regions must be loaded before they are resolved and refreshed, because hide disposes
		// these textures.
		game.textureCache.levelTextures.loadRegions();
		setRootVisible(true);
		loader.resolveTextures(game.textureCache.levelTextures.regions);
		rowContainer.resolveTextures(game.textureCache.levelTextures.regions);
		refreshLevels();
	}

	private void buildScrollList(PanelGroup row)
	{
		// The gap between and around the five cells of a row; for example, screen 720 and cell 120
		// give (720 - 600) / 6 = 20.
		float space = (com.badlogic.gdx.Gdx.graphics.getWidth() - row.getWidth() * 5) / 6f;
		// Five cells per row gives 1000 cells, matching one mode's id block.
		int numOfRows = 200;

		game.log("LevelScreen", "Nof of rows " + numOfRows);

		// 1. define the container height for all rows
		float containerHeight = (numOfRows) * row.getHeight() + (numOfRows) * space + row.getHeight() * 1f;

		// create the row container
		rowContainer = new PanelGroup(com.badlogic.gdx.Gdx.graphics.getWidth() / 2, 0, 
				com.badlogic.gdx.Gdx.graphics.getWidth(), containerHeight);

		// set scrollpane
		scrollPane = new ScrollPane(rowContainer);
		scrollPane.setScrollingDisabled(true, false);

		rootGroup.addActor(scrollPane);

		Vector2 stagePos = localToStage(0, 0, scrollPane);
		// A height of rowTopY ends the pane at the title; the width spans the whole screen.
		scrollPane.setBounds(stagePos.x, stagePos.y, com.badlogic.gdx.Gdx.graphics.getWidth(), rowTopY);

		// This is the init Y position of the first row on this container (Not Screen)
		float currentRowY = row.getHeight() / 2f;

		com.badlogic.gdx.scenes.scene2d.Group tRow;
		PanelGroup tRowChild;
		
		for (int x = 0; x < numOfRows; x++) {

			// Row y is measured down from the container top, so row 0 is topmost; with cell 120
			// and gap 20, row 0 sits at H - 60 and row 1 at H - 200.
			tRow = new PanelGroup(com.badlogic.gdx.Gdx.graphics.getWidth() / 2, containerHeight - currentRowY, com.badlogic.gdx.Gdx.graphics.getWidth(), row.getHeight());

			for (int y = 0; y < 5; y++) {
		
				tRowChild = row.deepCopy();
				// With the numbers above, the five centres fall at 80, 220, 360, 500 and 640,
				// leaving a 20-pixel margin at each side.
				tRowChild.centerAt(y*row.getWidth() + (y+1) * space + row.getWidth() / 2,row.getHeight() / 2);
				
				tRow.addActor(tRowChild);
				
				tRowChild.findById(3).addListener(clickListener);
			}

			
			rowContainer.addActor(tRow);

			currentRowY += row.getHeight() + space;
		}
	}

	private void centerScroll(int firstLevel)
	{
		int i;
		Boolean hasLocked = false;

		// Scans the same 1000-id block as findUnlockedLevel to choose the scroll target.
		for (i = firstLevel; i < (firstLevel + 1000); i++) {
			if (game.progressData.isLevelLocked(i) == true) {
				hasLocked = true;
				break;
			}
		}

		// With no locked level the scroll value is negative; otherwise it is the distance from the
		// container top down to currentLevelY.
		if (hasLocked == false) {
			// highest level
			scrollPane.setScrollY(-rowContainer.getHeight());
		} else {
			// current level
			scrollPane.setScrollY(rowContainer.getHeight() - currentLevelY);
		}
	}

	private void actScroll(float delta)
	{}

	private void renderStage(float delta)
	{
		game.stage.draw();
	}

	public void goBack()
	{
		// Leaves the level textures loaded, unlike hide.
		game.setState(6);
		setRootVisible(false);
	}

	public void act(float delta)
	{
		actScroll(delta);
		renderStage(delta);
	}

	public void hide()
	{
		setRootVisible(false);
		game.textureCache.levelTextures.dispose();
	}

	public void setRootVisible(boolean visible)
	{
		rootGroup.setVisible(visible);
	}

	public Vector2 localToStage(float x, float y, com.badlogic.gdx.scenes.scene2d.Actor child)
	{
		// Adds the child's own position to the offsets before converting from the child's local
		// space to stage space.
		Vector2 tempCoord = new Vector2(child.getX() + x, child.getY() + y);
		child.localToStageCoordinates(tempCoord);
		return tempCoord;
	}

	/**
	 * currentLevel becomes the id just before the first one in the block for which isLevelLocked is
	 * true, e.g. a hit at 1004 gives 1003; with no hit it stays 0.
	 */
	private void findUnlockedLevel(int firstLevel)
	{
		// Reset on each call, so a block with no locked level yields 0 rather than the previous
		// mode's value.
		currentLevel = 0;

		for (int i = 0; i < 1000; i++) {
			if (game.progressData.isLevelLocked((firstLevel + i)) == true) {
				currentLevel = (firstLevel + i) - 1;
				break;
			}
		}
	}

	private void setStarIcons(int starValue, PanelGroup starGroup)
	{
		for (int x = 0; x < 3; x++) {

			// The first starValue children get region 11 and the rest get region 12; for example,
			// 2 stars sets children 0 and 1 to 11 and child 2 to 12. A value of 3 or more fills
			// all three, and 0 or less fills none.
			if (x < starValue) {
				((ImageWidget) starGroup.getChildren().get(x)).setDrawable(game.textureCache.levelTextures.regions.get(11));
				((ImageWidget) starGroup.getChildren().get(x)).fitWidthToRegion(game.textureCache.levelTextures.getInfo(11));
			} else {
				((ImageWidget) starGroup.getChildren().get(x)).setDrawable(game.textureCache.levelTextures.regions.get(12));
				((ImageWidget) starGroup.getChildren().get(x)).fitWidthToRegion(game.textureCache.levelTextures.getInfo(12));
			}
		}
	}
}
