// Stand-in for Play Games: one player's score on a leaderboard.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
	private final String displayName;
	private final long rawScore;

	public LeaderboardScore(String displayName, long rawScore) {
		this.displayName = displayName;
		this.rawScore = rawScore;
	}

	public String getScoreHolderDisplayName() {
		return displayName;
	}

	public long getRawScore() {
		return rawScore;
	}
}
