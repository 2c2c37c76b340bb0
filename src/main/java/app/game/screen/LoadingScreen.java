/*
 * Animates a percentage label through a queue of target values while loading runs. addStep
 * enqueues targets. Each act call dequeues the next target once the previous animation has ended,
 * then moves the shown value toward it. Reaching a target calls runLoadingStep with the new
 * percentage, and reaching 100 ends loading.
 */
package app.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;

import java.util.Vector;

public class LoadingScreen extends ScreenAdapter {

	// Actors
	private com.badlogic.gdx.scenes.scene2d.Actor rootGroup;

	private MainGame game;

	/**
	 * Absolute percentage targets, consumed first in, first out.
	 */
	private Vector<Integer> pendingSteps;
	private LayoutLoader loader;
	private String progressText;
	private LabelWidget progressLabel;

	// Helpers
	private boolean animating;
	private float stepTarget;
	float stepDuration;
	private int targetProgress;
	private int progress;
	float stepProgress;


	public LoadingScreen(MainGame game) {
		pendingSteps = new Vector<Integer>();
		animating = false;
		stepTarget = 0f;
		stepDuration = .27f; // seconds to animate one step
		targetProgress = 100;
		progress = 0;
		stepProgress = 0;
		
		this.game = game;

		loadLayout();

		progressLabel = (LabelWidget) loader.actorsById.get(9);
		progressLabel.setText("0%");
	}

	private void loadLayout()
	{

		loader = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.textureCache.mainTextures.infos);
		rootGroup = loader.loadLayout("xml/loadingscreen.xml");
		game.stage.addActor(rootGroup);
	}

	public void renderStage(float delta)
	{
		game.stage.draw();
	}

	public void hide()
	{}

	public void show()
	{
		game.textureCache.mainTextures.loadRegions();
		loader.resolveTextures(game.textureCache.mainTextures.regions);
	}

	public void act(float delta)
	{	
		updateProgress(delta);
		renderStage(delta);
	}

	public void updateProgress(float delta)
	{
		if (pendingSteps.size() != 0 && !animating) {
			int firstValue = pendingSteps.get(0);
			pendingSteps.remove(0);

			// Stored as the distance from the current progress; for example, a target of 70 after
			// 40 gives 30.
			stepTarget = firstValue - progress;
			animating = true;
			stepProgress = 0;
		}

		if (animating) {
			advanceProgress(delta);
		}
	}

	public void addStep(int value)
	{
		pendingSteps.add(value);
	}

	public void finish()
	{
		rootGroup.setVisible(false);
		
		game.textureCache.mainTextures.dispose();
	}


	private void advanceProgress(float delta) {
		// The rate is stepTarget per stepDuration, so every step takes about 0.27 s whatever its
		// size. A 30-point step moves about 1.85 per frame at 60 fps, and a target equal to the
		// current progress finishes on the first call.
		stepProgress += ((stepTarget / stepDuration) * delta);


		if (stepProgress < stepTarget) {
			progressText = (int) (progress + stepProgress) + "";
		} else {
			// Target Reached!
			animating = false;
			// Adds the exact target rather than stepProgress, which can overshoot.
			progress += stepTarget;
			progressText = progress + "";

			game.runLoadingStep(progress);
		}
		progressLabel.setText(progressText + "%");

		// Bumps the launch count unless the game is reviewed, changes state, hides and
		// releases the loading textures, then notifies the callback.
		if (progress >= targetProgress) {
			// ProgressEnd

			if (!game.progressData.isReviewed()) {
				game.progressData.setLaunchCount(game.progressData.getLaunchCount() + 1);
			}
			game.setState(2);

			finish();

			// Callback
			if (game.getCallbackListener()!=null) {
				game.getCallbackListener().lookup(9, true);
			}
		}
	}
}
