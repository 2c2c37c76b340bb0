package app.popup;

import app.game.screen.MainGame;
import d.a.a.i;
import d.a.a.q;
import d.a.a.y.a.b_2;
import d.a.a.y.a.f_2;
import game.ui.scene.ImageWidget;
import game.ui.scene.LabelWidget;
import game.ui.scene.LayoutLoader;
import game.ui.scene.PanelGroup;

import java.util.ArrayList;
import java.util.List;

public class HintPopup implements q {

	/**
	 * Set when button 9 is pressed and the hint is not granted; read once the hide tween ends.
	 */
	private boolean hintRequested = false;
    private MainGame game;
    private b_2 window;
    private LayoutLoader stage;
    float startY = 0;

    public HintPopup(MainGame game) {
        this.game = game;
        stage = new LayoutLoader(i.b.getWidth(), i.b.getHeight(), game.font, game.atlasLoader.screenTextures.textureMaps);
        window = (b_2) stage.loadLayout("xml/hintpopup.xml");
        setWindowVisible(false);
        game.stage.a(window);

        List<Integer> clickables = new ArrayList<Integer>();
        clickables.add(9);
        clickables.add(14);

        int size = clickables.size();
        for (int i = 0; i < size; i++) {
            ((ImageWidget) stage.actorsById.get((Integer) clickables.get(i))).b(clickListener);
        }
        
        // startY holds the x() of actor 14's parent, restored by updateHintText for any state
        // other than 1.
        startY = stage.actorsById.get(14).p().x();
    }

    public void showHintButton() {
        b_2 panel = (d.a.a.y.a.e_2) stage.actorsById.get(100);
        setWindowVisible(true);
        float ww = window.w();
        float wh = game.worldHeight;
        panel.b(-ww, (wh / 2 * MainGame.scale - panel.l() / 2));
        c.a.c_2 tween = c.a.c_2.c(panel, 1, 0.5f);
        tween.b(i.b.getWidth() / 2);
        tween.a(c.a.j.a_2.c);
        tween.a(game.tweenManager);
    }

    /**
     * Slides out; hideListener then either shows the popup again or finishes.
     */
    public void animateHintButton() {
        d.a.a.y.a.e_2 panel = (d.a.a.y.a.e_2) stage.actorsById.get(100);
        c.a.c_2 tween = c.a.c_2.c(panel, 1, 0.5f);
        tween.b(-window.w() / 2);
        tween.a(c.a.j.a_2.b);
        tween.d(4);
        c.a.a_2 baseTween = tween;
        baseTween.a(hideListener);
        baseTween.a(game.tweenManager);
    }
    
    public void resetPopup(){
		game.atlasLoader.screenTextures.reset();
		stage.loadLayout( game.atlasLoader.screenTextures.layoutPath );
		showHintButton();
	}

    private void setWindowVisible(boolean flag) {
        window.b(flag);
    }

    c.a.e_2 hideListener = new c.a.e_2() {
        @Override
        public void a(int type2, c.a.a_2<?> source) {
            HintPopup.this.a();
            // A pending request reopens the popup in state 1; otherwise hintStage becomes 1.
            if( hintRequested ){            	
            	hintRequested = false;
            	updateHintText(1);            	
            	resetPopup();
            } else {
            	game.level.hintStage = 1;
            }
            
        }
    };

    private d.a.a.y.a.k.c_2 clickListener = new d.a.a.y.a.k.c_2() {

        @Override
        public void b(f_2 event, float x, float y) {
            game.bonusState.play("sound/click.mp3");
            handleClick((ImageWidget) event.c());
        }

        private void showPressed(ImageWidget target) {
            int targetId = target.tagId;
            if (targetId == 9 || targetId == 14)
                target.fitWidthToRegion(game.atlasLoader.screenTextures.findRegion(10));
        }

        private void showReleased(ImageWidget target) {
            int targetId = target.tagId;
            if (targetId == 9 || targetId == 14)
                target.fitWidthToRegion(game.atlasLoader.screenTextures.findRegion(9));
        }

        private void handleClick(ImageWidget target) {
            int targetId = target.tagId;
            // Every clickable starts the hide tween first; only button 9 can set hintRequested,
            // and it does so before the tween ends.
            animateHintButton();
            if(targetId ==  9) {
            	if( game.getCallbackListener() != null ){
            		// Request 21 returning false, or having no listener at all, marks the hint as
            		// requested.
            		boolean flag = (boolean)game.getCallbackListener().request(21, null);
            		if(!flag) {
            			hintRequested = true;
            		}
        		} else {
        			hintRequested = true;
        		}
            }               
        }

        @Override
        public boolean a(f_2 event, float x, float y, int pointer, int button) {
            super.a(event, x, y, pointer, button);
            // The press is refused when region 2 is missing; the pressed look is region 10 and the
            // released look region 9.
            if (game.atlasLoader.screenTextures.findRegion(2) == null)
                return false;

            showPressed((ImageWidget) event.c());

            return true;
        }

        @Override
        public void b(f_2 event, float x, float y, int pointer, int button) {
            super.b(event, x, y, pointer, button);
            showReleased((ImageWidget) event.c());
        }
    };
    
    
    /**
     * State 1 shows the no-video text, hides button 9's parent, centres actor 14's parent and
     * labels it OK; any other state reverses all of that.
     */
    public void updateHintText(int state){
    	LabelWidget lw = (LabelWidget) stage.actorsById.get(4);
    	ImageWidget bv = (ImageWidget) stage.actorsById.get(9);
    	ImageWidget btnV = (ImageWidget)stage.actorsById.get(14);
    	
    	if(state == 1) {
    		lw.a("Sorry no video found");
    		bv.p().b(false);
    		
    		PanelGroup eg = (PanelGroup)btnV.p();
    		// Example: parent w() 400 and group w() 100 give x 150.
    		eg.h(eg.p().w()/2 - eg.w()/2);
    		
    		// The second entry of H() is the label that gets renamed.
    		LabelWidget label = (LabelWidget)eg.H().get(1);
    		label.a("OK");	
    	} else {
    		lw.a("Watch full video to get solution");
    		bv.p().b(true);
    		
    		PanelGroup eg = (PanelGroup)btnV.p();
    		eg.h(startY);
    		
    		LabelWidget label = (LabelWidget)eg.H().get(1);
    		label.a("CANCEL");
    	}
    }

    // Hides the popup and releases its textures.
    public void a() {
        setWindowVisible(false);
        game.atlasLoader.screenTextures.dispose();
    }
}
