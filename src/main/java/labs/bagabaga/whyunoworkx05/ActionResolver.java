/*
 * Groups the game-services calls for achievements, scores, leaderboards, login and sign-in status
 * behind one interface.
 */
package labs.bagabaga.whyunoworkx05;

public interface ActionResolver {

	public void unlockAchievementGPGS(String achievementId);
	public void submitScoreGPGS(int score);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	public void loginGPGS();
	public boolean getSignedInGPGS();

}
