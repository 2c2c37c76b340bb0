package app.popup;

import app.game.screen.MainGame;
import app.util.RenderUtils;
import d.a.a.i;
import d.a.a.q;
import d.a.a.y.a.b_2;
import d.a.a.y.a.f_2;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

public class CreditsPopup implements q{
	
	private MainGame game;
	private b_2 window;
	private LayoutLoader stage;

	/**
	 * The layout is loaded hidden and added to the game stage once; only actor 10 gets the click
	 * listener.
	 */
	public CreditsPopup( MainGame game ) {
		this.game = game;
		stage = new LayoutLoader( i.b.getWidth(), i.b.getHeight(), game.font, game.atlasLoader.screenTextures.textureMaps );
		window = (b_2) stage.loadLayout("xml/creditspopup.xml");		
		setWindowVisible(false);
		game.stage.a(window);
		scaleTitle();
		stage.actorsById.get( 10 ).b( clickListener );
	}
	
	/**
	 * If panel 100's l() exceeds 90% of the screen height it is scaled to fit, e.g. l() 1200 on a
	 * 1000-high screen gives 900 / 1200 = 0.75.
	 */
	private void scaleTitle(){		
		PanelGroup panel = (PanelGroup) stage.actorsById.get( 100 );
		float viewHeight = i.b.getHeight(); 
		float h = panel.l();
		float max = viewHeight * 0.9f; 
		if( h > max ){
			float scale = max / h;
			panel.d(scale);
		}   
	}

	/**
	 * Reloads textures and layout before showing, then sends request 7 with false.
	 */
	public void resetPopup(){
		game.atlasLoader.screenTextures.reset();
		stage.loadLayout( game.atlasLoader.screenTextures.layoutPath );
		showPopup();
		
		if( game.getCallbackListener() != null ){
			game.getCallbackListener().request(7, false);
		}
	}

	public void showPopup(){
		b_2 panel = (d.a.a.y.a.e_2) stage.actorsById.get( 100 );
		setWindowVisible(true);
		float ww = window.w();
		float wh = game.worldHeight;
		// Starts one window width left of zero, at half the scaled world height minus half of the
		// panel's l().
		panel.b(-ww, ( wh/2 * MainGame.scale - panel.l()/2 ));
		c.a.c_2 tween = c.a.c_2.c( panel, 1 , 0.5f);
		tween.b( i.b.getWidth() / 2);
		tween.a(c.a.j.a_2.c);
    	tween.a( game.tweenManager );
	}

	/**
	 * Slides to minus half the window width; hideListener runs when the tween signals.
	 */
	public void hidePopup(){
		d.a.a.y.a.e_2 panel = (d.a.a.y.a.e_2) stage.actorsById.get( 100 );
		c.a.c_2 tween = c.a.c_2.c( panel, 1 , 0.5f);
		tween.b( -window.w() / 2);
		tween.a(c.a.j.a_2.b);
		tween.d(4);
		c.a.a_2 baseTween = tween;
		baseTween.a( hideListener );
    	baseTween.a( game.tweenManager );
	}

	private void setWindowVisible( boolean flag ){
		window.b( flag );
	}

	// Hides the popup and releases its textures.
	public void a(){
		setWindowVisible(false);
		game.atlasLoader.screenTextures.dispose();
	}
	
	/**
	 * Sets home screen mode 1, hides the popup and releases its textures, then sends request 7
	 * with true.
	 */
	c.a.e_2 hideListener = new c.a.e_2(){
		@Override
		public void a(int type2, c.a.a_2<?> source) {
            game.homeScreen.mode = 1;            
			CreditsPopup.this.a();           
            if( game.getCallbackListener() != null ){
    			game.getCallbackListener().request(7, true);
    		}           
        }
	};

    private d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2(){

            @Override
            public void b( f_2 event, float x, float y ) {
                game.bonusState.play( "sound/click.mp3" );
                int tagId = RenderUtils.getActorType( event );
                hideWindow( tagId );
              
            }
            
            private void hideWindow( int tagId ){
            	hidePopup();
            }

            @Override
            public boolean a( f_2 event, float x, float y, int pointer, int button )
            {
                super.a( event, x, y, pointer, button );
                return game.atlasLoader.screenTextures.findRegion( 2 ) != null;
            }

            @Override
            public void b( f_2 event, float x, float y, int pointer, int button )
            {
                super.b( event, x, y, pointer, button );
            }
        };
}
