// Stand-in for Play Billing: a store with a catalogue that a test fills. Unpaid by default: a purchase
// is cancelled unless a test's own call sets the store to take the payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
	/** Product id to price: the products the store sells. */
	public static final Map<String, String> catalogue = new HashMap<>();
	/** Product id to purchase token: bought and not yet consumed. */
	public static final Map<String, String> owned = new HashMap<>();
	/** Whether the player pays; only a test sets it. */
	public static boolean pays = false;

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/**
	 * Reports OK at once, unlike Play Billing, whose connection to the store service can fail.
	 */
	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
		List<SkuDetails> details = new ArrayList<>();
		for (String sku : params.skus) {
			if (catalogue.containsKey(sku)) {
				details.add(new SkuDetails(sku, catalogue.get(sku)));
			}
		}
		detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	/**
	 * Shows no purchase screen; the outcome reaches the listener through the main looper.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		String sku = params.skuDetails.getSku();
		int code = owned.containsKey(sku) ? BillingResponseCode.ITEM_ALREADY_OWNED
				: pays ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
		if (code == BillingResponseCode.OK) {
			owned.put(sku, UUID.randomUUID().toString());
		}
		List<Purchase> purchases = code == BillingResponseCode.OK ? Collections.singletonList(new Purchase(sku, owned.get(sku))) : null;
		new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(new BillingResult(code), purchases));
		return new BillingResult(BillingResponseCode.OK);
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
		owned.values().remove(params.purchaseToken);
		consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
		int ITEM_ALREADY_OWNED = 7;
	}

	public interface SkuType {
		String INAPP = "inapp";
	}
}
