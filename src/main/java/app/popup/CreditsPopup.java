/*
 * Runs a credits popup built from xml/creditspopup.xml and added to the shared stage while hidden.
 * resetPopup reloads the popup textures, slides panel 100 in with a half-second tween on the
 * game's tween manager and notifies the callback listener. Clicking actor 10 slides the panel back
 * out. When that exit tween ends, hideListener sets the home screen state to 1, hides the window,
 * disposes the popup textures and notifies the listener again, so showing the popup again needs
 * the reload in resetPopup.
 */
package app.popup;

import app.game.screen.MainGame;
import app.util.RenderUtils;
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
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

public class CreditsPopup extends ScreenAdapter{
	
	private MainGame game;
	private Actor window;
	private LayoutLoader ui;

	public CreditsPopup( MainGame game ) {
		this.game = game;
		ui = new LayoutLoader( Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.textureCache.popupTextures.infos );
		window = ui.loadLayout("xml/creditspopup.xml");		
		setWindowVisible(false);
		game.stage.addActor(window);
		scalePanelToFit();
		// Only actor 10 gets the click listener, and any click on it closes the popup.
		ui.actorsById.get( 10 ).addListener( clickListener );
	}
	
	/**
	 * If panel 100's getHeight() exceeds 90% of the screen height it is scaled to fit, e.g. getHeight() 1200 on a
	 * 1000-high screen gives 900 / 1200 = 0.75.
	 */
	private void scalePanelToFit(){		
		PanelGroup panel = (PanelGroup) ui.actorsById.get( 100 );
		float viewHeight = Gdx.graphics.getHeight(); 
		float h = panel.getHeight();
		float max = viewHeight * 0.9f; 
		if( h > max ){
			float scale = max / h;
			panel.setScale(scale);
		}   
	}

	public void resetPopup(){
		// Textures are reloaded and rebound before showing because hide() disposes them each time
		// the popup closes.
		game.textureCache.popupTextures.reload();
		ui.resolveTextures( game.textureCache.popupTextures.regions );
		showPopup();
		
		// The listener gets 7 with false on show and 7 with true once the hide tween completes.
		if( game.getCallbackListener() != null ){
			game.getCallbackListener().lookup(7, false);
		}
	}

	public void showPopup(){
		Actor panel = ui.actorsById.get( 100 );
		setWindowVisible(true);
		float ww = window.getWidth();
		float wh = game.worldHeight;
		// Starts one window width left of zero, at half the scaled world height minus half of the
		// panel's getHeight().
		panel.setPosition(-ww, ( wh/2 * MainGame.scale - panel.getHeight()/2 ));
		Tween tween = Tween.to( panel, 1 , 0.5f);
		// Tween type 1 runs toward half the screen width, eased in and out over 0.5 seconds.
		tween.target( Gdx.graphics.getWidth() / 2);
		tween.ease(Quad.INOUT);
    	tween.start( game.tweenManager );
	}

	public void hidePopup(){
		Group panel = (Group) ui.actorsById.get( 100 );
		Tween tween = Tween.to( panel, 1 , 0.5f);
		// The exit target is minus half the window width. The END trigger makes hideListener run
		// once this tween finishes.
		tween.target( -window.getWidth() / 2);
		tween.ease(Quad.OUT);
		tween.setCallbackTriggers(TweenCallback.END);
		tween.setCallback( hideListener );
    	tween.start( game.tweenManager );
	}

	private void setWindowVisible( boolean flag ){
		window.setVisible( flag );
	}

	// Hides the popup and releases its textures.
	public void hide(){
		setWindowVisible(false);
		game.textureCache.popupTextures.dispose();
	}
	
	TweenCallback hideListener = new TweenCallback(){
		@Override
		public void onEvent(int type, BaseTween<?> source) {
            game.homeScreen.state = 1;            
			CreditsPopup.this.hide();           
            if( game.getCallbackListener() != null ){
    			game.getCallbackListener().lookup(7, true);
    		}           
        }
	};

    private ClickListener clickListener = new ClickListener(){

            @Override
            public void clicked( InputEvent event, float x, float y ) {
                game.soundPlayer.play( "sound/click.mp3" );
                int tagId = RenderUtils.getActorType( event );
                hideWindow( tagId );
              
            }
            
            private void hideWindow( int tagId ){
            	hidePopup();
            }

            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button )
            {
                // When popup info entry 2 is absent this returns false, so scene2d sends no
                // touchUp to this listener and clicked never fires.
                super.touchDown( event, x, y, pointer, button );
                return game.textureCache.popupTextures.infos.get( 2 ) != null;
            }

            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button )
            {
                super.touchUp( event, x, y, pointer, button );
            }
        };
}
