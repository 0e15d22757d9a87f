package com.elrozo.android.kr.service;

import android.app.Activity;

/**
 * Interface name for the game's Achievements and Leaderboards service
 */
public interface IKRServiceStats {

	/**
	 * Called to unlock an achievement
	 *
	 * @param achievementID String Achievement to unlock
	 */
	public void unlockAchievement(String achievementID);

	/**
	 * Called to show the achievements
	 *
	 * @param act Activity Current activity
	 */
	public void showAchievements(Activity act);

	/**
	 * Called to submit a score
	 *
	 * @param leaderboardID String Leaderboard of the score
	 * @param score int Score to submit
	 */
	public void submitScore(String leaderboardID, int score);

	/**
	 * Called to show a leaderboard
	 *
	 * @param act Activity Current activity
	 * @param leaderboardID String Leaderboard to show
	 */
	public void showLeaderboard(Activity act, String leaderboardID);

}
