/*
 * Runs the hint popup from xml/hintpopup.xml with the popup textures: a message, a watch button 9
 * and a cancel button 14. Either button slides panel 100 out. Pressing watch sets hintRequested
 * when the callback listener answers false to 21, or when there is no listener. When the exit
 * tween ends, hideListener disposes the textures and then either reopens the popup with the
 * no-video text or sets the game screen mode to 1. updateHintText switches the message, the watch
 * button's group, and the cancel group's position and label between the two states.
 */
package app.popup;

import app.game.screen.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

import java.util.ArrayList;
import java.util.List;

public class HintPopup extends ScreenAdapter {

	/**
	 * Set by a watch click and read once by hideListener, which clears it before reopening the
	 * popup.
	 */
	private boolean hintRequested = false;
    private MainGame game;
    private Actor window;
    private LayoutLoader ui;
    float startX = 0;

    public HintPopup(MainGame game) {
        this.game = game;
        ui = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.textureCache.popupTextures.infos);
        window = ui.loadLayout("xml/hintpopup.xml");
        setWindowVisible(false);
        game.stage.addActor(window);

        List<Integer> clickables = new ArrayList<Integer>();
        clickables.add(9);
        clickables.add(14);

        int size = clickables.size();
        for (int i = 0; i < size; i++) {
            ((ImageWidget) ui.actorsById.get(clickables.get(i))).addListener(clickListener);
        }
        
        // startX holds the getX() of actor 14's parent, restored by updateHintText for any state
        // other than 1.
        startX = ui.actorsById.get(14).getParent().getX();
    }

    public void showPopup() {
        Actor panel = ui.actorsById.get(100);
        setWindowVisible(true);
        float ww = window.getWidth();
        float wh = game.worldHeight;
        // Places the panel one window width left of zero and vertically centred on the scaled
        // world height, the same as the other popups.
        panel.setPosition(-ww, (wh / 2 * MainGame.scale - panel.getHeight() / 2));
        Tween tween = Tween.to(panel, 1, 0.5f);
        // Tween type 1 runs toward half the screen width over 0.5 seconds, eased in and out.
        tween.target(Gdx.graphics.getWidth() / 2);
        tween.ease(Quad.INOUT);
        tween.start(game.tweenManager);
    }

    public void hidePopup() {
        Group panel = (Group) ui.actorsById.get(100);
        Tween tween = Tween.to(panel, 1, 0.5f);
        tween.target(-window.getWidth() / 2);
        tween.ease(Quad.OUT);
        // The END trigger runs hideListener after the slide, so the reopen or the mode change
        // waits for the panel to leave.
        tween.setCallbackTriggers(TweenCallback.END);
        tween.setCallback(hideListener);
        tween.start(game.tweenManager);
    }
    
    public void resetPopup(){
		// Reloads what hide() disposed. hideListener calls hide() before this, so the reload must
		// follow it.
		game.textureCache.popupTextures.reload();
		ui.resolveTextures( game.textureCache.popupTextures.regions );
		showPopup();
	}

    private void setWindowVisible(boolean flag) {
        window.setVisible(flag);
    }

    TweenCallback hideListener = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            HintPopup.this.hide();
            // A pending request reopens the popup in state 1; otherwise the level mode becomes 1.
            if( hintRequested ){            	
            	hintRequested = false;
            	updateHintText(1);            	
            	resetPopup();
            } else {
            	game.gameScreen.mode = 1;
            }
            
        }
    };

    private ClickListener clickListener = new ClickListener() {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            game.soundPlayer.play("sound/click.mp3");
            handleClick((ImageWidget) event.getListenerActor());
        }

        private void showPressed(ImageWidget target) {
            int targetId = target.tagId;
            if (targetId == 9 || targetId == 14) {
                // Both buttons share popup region and info 10 when pressed, and region and info 9
                // when released.
                target.setDrawable(game.textureCache.popupTextures.regions.get(10));
                target.fitWidthToRegion(game.textureCache.popupTextures.infos.get(10));
            }
        }

        private void showReleased(ImageWidget target) {
            int targetId = target.tagId;
            if (targetId == 9 || targetId == 14) {
                target.setDrawable(game.textureCache.popupTextures.regions.get(9));
                target.fitWidthToRegion(game.textureCache.popupTextures.infos.get(9));
            }
        }

        private void handleClick(ImageWidget target) {
            int targetId = target.tagId;
            // The panel slides out on every click; only the watch button can set hintRequested.
            hidePopup();
            if(targetId ==  9) {
            	if( game.getCallbackListener() != null ){
            		// The listener's answer to 21 is cast to boolean, so it must return a Boolean
            		// here. True leaves the flag unset, and the popup simply closes.
            		boolean flag = (boolean)game.getCallbackListener().lookup(21, null);
            		if(!flag) {
            			hintRequested = true;
            		}
        		} else {
        			// With no listener, a watch click always leads to the no-video message.
        			hintRequested = true;
        		}
            }               
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            super.touchDown(event, x, y, pointer, button);
            // Refuses the press when popup info 2 is absent, so there is no pressed image and,
            // with no touchUp, no click.
            if (game.textureCache.popupTextures.infos.get(2) == null)
                return false;

            showPressed((ImageWidget) event.getListenerActor());

            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            showReleased((ImageWidget) event.getListenerActor());
        }
    };
    
    
    public void updateHintText(int state){
    	LabelWidget messageLabel = (LabelWidget) ui.actorsById.get(4);
    	ImageWidget watchButton = (ImageWidget) ui.actorsById.get(9);
    	ImageWidget cancelButton = (ImageWidget)ui.actorsById.get(14);
    	
    	if(state == 1) {
    		messageLabel.setText("Sorry no video found");
    		// Hides the whole group holding the watch button, so only the cancel button, now
    		// centred, remains.
    		watchButton.getParent().setVisible(false);
    		
    		PanelGroup cancelGroup = (PanelGroup)cancelButton.getParent();
    		// Example: parent getWidth() 400 and group getWidth() 100 give x 150.
    		cancelGroup.setX(cancelGroup.getParent().getWidth()/2 - cancelGroup.getWidth()/2);
    		
    		// The second entry of getChildren() is the label that gets renamed.
    		LabelWidget label = (LabelWidget)cancelGroup.getChildren().get(1);
    		label.setText("OK");	
    	} else {
    		// Any state other than 1 undoes state 1: the watch group is shown again, and the
    		// cancel group goes back to startX and is labelled CANCEL.
    		messageLabel.setText("Watch full video to get solution");
    		watchButton.getParent().setVisible(true);
    		
    		PanelGroup cancelGroup = (PanelGroup)cancelButton.getParent();
    		cancelGroup.setX(startX);
    		
    		LabelWidget label = (LabelWidget)cancelGroup.getChildren().get(1);
    		label.setText("CANCEL");
    	}
    }

    // Hides the popup and releases its textures.
    public void hide() {
        setWindowVisible(false);
        game.textureCache.popupTextures.dispose();
    }
}
