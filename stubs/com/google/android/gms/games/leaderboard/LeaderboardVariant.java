// Stand-in for Play Games: which scores of a leaderboard are asked for.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
	int TIME_SPAN_ALL_TIME = 2;
	int COLLECTION_FRIENDS = 3;
}
