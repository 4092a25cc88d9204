// Stand-in for Play Billing: a purchase of one product.
package com.android.billingclient.api;

public class Purchase {
	private final String sku;
	private final String purchaseToken;

	Purchase(String sku, String purchaseToken) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	public String getSku() {
		return sku;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	/**
	 * Always PURCHASED here; in Play Billing a purchase can also be PENDING.
	 */
	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}

	public interface PurchaseState {
		int PURCHASED = 1;
	}
}
