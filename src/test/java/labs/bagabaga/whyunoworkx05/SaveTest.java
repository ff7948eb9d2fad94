/*
 * Round-trips Cookie through its save file: every kept value is set, saved, partly overwritten and
 * loaded back, and a missing file must give the first-start values and be written. The file and
 * Cookie's fields are shared, so each test seeds what it checks.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class SaveTest {

	/**
	 * Runs once before any test, because saving and loading go through Gdx.files.
	 */
	@BeforeAll
	static void gdx() {
		Headless.init();
	}

	/** Every value the save file keeps, in one array. */
	private int[] stored() {
		// Only entry 1 of each team array is compared.
		int[] teams = {Cookie.td1[1], Cookie.td2[1], Cookie.td3[1], Cookie.td4[1], Cookie.td5[1], Cookie.td6[1], Cookie.td7[1], Cookie.td8[1]};
		int[] rest = {Cookie.music, Cookie.sound, Cookie.credits, Cookie.avatar, Cookie.boots, Cookie.rounds, Cookie.total_cups,
				Cookie.prevOpp, Cookie.total_matches, Cookie.total_wins, Cookie.total_ties, Cookie.total_losses, Cookie.total_goals,
				Cookie.total_receivedgoals, Cookie.unbeaten_streak, Cookie.win_streak, Cookie.golden_wins, Cookie.best_unbeaten, Cookie.best_wstreak};
		// Layout: 19 single values, then 8 teams at 19, 3 stats at 27, 10 avatars at 30 and 4
		// boots at 40, 44 in all.
		int[] all = Arrays.copyOf(rest, rest.length + 8 + 3 + 10 + 4);
		System.arraycopy(teams, 0, all, rest.length, 8);
		System.arraycopy(Cookie.stats, 0, all, rest.length + 8, 3);
		System.arraycopy(Cookie.chars_data, 0, all, rest.length + 11, 10);
		System.arraycopy(Cookie.boots_data, 0, all, rest.length + 21, 4);
		return all;
	}

	@Test
	void loadGameGivesBackEverySavedValue() {
		Cookie.music = 0; Cookie.sound = 1; Cookie.credits = 1234; Cookie.avatar = 7; Cookie.boots = 2;
		Cookie.rounds = 9; Cookie.total_cups = 3; Cookie.prevOpp = 6; Cookie.total_matches = 40; Cookie.total_wins = 21;
		Cookie.total_ties = 8; Cookie.total_losses = 11; Cookie.total_goals = 77; Cookie.total_receivedgoals = 55;
		Cookie.unbeaten_streak = 4; Cookie.win_streak = 2; Cookie.golden_wins = 5; Cookie.best_unbeaten = 9; Cookie.best_wstreak = 6;
		LeagueTest.points(12, 3, 6, 9, 0, 15, 18, 1);
		Cookie.stats[0] = 4; Cookie.stats[1] = 8; Cookie.stats[2] = 10;
		for (int i = 0; i < 10; i++) Cookie.chars_data[i] = i % 3 == 0 ? 1 : 0;
		Cookie.boots_data[0] = 1; Cookie.boots_data[1] = 0; Cookie.boots_data[2] = 1; Cookie.boots_data[3] = 1;
		// The snapshot is taken before saving, so the load is compared with the values set here.
		int[] saved = stored();
		Cookie.saveGame();

		// Overwrites values from each group so loading has something to restore.
		Cookie.music = Cookie.credits = Cookie.total_wins = Cookie.best_wstreak = Cookie.stats[1] = Cookie.td8[1] = 0;
		Cookie.chars_data[9] = Cookie.boots_data[3] = 0;
		// Not part of the snapshot; loading must reset it to false.
		Cookie.isLeague = true;
		Cookie.loadGame();
		assertArrayEquals(saved, stored());
		assertFalse(Cookie.isLeague);
	}

	@Test
	void withoutAFileLoadGameSetsTheFirstStartAndWritesIt() {
		// With the file deleted, loading takes the first-start path; the values set below differ
		// from its defaults, so each assertion sees a reset.
		Gdx.files.local("bin/data.json").delete();
		Cookie.music = Cookie.sound = 0;
		Cookie.credits = 99;
		Cookie.rounds = 5;
		Cookie.prevOpp = 3;
		Cookie.total_wins = 7;
		Arrays.fill(Cookie.chars_data, 1);
		Arrays.fill(Cookie.boots_data, 1);
		Cookie.loadGame();
		assertTrue(Gdx.files.local("bin/data.json").exists());
		assertEquals(1, Cookie.music);
		assertEquals(1, Cookie.sound);
		assertEquals(0, Cookie.credits);
		assertEquals(1, Cookie.rounds);
		assertEquals(-1, Cookie.prevOpp);
		assertEquals(0, Cookie.total_wins);
		assertArrayEquals(new int[]{1, 1, 1}, Cookie.stats);
		assertArrayEquals(new int[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0}, Cookie.chars_data);
		assertArrayEquals(new int[]{1, 0, 0, 0}, Cookie.boots_data);
		// Either of the two avatars the first start owns, 0 or 5.
		assertTrue(Cookie.avatar == 0 || Cookie.avatar == 5);
	}
}
