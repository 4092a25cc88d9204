/*
 * Tests lives and in-app purchases against a billing client whose catalogue, owned map and pays
 * flag are static and shared by all tests, so emptyStore resets them before each test. start()
 * builds a fresh activity and drains the main looper. buy() also drains it, because
 * launchBillingFlow reports its outcome in a task posted there.
 */
package com.fennerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.manager.IabManager;
import com.fennerel.manager.UserDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivesAndPurchasesTest {
	private static final String NO_ADS = "no_ads";

	@Before
	public void emptyStore() {
		BillingClient.catalogue.clear();
		BillingClient.owned.clear();
		BillingClient.pays = false;
	}

	private static void start() {
		Robolectric.buildActivity(CrossySkyMainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void buy() {
		IabManager.EXT_buyProduct(NO_ADS, "shop", "ads", "No ads");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void livesAreKeptAcrossStarts() {
		start();
		assertEquals("5", UserDataManager.EXT_getLives());

		UserDataManager.EXT_setLives("3");
		UserDataManager.getInstance().lives = 0; // a new process forgets what it held
		start();
		assertEquals("3", UserDataManager.EXT_getLives());
	}

	@Test
	public void pricesComeFromTheStoresCatalogue() {
		BillingClient.catalogue.put(NO_ADS, "0,99 €");
		start();

		assertEquals("0,99 €", IabManager.EXT_getProductPriceById(NO_ADS));
		// An id missing from the catalogue gets no SkuDetails from the query, and an empty string
		// is expected.
		assertEquals("", IabManager.EXT_getProductPriceById("unknown"));
	}

	@Test
	public void onlyAPaidPurchaseRemovesTheAds() {
		BillingClient.catalogue.put(NO_ADS, "0,99 €");
		start();

		buy();
		// With pays false the flow answers USER_CANCELED, expected as "3", and nothing is
		// recorded, so the product stays unbought, "0".
		assertEquals("3", IabManager.EXT_transactionResult());
		assertEquals("0", IabManager.EXT_checkAlreadyBoughthProduct(NO_ADS));

		// Now the flow answers OK with a fresh token. The test expects "1", the token consumed so
		// owned is empty, and the bought state kept across a new start.
		BillingClient.pays = true;
		buy();
		assertEquals("1", IabManager.EXT_transactionResult());
		assertTrue("consumed", BillingClient.owned.isEmpty());
		assertEquals("1", IabManager.EXT_checkAlreadyBoughthProduct(NO_ADS));
		start();
		assertEquals("1", IabManager.EXT_checkAlreadyBoughthProduct(NO_ADS));

		// An already-owned product makes the flow answer ITEM_ALREADY_OWNED, which is expected to
		// be reported as "1" too.
		BillingClient.owned.put(NO_ADS, "token");
		buy();
		assertEquals("1", IabManager.EXT_transactionResult());
	}
}
