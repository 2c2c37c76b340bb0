/*
 * Runs the exit confirmation popup built from xml/exitpopup.xml with the icon textures. resetPopup
 * reloads those textures, slides panel 11 in and fades background 12 up. Button 6 quits the app,
 * and button 9 slides the panel out while fading the background down. When that tween ends,
 * exitListener hides the window, disposes the icon textures, sets the home screen state to 1 and
 * hides the background. When a callback listener exists, it also restores the ads that resetPopup
 * hid.
 */
package app.popup;

import app.game.screen.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;

import java.util.ArrayList;
import java.util.List;

public class ExitPopup extends ScreenAdapter{
	
	private MainGame game;
	private Actor window;
	private LayoutLoader ui;

	public ExitPopup( MainGame game ) {
		this.game = game;
		ui = new LayoutLoader( Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.textureCache.iconTextures.infos );
		window = ui.loadLayout("xml/exitpopup.xml");		
		setWindowVisible(false);
		game.stage.addActor(window);
		
		// Buttons 6 and 9 share one listener, which tells them apart by tagId.
		List<Integer> clickables = new ArrayList<Integer>();
		clickables.add( 6 );
		clickables.add( 9 );
		
		int size = clickables.size();
		for (int i = 0; i < size; i++) {
			((ImageWidget) ui.actorsById.get( clickables.get(i) )).addListener( clickListener );
		}
	}

	public void resetPopup(){
		game.textureCache.iconTextures.reload();
		ui.resolveTextures( game.textureCache.iconTextures.regions );
		showExitWindow();
		
		// Ads are hidden only when a callback listener exists, which matches the restore in
		// exitListener.
		if( game.getCallbackListener() != null ){
			game.getCallbackListener().lookup(19, true);
			game.homeScreen.setAdsVisible( false );
		}
	}
	
	/**
	 * Actor 12 is shown with setColor(0, 0, 0, 0) and tweened (type 31) to 0.75; fadeOut tweens it
	 * back to 0.
	 */
	public void fadeIn(){
		ImageWidget background = (ImageWidget) ui.actorsById.get( 12 );
		background.setVisible(true);
		background.setColor( 0, 0, 0, 0 );
        Tween tween = Tween.to( background, 31 , 0.5f);
        tween.target( 0.75f );        
        tween.start( game.tweenManager );
	}
	
	/**
	 * Leaves actor 12 visible; exitListener hides it once the panel's exit tween ends.
	 */
	public void fadeOut(){
		ImageWidget background = (ImageWidget) ui.actorsById.get( 12 );		
        Tween tween = Tween.to( background, 31 , 0.5f);
        tween.target( 0f );        
        tween.start( game.tweenManager );       
	}

	public void showExitWindow(){
		Actor panel = ui.actorsById.get( 11 );
		setWindowVisible(true);
		float ww = panel.getWidth();
		float wh = game.worldHeight;
		// Starts one panel width left of zero and vertically centred. For example, world height
		// 800 at scale 1 with panel height 300 gives y = 400 - 150 = 250.
		panel.setPosition(-ww, ( wh/2 * MainGame.scale - panel.getHeight()/2 ));
        Tween tween = Tween.to( panel, 1 , 0.5f);
        // Unlike the other popups, the tween target is half the panel's own width, not half the
        // screen width.
        tween.target( panel.getWidth() / 2);
        tween.ease(Quad.INOUT);
        tween.start( game.tweenManager );
        
        fadeIn();
	}

	public void animateExit(){
		Actor panel = ui.actorsById.get( 11 );
        Tween tween = Tween.to( panel, 1 , 0.5f);
        tween.target( -panel.getWidth() / 2);
        tween.ease(Quad.OUT);
        // The END trigger runs exitListener once, after the half-second slide completes.
        tween.setCallbackTriggers(TweenCallback.END);
        tween.setCallback( exitListener );
        tween.start( game.tweenManager );
        
        fadeOut();
	}
	
	public void onYesPressed(){
		Actor panel = ui.actorsById.get( 11 );
		if( game.getCallbackListener() != null ){
			// Passes panel 11's width, cut to an int, to the callback listener under 2. Without a
			// listener it does nothing.
			game.getCallbackListener().lookup(2, (int)panel.getWidth() );
		}
	}

	private void setWindowVisible( boolean flag ){
		window.setVisible( flag );
	}

	// Hides the popup and releases its textures.
	public void hide(){
		setWindowVisible(false);
		game.textureCache.iconTextures.dispose();
	}
	
	TweenCallback exitListener = new TweenCallback(){
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			ExitPopup.this.hide();
            game.homeScreen.state = 1;
            
            if( game.getCallbackListener() != null ){
    			game.getCallbackListener().lookup(19, false);    			
    			game.homeScreen.setAdsVisible( true );
    		}
            
            // Background 12 stays visible through fadeOut and is hidden only here.
            ImageWidget background = (ImageWidget) ui.actorsById.get( 12 );
            background.setVisible( false );
        }
	};

    private ClickListener clickListener = new ClickListener(){

            @Override
            public void clicked( InputEvent event, float x, float y ) {
                game.soundPlayer.play( "sound/click.mp3" );
                handleClick( (ImageWidget) event.getListenerActor() );
              
            }
            
            private void showPressed( ImageWidget target )
            {
                int targetId = target.tagId;
                if( targetId == 6 || targetId == 9 ) {
                    // The pressed look uses icon region and info 4; showReleased restores region
                    // and info 3.
                    target.setDrawable(game.textureCache.iconTextures.regions.get(4));
                    target.fitWidthToRegion( game.textureCache.iconTextures.infos.get( 4 ) );
                }
            }

            private void showReleased( ImageWidget target ) 
            {
                int targetId = target.tagId;
                if( targetId == 6 || targetId == 9 ) {
                    target.setDrawable(game.textureCache.iconTextures.regions.get(3));
                    target.fitWidthToRegion( game.textureCache.iconTextures.infos.get( 3 ) );               
                }
            }
            
            // Button 6 calls Gdx.app.exit(); button 9 plays the closing animation.
            private void handleClick( ImageWidget target ){
                int targetId = target.tagId;
                switch( targetId ) {
                    case 6:
                        // Exit ends the app directly, without the slide-out or texture disposal.
                        Gdx.app.exit();
                        break;
                    case 9:
                        animateExit();
                        break;
                }
            }

            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button )
            {
                super.touchDown( event, x, y, pointer, button );
                // Without icon info 4 the press is refused: there is no pressed image, and scene2d
                // then delivers no touchUp, so clicked does not fire.
                if( game.textureCache.iconTextures.infos.get( 4 ) == null )
                    return false;

                showPressed( (ImageWidget)event.getListenerActor() );

                return true;
            }

            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button )
            {
                super.touchUp( event, x, y, pointer, button );
                // Restores the normal image on every release, whether or not the touch ended over
                // the button.
                showReleased( (ImageWidget)event.getListenerActor() );
            }
        };
}
