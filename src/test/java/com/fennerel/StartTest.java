/*
 * Checks a plain setup() start: the engine's GL surface view is the content view's first child, a
 * wake lock is held, and both ads are loaded. Pausing must release the lock.
 */
package com.fennerel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.view.ViewGroup;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startSetsUpTheEngineViewTheWakeLockAndTheAds() {
		ActivityController<CrossySkyMainActivity> controller = Robolectric.buildActivity(CrossySkyMainActivity.class).setup();
		CrossySkyMainActivity activity = controller.get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.getGLSurfaceView(), content.getChildAt(0));
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertTrue(CrossySkyMainActivity.mInterstitialAd.isLoaded());
		assertTrue(CrossySkyMainActivity.rewardedAd.isLoaded());

		// Only pause is driven, so the pause step itself must release the lock, not stop or
		// destroy.
		controller.pause();
		assertFalse(lock.isHeld());
	}
}
