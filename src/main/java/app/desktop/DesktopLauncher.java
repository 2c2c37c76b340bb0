package app.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.game.screen.MainGame;

/**
 * Starts the game on libGDX's desktop backend, the stand-in for the phone's screen: no banner and
 * no platform listener.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Panda Queen");
		config.setWindowedMode(1280, 800);
		new Lwjgl3Application(new MainGame(0), config);
	}
}
