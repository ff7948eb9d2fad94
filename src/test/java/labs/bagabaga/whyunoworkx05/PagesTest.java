/*
 * Checks that the info and tutorial screens advance one page per touch and wrap back to the first
 * page, reading the drawn text after each render.
 */
package labs.bagabaga.whyunoworkx05;

import org.junit.jupiter.api.Test;

import static labs.bagabaga.whyunoworkx05.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

class PagesTest {

	@Test
	void eachTouchShowsTheNextOfFiveInfoPagesAndWraps() {
		Base game = start(new Recorder());
		game.setInfoScreen();
		ScreenInfo info = (ScreenInfo) game.getScreen();
		game.render();
		assertTrue(shows("EXTRA CREDITS"));
		// The list ends on the first page, which proves the wrap after five touches.
		String[] pages = {"LESS BALL FRICTION", "NORMAL", "+BONUS TIME", "UNLOCK WITH ACHIEVEMENTS", "EXTRA CREDITS"};
		for (String page : pages) {
			info.touchDown(0, 0, 0, 0);
			game.render();
			assertTrue(shows(page), page);
		}
	}

	@Test
	void eachTouchMovesTheTutorialOnAndWraps() {
		Base game = start(new Recorder());
		game.setTutScreen();
		ScreenTutorial tutorial = (ScreenTutorial) game.getScreen();
		// Renders the tutorial directly with a fixed 0.07 second step instead of going through the
		// game.
		tutorial.render(0.07f);
		assertTrue(shows("MOVING"));
		for (String page : new String[]{"SHOOTING", "WATCH FOR BONUSES", "MOVING"}) {
			tutorial.touchDown(0, 0, 0, 0);
			tutorial.render(0.07f);
			assertTrue(shows(page), page);
		}
		// Escape on the tutorial leaves it at once, without another render.
		escape(game);
		assertTrue(game.getScreen() instanceof ScreenMenu);
	}
}
