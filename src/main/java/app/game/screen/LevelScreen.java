package app.game.screen;

import com.badlogic.gdx.math.j;

import d.a.a.q;
import d.a.a.y.a.j.i;
import game.listeners.ValueLookup;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

/**
 * Level select grid: 200 rows of five buttons inside a scroll pane, with one block of 1000
 * consecutive level ids per mode.
 */
public class LevelScreen implements q
{

	// Constants
	private final d.a.a.v.b_2 grayColor = d.a.a.v.b_2.a("6a6a6a");

	// Actors
	private PanelGroup rootGroup;
	private PanelGroup rowTemplate;
	private PanelGroup rowContainer;

	private LayoutLoader loader;
	
	String layoutPath = "xml/levelscreen.xml";
	
	// Input system
	private d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2(){
		
		@Override
		public void b(d.a.a.y.a.f_2 event, float x, float y)
		{
			game.bonusState.play("sound/click.mp3");
			onLevelButton((ImageWidget)event.c());
		}

		private void onLevelButton(ImageWidget button)
		{
			switch (button.tagId) {
			case 3: // level button
				// The button text holds the level id that refreshLevels wrote; parseInt throws if
				// it is not a plain integer.
				int level = Integer.parseInt(button.getText().toString());
				game.level.setLevel(level);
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
		
		// Returning false when the icon region is missing ignores the touch, so no icon swap is
		// tried without a region.
		@Override
		public boolean a (final d.a.a.y.a.f_2 event, float x, float y, int pointer, int button)
		{
		    super.a(event, x, y, pointer, button);
		    
		    if (game.atlasLoader.levelIcons.levelIcon(3) == null) return false;
		    
		    applyLockIcon((ImageWidget)event.c());

		    return true;
		}
		
		@Override
		public void b (final d.a.a.y.a.f_2 event, float x, float y, int pointer, int button)
		{
		    super.b(event, x, y, pointer, button);
		    applyLevelIcon((ImageWidget)event.c());
		}

		private void applyLockIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 5: // back button
				button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(4));
				break;
			case 3: // level button
				// The button for currentLevel gets its own pressed icon, matching the one
				// refreshLevels gives it.
				if (Integer.parseInt(button.getText().toString()) == currentLevel) {
					button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(9));
				} else {
					button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(7));
				}
				break;
			}
		}
		
		private void applyLevelIcon(ImageWidget button)
		{
			switch (button.tagId) {
			case 5: // back button
				button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(3));
				break;
			case 3: // level button
				if (Integer.parseInt(button.getText().toString()) == currentLevel) {
					button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(8));
				} else {
					button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(6));
				}
				break;
			}
		}
	};

	// Fields
	private MainGame game;
	private i scrollPane;
	private int currentLevel;
	float rowTopY;
	float currentLevelY;

	/**
	 * Order matters: loadLayout creates loader and rootGroup, which every later step uses, and
	 * positionHeader sets rowTopY, which buildScrollList uses as the scroll pane height.
	 */
	public LevelScreen(MainGame application) {
		game = application;

		loadLayout();
		positionHeader();
		loadRowTemplate();
		bindRowClicks();
		addBackButton();
	}

	private void addBackButton()
	{
		float y = 0;
		float track = 0;
		float width = d.a.a.i.b.getWidth();

		ImageWidget backButton = new ImageWidget(d.a.a.i.b.getWidth() / 2, y, width, track);
		int tag = 13;
		backButton.textureId = tag;
		backButton.fitHeightToRegion(game.atlasLoader.levelIcons.levelTexture(tag));
		backButton.i(0);
		backButton.a(d.a.a.y.a.i.disabled);
		rootGroup.b(backButton);
	}

	private void bindRowClicks()
	{
		loader.actorsById.get(5).b(clickListener);
	}

	private void loadRowTemplate()
	{
		String directory = "xml/row_levelscreen.xml"; 
		float width = d.a.a.i.b.getWidth();
		float height = d.a.a.i.b.getHeight();
		// 1. load row
		rowTemplate = (PanelGroup) new LayoutLoader(width, height, game.font, game.atlasLoader.levelIcons.levelMap).loadLayout(directory);
		
		// 2. setup the scroll pane
		buildScrollList(rowTemplate);
	}

	private void loadLayout()
	{
		loader = new LayoutLoader(d.a.a.i.b.getWidth(), d.a.a.i.b.getHeight(), null, game.atlasLoader.levelIcons.levelMap);
		rootGroup = (PanelGroup) loader.loadLayout(layoutPath);
		game.stage.a(rootGroup);
		setRootVisible(false);
	}

	private void positionHeader()
	{
		// Title label
		float top = d.a.a.i.b.getHeight() - game.bannerHeight;
		PanelGroup titleLabel = (PanelGroup) loader.actorsById.get(3);
		titleLabel.centerAt(d.a.a.i.b.getWidth() / 2, top - titleLabel.l() / 2 + game.bannerHeight);
		rowTopY = titleLabel.y();
	}

	public void refreshLevels()
	{
		// Modes 1 to 4 start at 1, 1001, 2001 and 3001; any other mode falls back to level 1.
		int firstLevel;
		int selectedMode = game.inventory.getSelectedMode();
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

		// Sets currentLevel before the loop below compares each id against it.
		findUnlockedLevel(firstLevel);

		com.badlogic.gdx.utils.a_2 rows = rowContainer.H();
		// Ids run consecutively left to right, row by row, so 200 rows of 5 cover exactly the 1000
		// ids of one mode.
		int col, levelId = firstLevel;

		for (int x = 0; x < rows.b; x++) {
			PanelGroup row = (PanelGroup) rows.get(x);
			com.badlogic.gdx.utils.a_2 cols = row.H();
			for (col = 0; col < cols.b; col++) {
				// Level number
				PanelGroup levelGroup = (PanelGroup) cols.get(col);
				LabelWidget numberLabel = (LabelWidget)levelGroup.findById(4);
				numberLabel.a(levelId+"");				
				// Level button
				ImageWidget button = (ImageWidget)levelGroup.findById(3);
				button.a("" + levelId);

				// Locked/Unlocked icon
				boolean unlocked = game.progressData.isUnlocked(levelId);
				PanelGroup starGroup = (PanelGroup) levelGroup.findById(25);
				if (unlocked == true)
				{
					button.a(d.a.a.y.a.i.disabled);
					button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(5));
					starGroup.b(false);
					numberLabel.I().b.b(grayColor);
					
				}
				else
				{
					button.a(d.a.a.y.a.i.enabled);
					button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(6));
					int starValue = game.progressData.getStars(levelId);
					starGroup.b(true);
					setStarIcons(starValue, starGroup);
					numberLabel.I().b.a(1, 1, 1, 1);					
				}

				if (levelId == currentLevel) {
					button.fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(8));
					// Row y plus the button height; centerScroll uses it to bring this row into
					// view.
					currentLevelY = row.y() + button.l();
				}
				levelId++;
			}
		}

		scrollPane.f();
		centerScroll(firstLevel);
		
	}

	public void onShow()
	{
		// Icons must be loaded before textures are resolved and before refreshLevels picks regions
		// from them.
		game.atlasLoader.levelIcons.load();
		setRootVisible(true);
		loader.resolveTextures(game.atlasLoader.levelIcons.levelTextures);
		rowContainer.resolveTextures(game.atlasLoader.levelIcons.levelTextures);
		refreshLevels();
	}

	private void buildScrollList(PanelGroup row)
	{
		// Six equal gaps around five cells, e.g. width 720 and cell width 120 give (720 - 600) / 6
		// = 20.
		float space = (d.a.a.i.b.getWidth() - row.w() * 5) / 6f;
		int numOfRows = 200;

		game.log("LevelScreen", "Nof of rows " + numOfRows);

		// 1. define the container height for all rows
		float containerHeight = (numOfRows) * row.l() + (numOfRows) * space + row.l() * 1f;

		// create the row container
		rowContainer = new PanelGroup(d.a.a.i.b.getWidth() / 2, 0, 
				d.a.a.i.b.getWidth(), containerHeight);

		// set scrollpane
		scrollPane = new i(rowContainer);
		scrollPane.b(true, false);

		rootGroup.b(scrollPane);

		j stagePos = localToStage(0, 0, scrollPane);
		// The pane spans the full width and reaches up to the title, so rowTopY must already be
		// set.
		scrollPane.b(stagePos.a, stagePos.b, d.a.a.i.b.getWidth(), rowTopY);

		// This is the init Y position of the first row on this container (Not Screen)
		float currentRowY = row.l() / 2f;

		d.a.a.y.a.e_2 tRow;
		PanelGroup tRowChild;
		
		for (int x = 0; x < numOfRows; x++) {

			// Rows are laid out from the top of the container downward, each one row height plus
			// one gap below the previous one.
			tRow = new PanelGroup(d.a.a.i.b.getWidth() / 2, containerHeight - currentRowY, d.a.a.i.b.getWidth(), row.l());

			for (int y = 0; y < 5; y++) {
		
				tRowChild = row.deepCopy();
				// With the example above, the cell centers fall at 80, 220, 360, 500 and 640.
				tRowChild.centerAt(y*row.w() + (y+1) * space + row.w() / 2,row.l() / 2);
				
				tRow.b(tRowChild);
				
				// Only the level button inside each copy gets the listener.
				tRowChild.findById(3).b(clickListener);
			}

			
			rowContainer.b(tRow);

			currentRowY += row.l() + space;
		}
	}

	/**
	 * Searches the same 1000-id block as findUnlockedLevel; when nothing is found, currentLevelY
	 * is not used.
	 */
	private void centerScroll(int firstLevel)
	{
		int i;
		Boolean hasUnlock = false;

		for (i = firstLevel; i < (firstLevel + 1000); i++) {
			if (game.progressData.isUnlocked(i) == true) {
				hasUnlock = true;
				break;
			}
		}

		if (hasUnlock == false) {
			// highest level
			scrollPane.o(-rowContainer.l());
		} else {
			// current level
			scrollPane.o(rowContainer.l() - currentLevelY);
		}
	}

	private void actScroll(float dialog)
	{}

	private void renderStage(float alpha)
	{
		game.stage.r();
	}

	public void goBack()
	{
		game.setState(6);
		setRootVisible(false);
	}

	public void act(float delta)
	{
		actScroll(delta);
		renderStage(delta);
	}

	/**
	 * Releases the level atlas; onShow loads it again.
	 */
	public void hide()
	{
		setRootVisible(false);
		game.atlasLoader.levelIcons.release();
	}

	public void setRootVisible(boolean visible)
	{
		rootGroup.b(visible);
	}

	public j localToStage(float x, float y, d.a.a.y.a.b_2 child)
	{
		j tempCoord = new j(child.x() + x, child.y() + y);
		child.b(tempCoord);
		return tempCoord;
	}

	/**
	 * currentLevel becomes the id just before the first one in the block for which isUnlocked is
	 * true, e.g. a hit at 1004 gives 1003; with no hit it stays 0.
	 */
	private void findUnlockedLevel(int firstLevel)
	{
		currentLevel = 0;

		for (int i = 0; i < 1000; i++) {
			if (game.progressData.isUnlocked((firstLevel + i)) == true) {
				currentLevel = (firstLevel + i) - 1;
				break;
			}
		}
	}

	/**
	 * Of the three star images, the first starValue get icon 11 and the rest icon 12; 0 or less
	 * gives all 12, and 3 or more gives all 11.
	 */
	private void setStarIcons(int starValue, PanelGroup starGroup)
	{
		for (int x = 0; x < 3; x++) {

			if (x < starValue) {
				((ImageWidget) starGroup.H().get(x)).fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(11));
			} else {
				((ImageWidget) starGroup.H().get(x)).fitWidthToRegion(game.atlasLoader.levelIcons.levelIcon(12));
			}
		}
	}
}
