/*
 * Drives the menu through a headless game whose resolver records each call it gets, so sign-in,
 * leaderboard and achievements show up as strings in order. Each test starts its own game and
 * moves it with taps in world coordinates, an escape or a polled touch, then renders until the
 * expected screen or menu state appears. Cookie is static and shared, so tests set the values they
 * check.
 */
package labs.bagabaga.whyunoworkx05;

import org.junit.jupiter.api.Test;

import static labs.bagabaga.whyunoworkx05.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class MenuTest {

	// Centres of the menu's buttons in the world once they have slid in.
	static final float BUTTON_X = 150, PLAY_Y = 582, PROFILE_Y = 438, INFO_Y = 294, TUTORIAL_Y = 150;

	@Test
	void startShowsTheMenuAfterTheSplashAndAsksForSignIn() {
		Recorder ar = new Recorder();
		init();
		Base game = new Base(ar);
		game.create();
		assertEquals("[login]", ar.calls.toString());
		for (int i = 0; i < 100; i++) game.render();
		// A null screen after 100 renders means the splash is still up, so it lasts more than 100
		// frames.
		assertNull(game.getScreen(), "the splash stays at least 101 frames");
		assertTrue(renderTo(game, ScreenMenu.class) instanceof ScreenMenu);
	}

	@Test
	void mainButtonsOpenProfileInfoAndTutorial() {
		assertScreen(PROFILE_Y, ScreenProfile.class);
		assertScreen(INFO_Y, ScreenInfo.class);
		assertScreen(TUTORIAL_Y, ScreenTutorial.class);
	}

	private void assertScreen(float y, Class<?> screen) {
		// Each screen gets a fresh game, so a single tap from the main menu is all that decides
		// it.
		Base game = start(new Recorder());
		tap(BUTTON_X, y);
		assertTrue(screen.isInstance(renderTo(game, screen)));
	}

	@Test
	void playOpensQuickAndLeagueAndEscComesBack() {
		Base game = start(new Recorder());
		ScreenMenu menu = (ScreenMenu) game.getScreen();
		tap(BUTTON_X, PLAY_Y);
		// Renders until the menu reaches state 40, when QUICK and LEAGUE must be drawn; the cap of
		// 100 frames keeps a stuck menu from hanging the test.
		for (int i = 0; i < 100 && menu.state != 40; i++) game.render();
		assertTrue(shows("QUICK") && shows("LEAGUE"));

		escape(game);
		// State 50 is where the main labels are back.
		for (int i = 0; i < 100 && menu.state != 50; i++) game.render();
		assertTrue(shows("PLAY") && shows("PROFILE"));

		tap(BUTTON_X, PLAY_Y);
		for (int i = 0; i < 100 && menu.state != 40; i++) game.render();
		tap(BUTTON_X, PROFILE_Y);
		assertTrue(renderTo(game, ScreenLeague.class) instanceof ScreenLeague);

		// A fresh game, so nothing from the league run above carries over.
		game = start(new Recorder());
		menu = (ScreenMenu) game.getScreen();
		tap(BUTTON_X, PLAY_Y);
		for (int i = 0; i < 100 && menu.state != 40; i++) game.render();
		// Set to true first, so the assertion below proves QUICK clears it.
		Cookie.isLeague = true;
		tap(BUTTON_X, PLAY_Y);
		assertTrue(renderTo(game, ScreenGame.class) instanceof ScreenGame);
		assertFalse(Cookie.isLeague, "QUICK is not a league match");
	}

	@Test
	void escOnTheMainMenuAsksToExit() {
		Base game = start(new Recorder());
		escape(game);
		// The next frames would end the process through Base.dispose.
		assertEquals("exit", game.which);
		assertTrue(game.setScreen);
	}

	@Test
	void soundAndMusicSwitchesFlip() {
		Base game = start(new Recorder());
		int sound = Cookie.sound;
		// Screen pixels, counted from the top; 1 - sound flips 0 and 1 either way.
		touchScreen(game, 1225, 55);
		assertEquals(1 - sound, Cookie.sound);

		for (int i = 0; i < 60; i++) game.render();
		Cookie.music = 1;
		// Clears earlier calls so the verify below counts only this touch's pause.
		reset(music);
		touchScreen(game, 1130, 55);
		assertEquals(0, Cookie.music);
		verify(music).pause();

		for (int i = 0; i < 60; i++) game.render();
		touchScreen(game, 1130, 55);
		assertEquals(1, Cookie.music);
		verify(music).play();
	}

	private void touchScreen(Base game, int x, int y) {
		// The game polls input, so the touch is held for exactly one render and released, and
		// later frames see no touch.
		when(input.isTouched()).thenReturn(true);
		when(input.getX()).thenReturn(x);
		when(input.getY()).thenReturn(y);
		game.render();
		when(input.isTouched()).thenReturn(false);
	}

	@Test
	void leaderboardAndAchievementButtonsReachTheResolver() {
		Recorder ar = new Recorder();
		start(ar);
		// World taps near the top right: leaderboard first, then achievements, recorded after the
		// login from create.
		tap(1100, 65);
		tap(1215, 65);
		assertEquals("[login, leaderboard, achievements]", ar.calls.toString());
	}
}
