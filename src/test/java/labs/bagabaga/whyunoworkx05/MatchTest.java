/*
 * Drives ScreenGame through a headless Base to check goals and kick-offs, what finish records,
 * golden goal, league rounds and the season's end, pause, kicks, headers, stops, the opponent's
 * kicks and the bonus. The helpers quick and league open a match as the menus do, and score puts
 * the ball in a net and plays on to the restart. Cookie's fields are static and carry over between
 * tests, so several tests set the ones they check.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.math.Vector2;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static labs.bagabaga.whyunoworkx05.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class MatchTest {

	/** A quick match as the menu's QUICK starts it. */
	private ScreenGame quick(Base game) {
		// finish reads isLeague to add league points, and touchDown reads it to pick the next
		// screen, so a flag left by an earlier test must be cleared.
		Cookie.isLeague = false;
		game.setGameScreen();
		return (ScreenGame) game.getScreen();
	}

	/** A league match as the league's PLAY starts it. */
	private ScreenGame league(Base game) {
		game.setLeagueScreen();
		ScreenLeague league = (ScreenLeague) game.getScreen();
		for (int i = 0; i < 100 && league.state != 50; i++) game.render();
		tap(1100, 60);
		return renderTo(game, ScreenGame.class);
	}

	/** The ball put into the left goal (the player's) or the right one, then play to the restart. */
	private void score(ScreenGame match, boolean player) {
		// x 10 lies in the left goal, which the player attacks, and WORLD_W - 50 lies in the right
		// one; zeroed speeds keep the ball there for the step.
		match.ball.x = player ? 10 : Cookie.WORLD_W - 50;
		match.ball.speedX = match.ball.speedY = 0;
		// 0.05 s is more than STEP, so this render runs exactly one update, and goal sets
		// goal_time to GOAL_DELAY.
		match.render(0.05f);
		// restart clears both flags once the 2 s delay runs out, about 40 renders; each render
		// also adds 0.05 s to the match clock.
		for (int i = 0; i < 100 && (match.ball.goalPlayer || match.ball.goalOpponent); i++) match.render(0.05f);
	}

	@Test
	void aGoalOfEachSideIsCountedAndTheSideThatConcededKicksOff() {
		ScreenGame match = quick(start(new Recorder()));
		score(match, true);
		assertEquals(1, match.goals_player);
		// After the player's goal the ball restarts at 0.3 of the width, in the opponent's half;
		// after the opponent's goal it restarts at 0.7.
		assertEquals(Cookie.WORLD_W * 0.3f, match.ball.x);
		score(match, false);
		assertEquals(1, match.goals_opponent);
		assertEquals(Cookie.WORLD_W * 0.7f, match.ball.x);
		assertEquals(50, match.state);
	}

	@Test
	void aWinWritesStatisticsStreaksCreditsAndAchievementsAndIsSaved() {
		Recorder ar = new Recorder();
		Base game = start(ar);
		ScreenGame match = quick(game);
		Cookie.total_matches = 10; Cookie.total_wins = 4; Cookie.total_goals = 20; Cookie.total_receivedgoals = 15;
		Cookie.total_cups = 0; Cookie.credits = 7; Cookie.win_streak = 2; Cookie.unbeaten_streak = 5; Cookie.best_wstreak = 2; Cookie.best_unbeaten = 8;
		Arrays.fill(Cookie.boots_data, 0);
		Cookie.boots_data[0] = 1;
		score(match, true);
		score(match, true);
		score(match, false);
		// One 100 s render takes the clock past MATCH_TIME with the score unequal, so finish runs
		// in that frame.
		match.render(100f);
		assertEquals(100, match.state);
		// A 2-1 win: matches 10 to 11, wins 4 to 5, goals 20+2, received 15+1, win streak 2 to 3,
		// unbeaten 5 to 6. checkStreaks lifts the best win streak to 3, while the best unbeaten
		// run of 8 stays.
		assertArrayEquals(new int[]{11, 5, 22, 16, 3, 6, 3, 8},
				new int[]{Cookie.total_matches, Cookie.total_wins, Cookie.total_goals, Cookie.total_receivedgoals,
						Cookie.win_streak, Cookie.unbeaten_streak, Cookie.best_wstreak, Cookie.best_unbeaten});
		assertEquals(7 + 2 + 3, Cookie.credits, "one a goal, three a win");
		assertArrayEquals(new int[]{1, 1, 1, 0}, Cookie.boots_data);
		assertEquals("[login, unlock achievement_first_win, unlock achievement_win_streak, score 5]", ar.calls.toString());

		// Clearing total_wins and loading it back shows that finish saved the game.
		Cookie.total_wins = 0;
		Cookie.loadGame();
		assertEquals(5, Cookie.total_wins);
		match.touchDown(0, 0, 0, 0);
		assertTrue(game.getScreen() instanceof ScreenMenu);
	}

	@Test
	void aLevelScoreGoesToGoldenGoalThenATieOrAGoldenWinAndALossEndsBothStreaks() {
		Base game = start(new Recorder());
		Cookie.win_streak = 2; Cookie.unbeaten_streak = 2; Cookie.credits = 0;
		int ties = Cookie.total_ties, losses = Cookie.total_losses, golden = Cookie.golden_wins;
		ScreenGame match = quick(game);
		score(match, true);
		score(match, false);
		// At 1-1 the clock past 90 s starts golden goal; 25 s more passes 120 s, MATCH_TIME +
		// GOLDEN_TIME, and ends the match as a draw.
		match.render(100f);
		assertEquals(50, match.state, "golden goal");
		match.render(25f);
		assertEquals(100, match.state);
		assertEquals(ties + 1, Cookie.total_ties);
		assertEquals(0, Cookie.win_streak);
		assertEquals(3, Cookie.unbeaten_streak);
		assertEquals(1 + 1, Cookie.credits, "one a goal, one a tie");

		match = quick(game);
		score(match, false);
		match.render(100f);
		assertEquals(losses + 1, Cookie.total_losses);
		assertEquals(0, Cookie.unbeaten_streak);
		assertEquals(2, Cookie.credits);

		match = quick(game);
		// At 0-0 past 90 s the match is in golden goal, so the next goal ends it once the goal
		// delay runs out.
		match.render(100f);
		score(match, true);
		assertEquals(100, match.state, "the golden goal ends the match");
		assertEquals(golden + 1, Cookie.golden_wins);
	}

	@Test
	void aLeagueMatchScoresTheRoundAndMovesItOn() {
		Base game = start(new Recorder());
		LeagueTest.points(0, 0, 0, 0, 0, 0, 0, 0);
		Cookie.rounds = 9;
		ScreenGame match = league(game);
		assertEquals(8, Cookie.tempPrevOpp, "round 9 plays round 2 again: 1 against 8");
		score(match, true);
		match.render(100f);
		assertEquals(3, Cookie.td1[1]);
		assertEquals(0, Cookie.td8[1]);
		// Round 2's other pairs: 2-3, 4-5 and 6-7, each a win (3) or a tie (1 and 1).
		int[][] pairs = {{Cookie.td2[1], Cookie.td3[1]}, {Cookie.td4[1], Cookie.td5[1]}, {Cookie.td6[1], Cookie.td7[1]}};
		for (int[] pair : pairs) {
			assertTrue(Arrays.equals(pair, new int[]{3, 0}) || Arrays.equals(pair, new int[]{0, 3}) || Arrays.equals(pair, new int[]{1, 1}), Arrays.toString(pair));
		}
		assertEquals(10, Cookie.rounds);
		assertEquals(8, Cookie.prevOpp);
		match.touchDown(0, 0, 0, 0);
		assertTrue(game.getScreen() instanceof ScreenLeague);
		assertTrue(shows("10/14"));
	}

	@Test
	void roundFourteenEndsTheSeasonWithAPlaceAndACupForTheFirst() {
		Recorder ar = new Recorder();
		Base game = start(ar);
		Cookie.total_cups = 0;
		Cookie.boots_data[3] = 0;
		// td1's 30 points plus a win stay above td2's 20 plus at most three, so the season ends in
		// first place, which brings a cup and boot 3.
		LeagueTest.points(30, 20, 0, 0, 0, 0, 0, 0);
		Cookie.rounds = 14;
		ScreenGame match = league(game);
		score(match, true);
		match.render(100f);
		assertEquals(1, Cookie.final_place);
		assertEquals(1, Cookie.total_cups);
		assertEquals(1, Cookie.boots_data[3]);
		assertTrue(ar.calls.contains("unlock achievement_first_cup"));
		assertEquals(1, Cookie.rounds);
		assertEquals(-1, Cookie.prevOpp);
		assertEquals(0, Cookie.td1[1] + Cookie.td2[1] + Cookie.td3[1] + Cookie.td4[1] + Cookie.td5[1] + Cookie.td6[1] + Cookie.td7[1] + Cookie.td8[1]);

		match.touchDown(0, 0, 0, 0);
		// td2's 30 points stay above td1's 10 plus a win, so td1 ends second and no cup is added.
		LeagueTest.points(10, 30, 0, 0, 0, 0, 0, 0);
		Cookie.rounds = 14;
		match = league(game);
		score(match, true);
		match.render(100f);
		assertEquals(2, Cookie.final_place);
		assertEquals(1, Cookie.total_cups);
	}

	@Test
	void escPausesATouchResumesAndASecondEscLeaves() {
		Base game = start(new Recorder());
		ScreenGame match = quick(game);
		Cookie.music = 1;
		reset(music);
		escape(game);
		assertEquals(100, match.state);
		verify(music).pause();
		// A paused screen does not move the clock, so this 200 s render must not end the match.
		match.render(200f);
		match.touchDown(0, 0, 0, 0);
		assertEquals(50, match.state);
		verify(music).play();
		match.render(0.05f);
		assertEquals(50, match.state, "the clock stood still while paused");

		escape(game);
		escape(game);
		assertTrue(game.getScreen() instanceof ScreenMenu);
	}

	@Test
	void aKickNeedsTheBallInReachAndTheDragPicksTheShot() {
		ScreenGame match = quick(start(new Recorder()));
		Player player = match.player;
		Ball ball = match.ball;
		int x = (int) (player.x + player.width / 2), y = 720 - (int) (player.y + player.height / 2);
		// A tap, a drag up, down and left; screen y grows downward.
		int[][] drags = {{0, 0}, {0, -60}, {0, 60}, {-60, 0}};
		float[] speeds = new float[4];
		for (int ws = 0; ws < 4; ws++) {
			// The ball sits just left of the player, within REACH; touchUp clears kick_pointer so
			// that the next touchDown can start a kick.
			ball.setX(player.x - ball.size);
			match.touchDown(x, y, 0, 0);
			assertEquals(1, player.shoot);
			match.touchUp(x + drags[ws][0], y + drags[ws][1], 0, 0);
			assertEquals(2, player.shoot);
			speeds[ws] = ball.speedX;
		}
		// The speeds Ball.kick is expected to give: a base value for the tap, 0.8 of it for up,
		// 1.25 for down and a fixed -29 for left.
		assertEquals(-58 * Cookie.shoot_multi * Cookie.ballX_multi, speeds[0], 1e-3);
		assertEquals(0.8f * speeds[0], speeds[1], 1e-3);
		assertEquals(1.25f * speeds[0], speeds[2], 1e-3);
		assertEquals(-29, speeds[3], 1e-3);
		assertEquals(1, Cookie.who_kicked);

		ball.setX(player.x - 300);
		ball.speedX = 0;
		match.touchDown(x, y, 0, 0);
		match.touchUp(x, y, 0, 0);
		assertEquals(0, ball.speedX, "out of reach");
	}

	@Test
	void aBallFallingOnAHeadIsHeadedAndOneRunningIntoABodyStops() {
		ScreenGame match = quick(start(new Recorder()));
		Player player = match.player;
		Ball ball = match.ball;
		// The ball, centred over the head and 5 above it, falls at -10; one step takes it below
		// the head, so header sends it up and toward the left goal.
		ball.setX(player.x + player.width / 2 - ball.size / 2);
		ball.setY(player.y + player.height + 5);
		ball.speedX = 10;
		ball.speedY = -10;
		match.render(0.05f);
		assertEquals(58, ball.speedY, "headed up");
		assertTrue(ball.speedX < 0, "toward the left goal");

		// A since_kick above 4 lets stop act on the player's body; the ball, 20 to its right and
		// moving left at 30, ends against its right side with speed 0.
		player.since_kick = 5;
		ball.setY(player.y);
		ball.setX(player.x + player.width + 20);
		ball.speedX = -30;
		match.render(0.05f);
		assertEquals(player.x + player.width, ball.x);
		assertEquals(0, ball.speedX);
	}

	@Test
	void aReadyOpponentWindsUpAndKicksAsEagerlyAsItsAggro() {
		ScreenGame match = quick(start(new Recorder()));
		Opponent opponent = match.opponent;
		Ball ball = match.ball;
		// nextFloat() * 4 is never below 0, so with aggro 0 the opponent only winds up (shoot 1).
		Cookie.aggro = 0;
		opponent.canKick = true;
		ball.setX(opponent.x + opponent.width / 2);
		match.render(0.05f);
		assertEquals(1, opponent.shoot);
		assertEquals(0, ball.speedX);

		// nextFloat() * 4 is always below 4, so the opponent kicks toward the right goal.
		Cookie.aggro = 4;
		ball.setX(opponent.x + opponent.width / 2);
		match.render(0.05f);
		assertTrue(ball.speedX > 0);
		assertFalse(opponent.canKick);
		assertEquals(2, Cookie.who_kicked);
	}

	@Test
	void aBonusShowsAfterAPauseAndActsForWhoKickedTheBallIntoIt() throws ReflectiveOperationException {
		ScreenGame match = quick(start(new Recorder()));
		Bonus bonus = (Bonus) field(match, "bonus");
		// bonus_wait counts steps without a bonus; the 151st step takes it past BONUS_DELAY and
		// shows one.
		for (int i = 0; i <= 150; i++) {
			assertEquals(0, bonus.status);
			match.render(0.05f);
		}
		assertEquals(1, bonus.status);

		Vector2 at = (Vector2) field(bonus, "position");
		// who_kicked 1 makes the player the last kicker; the ball placed on the bonus collects it
		// in the next step.
		Cookie.bActivated = false;
		Cookie.who_kicked = 1;
		match.ball.setX(at.x);
		match.ball.setY(at.y);
		match.ball.speedX = match.ball.speedY = 0;
		match.render(0.05f);
		assertTrue(Cookie.bActivated, "collected");
		assertNotEquals(1, bonus.status);
	}
}
