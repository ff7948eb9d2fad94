package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a 1280x720 window, the mouse as the touch and Esc as the back key.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(1280, 720);
		config.setTitle("Football");
		new Lwjgl3Application(new Base(new PlayGamesStandIn()), config);
	}

}
