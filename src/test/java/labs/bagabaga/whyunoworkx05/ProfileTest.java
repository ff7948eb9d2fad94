/*
 * Exercises the profile screen: buying stat levels and avatars with credits, hit-testing taps
 * after a resize, and what leaving the screen writes back. Button positions are read from the
 * screen's private arrays by reflection, so the taps follow the layout and not hard-coded points.
 * Results are read from the static Cookie, which the test seeds first.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static labs.bagabaga.whyunoworkx05.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.when;

class ProfileTest {

	/** The profile as the menu's PROFILE opens it. */
	private ScreenProfile open(Base game) {
		game.setProfileScreen();
		return (ScreenProfile) game.getScreen();
	}

	/** A touch on the screen at a point of the world, as the profile takes it. */
	private void touch(ScreenProfile profile, float x, float y) {
		// Turns a world point into screen pixels for an unscaled 1280x720 window, flipping y to
		// count from the top; the 2-pixel nudge lands inside the button rather than on its edge.
		profile.touchUp((int) x + 2, 720 - (int) y - 2, 0, 0);
	}

	private void touchPlus(ScreenProfile profile, int stat) throws ReflectiveOperationException {
		// The bar array is one ahead of the plus array, so stat n's plus shares its y with bar n +
		// 1.
		touch(profile, ((float[]) field(profile, "data_plus"))[stat], ((float[]) field(profile, "data_bars"))[stat + 1]);
	}

	@Test
	void aStatIsBoughtForItsPriceUpToLevelTenAndRefusedWithTooFewCredits() throws ReflectiveOperationException {
		Base game = start(new Recorder());
		// A level n costs (n+1)*3 to raise: 2 to 3 costs 9 (50 to 41), 9 to 10 costs 30 (41 to
		// 11), and 4 to 5 would cost 15.
		Cookie.stats[0] = 2;
		Cookie.stats[1] = 4;
		Cookie.stats[2] = 9;
		Cookie.credits = 50;
		ScreenProfile profile = open(game);
		game.render();

		touchPlus(profile, 0);
		assertEquals(3, Cookie.stats[0]);
		assertEquals(41, Cookie.credits, "level 2 to 3 costs (2+1)*3");
		// The drawn bar follows the new level at once.
		assertEquals(3, ((int[]) field(profile, "bar_length"))[0]);

		touchPlus(profile, 2);
		assertEquals(10, Cookie.stats[2]);
		assertEquals(11, Cookie.credits);
		touchPlus(profile, 2);
		assertEquals(10, Cookie.stats[2], "level 10 is the cap");
		assertEquals(11, Cookie.credits);

		touchPlus(profile, 1);
		assertEquals(4, Cookie.stats[1], "level 4 costs 15, more than 11");
		assertEquals(11, Cookie.credits);
	}

	@Test
	void aTapReachesItsPlusAfterTheWindowIsResized() throws ReflectiveOperationException {
		Base game = start(new Recorder());
		Cookie.stats[0] = 1;
		Cookie.credits = 50;
		ScreenProfile profile = open(game);
		game.render();
		// 4 units inside the plus, so rounding after scaling still hits it.
		float x = ((float[]) field(profile, "data_plus"))[0] + 4, y = ((float[]) field(profile, "data_bars"))[1] + 4;
		// The graphics mock is shared, so the finally block restores 1280x720 for the other tests.
		when(Gdx.graphics.getWidth()).thenReturn(900);
		when(Gdx.graphics.getHeight()).thenReturn(700);
		try {
			game.resize(900, 700);
			// The world fits 900x506 in the middle of the window, 97 pixels below its top.
			profile.touchUp((int) (x * 900 / 1280), 700 - 97 - (int) (y * 506 / 720), 0, 0);
			assertEquals(2, Cookie.stats[0]);
			// Level 1 to 2 costs (1+1)*3 = 6, leaving 44.
			assertEquals(44, Cookie.credits);
		} finally {
			when(Gdx.graphics.getWidth()).thenReturn(1280);
			when(Gdx.graphics.getHeight()).thenReturn(720);
		}
	}

	@Test
	void buyPaysForTheShownAvatarAndLeavingKeepsOnlyOwnedChoices() throws ReflectiveOperationException {
		Base game = start(new Recorder());
		// Only avatar 0 and boots 0 start owned.
		Arrays.fill(Cookie.chars_data, 0);
		Cookie.chars_data[0] = 1;
		Arrays.fill(Cookie.boots_data, 0);
		Cookie.boots_data[0] = 1;
		Cookie.avatar = 0;
		Cookie.boots = 0;
		Cookie.stats[0] = 5;
		Cookie.credits = 250;
		ScreenProfile profile = open(game);
		game.render();
		float[] box = (float[]) field(profile, "data_box");
		float[] buy = (float[]) field(profile, "data_btn");

		// Two touches at box[4] step the shown avatar from 0 to 2, so buy pays 200 of 250.
		touch(profile, box[4], box[2]);
		touch(profile, box[4], box[2]);
		touch(profile, buy[0], buy[1]);
		assertEquals(1, Cookie.chars_data[2]);
		assertEquals(50, Cookie.credits, "avatar 2 costs 200");

		touch(profile, box[4], box[2]);
		touch(profile, box[5], box[2]);
		touch(profile, buy[0], buy[1]);
		// A price of 300 against 50 credits is refused and nothing changes.
		assertEquals(0, Cookie.chars_data[3], "avatar 3 costs 300");

		// Zeroed so the check below proves leaving recomputes it: 0.6 + 0.04 * 5 = 0.8 for
		// stats[0] = 5.
		Cookie.speed_multi = 0;
		escape(game);
		game.render();
		assertTrue(game.getScreen() instanceof ScreenMenu);
		assertEquals(2, Cookie.avatar, "avatar 3 is not owned, 2 is");
		assertEquals(0, Cookie.boots, "boots 1 are not owned");
		assertEquals(0.6f + 0.04f * 5, Cookie.speed_multi, 1e-6f);
		// Cleared and reloaded, which shows leaving also saved the file.
		Cookie.avatar = 0;
		Cookie.loadGame();
		assertEquals(2, Cookie.avatar);
		assertEquals(50, Cookie.credits);
	}
}
