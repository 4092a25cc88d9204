// Stand-in for Play Games: the clients of the signed-in player, and one in-memory store that stands for
// the games server.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	/** Leaderboard id to each player's best score, by display name: the player's and the friends'. */
	public static final Map<String, Map<String, Long>> scores = new HashMap<>();
	/** Ids of the unlocked achievements. */
	public static final Set<String> achievements = new HashSet<>();

	/**
	 * Both arguments are ignored here, unlike Play Games, which binds the client to them.
	 */
	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
		return new AchievementsClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
		return new LeaderboardsClient(account.getDisplayName());
	}
}
