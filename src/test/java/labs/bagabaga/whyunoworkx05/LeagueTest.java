/*
 * Checks how Cookie.setIndex ranks the eight teams, which opponent Cookie.tempPrevOpp holds after
 * opening the league screen in each of the 14 rounds, and that PLAY on the league screen opens a
 * league match.
 */
package labs.bagabaga.whyunoworkx05;

import org.junit.jupiter.api.Test;

import static labs.bagabaga.whyunoworkx05.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

class LeagueTest {

	/**
	 * Writes each team's points, index 1 of its data, starting with td1.
	 */
	static void points(int... points) {
		int[][] teams = {Cookie.td1, Cookie.td2, Cookie.td3, Cookie.td4, Cookie.td5, Cookie.td6, Cookie.td7, Cookie.td8};
		for (int i = 0; i < 8; i++) teams[i][1] = points[i];
	}

	@Test
	void setIndexRanksByPointsWithTheLaterTeamFirstOnATie() {
		// td5's 7 ranks 0; td3 and td1 tie on 5 and take ranks 1 and 2; then td6 is 3, td2 4, td7
		// 5, td8 6 and td4 7.
		points(5, 3, 5, 0, 7, 3, 1, 0);
		Cookie.setIndex();
		int[][] teams = {Cookie.td1, Cookie.td2, Cookie.td3, Cookie.td4, Cookie.td5, Cookie.td6, Cookie.td7, Cookie.td8};
		int[] ranks = new int[8];
		for (int i = 0; i < 8; i++) ranks[i] = teams[i][2];
		assertArrayEquals(new int[]{2, 4, 1, 7, 0, 3, 5, 6}, ranks);
	}

	@Test
	void theNextOpponentFollowsTheRoundAndRoundsEightToFourteenRepeat() {
		Base game = start(new Recorder());
		int[] expected = {2, 8, 7, 5, 6, 3, 4};
		for (int round = 1; round <= 14; round++) {
			Cookie.rounds = round;
			game.setLeagueScreen();
			assertEquals(expected[(round - 1) % 7], Cookie.tempPrevOpp, "round " + round);
		}
		assertTrue(shows("14/14"));
	}

	@Test
	void playStartsALeagueMatch() {
		Base game = start(new Recorder());
		Cookie.rounds = 3;
		game.setLeagueScreen();
		ScreenLeague league = (ScreenLeague) game.getScreen();
		for (int i = 0; i < 100 && league.state != 50; i++) game.render();
		tap(1100, 60);
		assertTrue(renderTo(game, ScreenGame.class) instanceof ScreenGame);
		assertTrue(Cookie.isLeague);
		assertEquals(7, Cookie.tempPrevOpp);
	}
}
