/*
 * Tests sign-in, score and achievement submission, the Play Games screens and the packed friends
 * list. The sign-in client here takes the player's name from an "account" extra, and its silent
 * sign-in replays the last account. startSignedOut clears the static account, scores and
 * achievements and builds a set-up activity before each test. signIn drives the sign-in screen by
 * hand: EXT_googlePlusConnect must start the client's sign-in intent for a result, and the test
 * returns RESULT_OK with its own data.
 */
package com.fennerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.games.balconinggame.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	private ActivityController<CrossySkyMainActivity> controller;
	private CrossySkyMainActivity activity;

	@Before
	public void startSignedOut() {
		GoogleSignIn.account = null;
		Games.scores.clear();
		Games.achievements.clear();
		controller = Robolectric.buildActivity(CrossySkyMainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/**
	 * Drains the main looper, so work the activity posted there has run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Removes the next activity started for a result and returns its action, so each call uses up
	 * one screen. It throws if none was started.
	 */
	private String nextScreen() {
		idle();
		return shadowOf(activity).getNextStartedActivityForResult().intent.getAction();
	}

	private void signIn(Intent result) {
		CrossySkyMainActivity.EXT_googlePlusConnect();
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// Fails if anything other than the client's sign-in intent was started.
		assertEquals(CrossySkyMainActivity.mGoogleSignInClient.getSignInIntent().getAction(), screen.intent.getAction());
		// Data with no "account" extra makes getSignedInAccountFromIntent fail with CANCELED, even
		// though the result code is OK.
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, result);
		idle();
	}

	@Test
	public void theSignInScreensResultDecidesTheConnection() {
		// An empty result is a failed sign-in: the sign_in_failed message is expected in a dialog,
		// and the player stays disconnected.
		signIn(new Intent());
		assertEquals(activity.getString(R.string.sign_in_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(CrossySkyMainActivity.EXT_checkConnectionGooglePlus());

		signIn(new Intent().putExtra("account", "Ann"));
		assertTrue(CrossySkyMainActivity.EXT_checkConnectionGooglePlus());

		// A failed silent sign-in ends the connection, and the sign-in screen is offered again.
		GoogleSignIn.account = null;
		// Pause and resume run the resume path again; with no remembered account, silentSignIn
		// fails with SIGN_IN_REQUIRED.
		controller.pause().resume();
		idle();
		assertFalse(CrossySkyMainActivity.EXT_checkConnectionGooglePlus());
		signIn(new Intent().putExtra("account", "Ann"));
		assertTrue(CrossySkyMainActivity.EXT_checkConnectionGooglePlus());
	}

	@Test
	public void scoresAndAchievementsAreSubmittedOnlyWhenSignedIn() {
		// Before sign-in, neither call may touch the score or achievement maps in Games.
		CrossySkyMainActivity.EXT_submitScore("120", "board");
		CrossySkyMainActivity.EXT_submitAchievement("first");
		assertTrue(Games.scores.isEmpty());
		assertTrue(Games.achievements.isEmpty());

		signIn(new Intent().putExtra("account", "Ann"));
		CrossySkyMainActivity.EXT_submitScore("120", "board");
		// A score that is not a number is expected to be stored as -1 rather than rejected. Scores
		// are kept by board, then by the player's display name.
		CrossySkyMainActivity.EXT_submitScore("abc", "other");
		CrossySkyMainActivity.EXT_submitAchievement("first");
		assertEquals(Long.valueOf(120), Games.scores.get("board").get("Ann"));
		assertEquals(Long.valueOf(-1), Games.scores.get("other").get("Ann"));
		assertTrue(Games.achievements.contains("first"));
	}

	@Test
	public void theScreensOpenWhenSignedInElseTheSignInScreen() {
		// Read once: getSignInIntent always returns the same action, which identifies the sign-in
		// screen.
		String signInAction = CrossySkyMainActivity.mGoogleSignInClient.getSignInIntent().getAction();
		CrossySkyMainActivity.EXT_showLeaderboards();
		// Signed out, each screen request is expected to open the sign-in screen instead.
		assertEquals(signInAction, nextScreen());
		CrossySkyMainActivity.EXT_showAchievements();
		assertEquals(signInAction, nextScreen());

		signIn(new Intent().putExtra("account", "Ann"));
		CrossySkyMainActivity.EXT_showLeaderboards();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", nextScreen());
		CrossySkyMainActivity.EXT_showAchievements();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextScreen());
	}

	@Test
	public void friendsScoresArePackedBestFirstOnEachSignIn() {
		// Friends' scores go on the app's own leaderboard before sign-in, so they are present when
		// sign-in completes.
		String board = activity.getString(R.string.leaderboard);
		Map<String, Long> friends = new HashMap<>();
		friends.put("Bob", 90L);
		friends.put("Cid", 150L);
		Games.scores.put(board, friends);

		signIn(new Intent().putExtra("account", "Ann"));
		// Entries are name##score joined by @@, highest first: Cid 150 before Bob 90. Ann has no
		// score yet, so she is absent.
		assertEquals("Cid##150@@Bob##90", CrossySkyMainActivity.EXT_getFriendList());

		// After Ann submits 120, pause and resume sign in silently again. The list is rebuilt with
		// her between Cid (150) and Bob (90).
		CrossySkyMainActivity.EXT_submitScore("120", board);
		controller.pause().resume();
		idle();
		assertEquals("Cid##150@@Ann##120@@Bob##90", CrossySkyMainActivity.EXT_getFriendList());
	}
}
