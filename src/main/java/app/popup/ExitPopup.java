package app.popup;

import app.game.screen.MainGame;
import d.a.a.i;
import d.a.a.q;
import d.a.a.y.a.b_2;
import d.a.a.y.a.f_2;
import game.ui.scene.ImageWidget;
import game.ui.scene.LayoutLoader;

import java.util.ArrayList;
import java.util.List;

public class ExitPopup implements q{
	
	private MainGame game;
	private b_2 window;
	private LayoutLoader stage;

	public ExitPopup( MainGame game ) {
		this.game = game;
		stage = new LayoutLoader( i.b.getWidth(), i.b.getHeight(), game.font, game.atlasLoader.popupTextures.textureMaps );
		window = (b_2) stage.loadLayout("xml/exitpopup.xml");		
		setWindowVisible(false);
		game.stage.a(window);
		
		// Only actors 6 and 9 get the listener; the press art and handleClick act on these two
		// ids.
		List<Integer> clickables = new ArrayList<Integer>();
		clickables.add( 6 );
		clickables.add( 9 );
		
		int size = clickables.size();
		for (int i = 0; i < size; i++) {
			((ImageWidget) stage.actorsById.get( (Integer)clickables.get(i) )).b( clickListener );
		}
	}

	/**
	 * Reloads textures and layout, shows the window, then sends request 19 with true and makes the
	 * home screen non-interactive.
	 */
	public void resetPopup(){
		game.atlasLoader.popupTextures.reset();
		stage.loadLayout( game.atlasLoader.popupTextures.layoutPath );
		showExitWindow();
		
		if( game.getCallbackListener() != null ){
			game.getCallbackListener().request(19, true);
			game.homeScreen.setInteractive( false );
		}
	}
	
	/**
	 * Actor 12 is shown with c(0, 0, 0, 0) and tweened (type 31) to 0.75; animateOut tweens it
	 * back to 0.
	 */
	public void animateIn(){
		ImageWidget background = (ImageWidget) stage.actorsById.get( 12 );
		background.b(true);
		background.c( 0, 0, 0, 0 );
        c.a.c_2 tween = c.a.c_2.c( background, 31 , 0.5f);
        tween.b( 0.75f );        
        tween.a( game.tweenManager );
	}
	
	public void animateOut(){
		ImageWidget background = (ImageWidget) stage.actorsById.get( 12 );		
        c.a.c_2 tween = c.a.c_2.c( background, 31 , 0.5f);
        tween.b( 0f );        
        tween.a( game.tweenManager );       
	}

	public void showExitWindow(){
		b_2 panel = (d.a.a.y.a.e_2) stage.actorsById.get( 11 );
		setWindowVisible(true);
		float ww = panel.w();
		float wh = game.worldHeight;
		// Panel 11 starts one panel width left of zero and slides to half its own width.
		panel.b(-ww, ( wh/2 * MainGame.scale - panel.l()/2 ));
        c.a.c_2 tween = c.a.c_2.c( panel, 1 , 0.5f);
        tween.b( panel.w() / 2);
        tween.a(c.a.j.a_2.c);
        tween.a( game.tweenManager );
        
        animateIn();
	}

	/**
	 * Slides panel 11 out while the background tweens back; exitListener runs when the tween
	 * signals.
	 */
	public void animateExit(){
		b_2 panel = (d.a.a.y.a.e_2) stage.actorsById.get( 11 );
        c.a.c_2 tween = c.a.c_2.c( panel, 1 , 0.5f);
        tween.b( -panel.w() / 2);
        tween.a(c.a.j.a_2.b);
        tween.d(4);
        c.a.a_2 baseTween = tween;
        baseTween.a( exitListener );
        baseTween.a( game.tweenManager );
        
        animateOut();
	}
	
	public void onYesPressed(){
		b_2 panel = (d.a.a.y.a.e_2) stage.actorsById.get( 11 );
		if( game.getCallbackListener() != null ){
			// Sends request 2 with the panel width truncated to an int.
			game.getCallbackListener().request(2, (int)panel.w() );
		}
	}

	private void setWindowVisible( boolean flag ){
		window.b( flag );
	}

	// Hides the popup and releases its textures.
	public void a(){
		setWindowVisible(false);
		game.atlasLoader.popupTextures.dispose();
	}
	
	c.a.e_2 exitListener = new c.a.e_2(){
		@Override
		public void a(int type2, c.a.a_2<?> source) {
			// Hides and releases first. Interactivity is restored only when a listener exists,
			// matching resetPopup. Background 12 is hidden last.
			ExitPopup.this.a();
            game.homeScreen.mode = 1;
            
            if( game.getCallbackListener() != null ){
    			game.getCallbackListener().request(19, false);    			
    			game.homeScreen.setInteractive( true );
    		}
            
            ImageWidget background = (ImageWidget) stage.actorsById.get( 12 );
            background.b( false );
        }
	};

    private d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2(){

            @Override
            public void b( f_2 event, float x, float y ) {
                game.bonusState.play( "sound/click.mp3" );
                handleClick( (ImageWidget) event.c() );
              
            }
            
            // A press swaps buttons 6 and 9 to region 4; a release puts back region 3.
            private void showPressed( ImageWidget target )
            {
                int targetId = target.tagId;
                if( targetId == 6 || targetId == 9 )
                    target.fitWidthToRegion( game.atlasLoader.popupTextures.findRegion( 4 ) );
            }

            private void showReleased( ImageWidget target ) 
            {
                int targetId = target.tagId;
                if( targetId == 6 || targetId == 9 )
                    target.fitWidthToRegion( game.atlasLoader.popupTextures.findRegion( 3 ) );               
            }
            
            // Button 6 calls i.a.a(); button 9 plays the closing animation.
            private void handleClick( ImageWidget target ){
                int targetId = target.tagId;
                switch( targetId ) {
                    case 6:
                        i.a.a();
                        break;
                    case 9:
                        animateExit();
                        break;
                }
            }

            @Override
            public boolean a( f_2 event, float x, float y, int pointer, int button )
            {
                super.a( event, x, y, pointer, button );
                // Refusing the press when region 4 is missing means showPressed is never handed a
                // null region.
                if( game.atlasLoader.popupTextures.findRegion( 4 ) == null )
                    return false;

                showPressed( (ImageWidget)event.c() );

                return true;
            }

            @Override
            public void b( f_2 event, float x, float y, int pointer, int button )
            {
                super.b( event, x, y, pointer, button );
                showReleased( (ImageWidget)event.c() );
            }
        };
}
