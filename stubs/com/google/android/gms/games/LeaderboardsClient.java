// Stand-in for Play Games: scores go to and come from the store in Games; the leaderboards screen is
// only an Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	private final String player;

	LeaderboardsClient(String player) {
		this.player = player;
	}

	public void submitScore(String leaderboardId, long score) {
		Games.scores.computeIfAbsent(leaderboardId, id -> new HashMap<>()).merge(player, score, Math::max);
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
	}

	/** The best scores of the leaderboard, best first, at most maxResults of them. */
	public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span, int collection,
			int maxResults, boolean forceReload) {
		// This stub ignores span, collection and forceReload and ranks every stored score for the
		// leaderboard, unlike Play Games, which returns only the scores of the asked time span and
		// collection.
		List<LeaderboardScore> top = new ArrayList<>();
		for (Map.Entry<String, Long> entry : Games.scores.getOrDefault(leaderboardId, new HashMap<>()).entrySet()) {
			top.add(new LeaderboardScore(entry.getKey(), entry.getValue()));
		}
		top.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
		LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(top.subList(0, Math.min(maxResults, top.size())));
		return Tasks.forResult(new AnnotatedData<>(new LeaderboardScores(buffer)));
	}

	public static class LeaderboardScores {
		private final LeaderboardScoreBuffer scores;

		LeaderboardScores(LeaderboardScoreBuffer scores) {
			this.scores = scores;
		}

		public LeaderboardScoreBuffer getScores() {
			return scores;
		}
	}
}
