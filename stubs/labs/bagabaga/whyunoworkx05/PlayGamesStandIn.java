package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for Google Play Games services (sign-in, achievements, leaderboard), which can't be
 * had on the desktop. It never signs in and only logs what the game asks of it.
 */
public class PlayGamesStandIn implements ActionResolver {

	private static final String TAG = "PlayGamesStandIn";

	public void unlockAchievementGPGS(String achievementId) { Gdx.app.log(TAG, "unlockAchievementGPGS " + achievementId); }
	public void submitScoreGPGS(int score) { Gdx.app.log(TAG, "submitScoreGPGS " + score); }
	public void getLeaderboardGPGS() { Gdx.app.log(TAG, "getLeaderboardGPGS"); }
	public void getAchievementsGPGS() { Gdx.app.log(TAG, "getAchievementsGPGS"); }
	public void loginGPGS() { Gdx.app.log(TAG, "loginGPGS: sign-in is not available here"); }
	public boolean getSignedInGPGS() { return false; }

}
