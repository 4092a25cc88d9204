/*
 * Robolectric tests of the device-facing EXT_ calls of CrossySkyMainActivity: interstitial and
 * rewarded ads, rating, sharing, connectivity, low-RAM detection and the TLS socket factory. Each
 * test gets a freshly set-up activity from start(). Calls whose work is posted to the main looper
 * are followed by idle(), so that work has run before the assertions.
 */
package com.fennerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;

import com.fennerel.ads.AdListenerFennerel;
import com.fennerel.ads.AdState;
import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.utils.ConnectionFactory;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.security.KeyStore;

import javax.net.ssl.SSLSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private CrossySkyMainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CrossySkyMainActivity.class).setup().get();
	}

	/**
	 * Runs the tasks queued on the main looper, so work an EXT_ call posts there has finished
	 * before anything is asserted.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachInterstitialShownIsReplacedByANewOne() {
		// Showing twice checks that the ad used up by the first show is replaced.
		// InterstitialAd.show clears its loaded flag, so a loaded ad after both shows means a new
		// load followed.
		CrossySkyMainActivity.EXT_showInterstitial("unit");
		idle();
		CrossySkyMainActivity.EXT_showInterstitial("unit");
		idle();
		assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
		assertTrue(CrossySkyMainActivity.mInterstitialAd.isLoaded());
	}

	@Test
	public void theRewardedVideosOutcomeIsReported() {
		// Kept so the test can prove a new RewardedAd object replaces the watched one, rather than
		// the same one being loaded again.
		RewardedAd watched = CrossySkyMainActivity.rewardedAd;
		CrossySkyMainActivity.EXT_showVideo("unit");
		idle();
		// The result is the AdState ordinal as a string. RewardedAd.show runs opened, reward and
		// closed in order, so the outcome is COMPLETED, "3".
		assertEquals(String.valueOf(AdState.COMPLETED.ordinal()), CrossySkyMainActivity.EXT_adResult());
		assertNotSame(watched, CrossySkyMainActivity.rewardedAd);
		assertTrue(CrossySkyMainActivity.rewardedAd.isLoaded());

		// A listener driven by hand covers outcomes the ad never produces. Opened then closed with
		// no reward is SKIPPED, "2"; a failure to show, passed a null error, is ERROR, "4".
		AdListenerFennerel listener = new AdListenerFennerel();
		listener.onRewardedAdOpened();
		listener.onRewardedAdClosed();
		assertEquals(String.valueOf(AdState.SKIPPED.ordinal()), CrossySkyMainActivity.EXT_adResult());
		listener.onRewardedAdFailedToShow(null);
		assertEquals(String.valueOf(AdState.ERROR.ordinal()), CrossySkyMainActivity.EXT_adResult());
	}

	@Test
	public void rateOpensTheGamesStorePage() {
		CrossySkyMainActivity.EXT_rateGame();
		// getNextStartedActivity removes the intent it returns and gives null if nothing was
		// started, so the next line would then throw.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
	}

	/**
	 * Registers an activity of the given package that answers ACTION_SEND for text/plain, as an
	 * installed share target would. Its class name is the package plus ".Share".
	 */
	private void installSharer(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void shareOffersOnlyTheAllowedApps() {
		// With only a package outside the allowed ones installed, sharing starts nothing at all.
		installSharer("com.example.notes");
		CrossySkyMainActivity.EXT_shareText("My score");
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The notes app stays installed, so it must be filtered out. The chooser's main intent
		// targets the first allowed package with the text, and EXTRA_INITIAL_INTENTS holds the one
		// other allowed package.
		installSharer("com.twitter.android");
		installSharer("com.whatsapp");
		CrossySkyMainActivity.EXT_shareText("My score");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals("com.twitter.android", first.getPackage());
		assertEquals("My score", first.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(1, others.length);
		assertEquals("com.whatsapp", ((Intent) others[0]).getPackage());
	}

	@Test
	public void connectionFollowsTheActiveNetwork() {
		// Robolectric begins with a connected active network, so the first answer is true; setting
		// the active network info to null makes it false.
		assertTrue(CrossySkyMainActivity.EXT_checkConnection());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(CrossySkyMainActivity.EXT_checkConnection());
	}

	@Test
	public void lowRamDevicesAreLowPerformance() {
		// The answer is the string "0" or "1". Robolectric's ActivityManager reports low RAM only
		// after the shadow is told so.
		assertEquals("0", CrossySkyMainActivity.EXT_lowPermanceDevice());
		shadowOf(activity.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
		assertEquals("1", CrossySkyMainActivity.EXT_lowPermanceDevice());
	}

	@Test
	public void connectionFactoryGivesTlsSockets() throws Exception {
		// An empty trust store of the platform default type, because load(null, null) initializes
		// it with no entries. The factory must still produce an SSLSocket from it.
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		trustStore.load(null, null);
		assertTrue(new ConnectionFactory(trustStore).createSocket() instanceof SSLSocket);
	}
}
