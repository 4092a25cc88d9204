/*
 * Connects Google Play Billing to the game through static EXT_ functions. Product details arrive
 * through onSkuDetailsResponse and are cached by SKU. EXT_buyProduct launches the purchase flow
 * for a cached entry, and onPurchasesUpdated records the outcome in a shared string that
 * EXT_transactionResult returns. That string reads "0" from each EXT_buyProduct call until a
 * result arrives. Purchased items are consumed at once, and the no-ads purchase is also stored
 * through UserDataManager so EXT_checkAlreadyBoughthProduct can answer from storage. The billing
 * client itself belongs to the main activity.
 */
package com.fennerel.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.inappbilling.SkuConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IabManager implements PurchasesUpdatedListener, SkuDetailsResponseListener{
	/**
	 * Static so the listener instance and the static EXT_ functions share one value.
	 */
	static public String gPurchaseTransactionResult = "0";
	/**
	 * Entries are added or replaced but never removed, so a product can be priced or bought only
	 * after some details response included it.
	 */
	private static HashMap<String, SkuDetails> detailedSkus = new HashMap<>();
	
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		// A null list leaves the cache unchanged, and the response code is not checked.
		if (skuDetailsList != null) {
			for (SkuDetails skuDetails : skuDetailsList) {
				detailedSkus.put(skuDetails.getSku(), skuDetails);
			}
		}
	}
	
	@Override
	public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
		// Transaction result: "1" = purchased or already owned, "3" = cancelled or failed
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending or unspecified purchases are skipped, so they leave the result at "0".
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                gPurchaseTransactionResult = "1";
                // The no-ads flag is stored before consumption starts, so it is kept even if
                // consuming fails.
                if (SkuConstants.isNoAds(purchase.getSku())) {
                    UserDataManager.getInstance().setNoAdsPurchased(true);
                }
                // Every purchased item is consumed, including no-ads, so Play lets it be bought
                // again; ownership of no-ads rests on the stored flag alone.
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already owned item counts as a successful purchase.
            gPurchaseTransactionResult = "1";
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            gPurchaseTransactionResult = "3";
        } else {
            // Handle any other error codes.
            gPurchaseTransactionResult = "3";
        }
	}
	/**
	 * Consumes the purchase by its token through the activity's billing client; the response
	 * listener takes no action on any result.
	 */
	void handlePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Nothing to do once the purchase is consumed.
                }
            }
        };
        // Needs the main activity's static reference and its billing client to be set.
        CrossySkyMainActivity crossySkyMainActivity = (CrossySkyMainActivity) CrossySkyMainActivity._self;
        crossySkyMainActivity.billingClient.consumeAsync(consumeParams, listener);
    }
	
	//EXTERNAL FUNCTIONS...
	static public ArrayList<String> getProductsIdentifier() {
		// Returns a new list on each call, so callers may change it without touching the product
		// ID array.
		ArrayList<String> itemList = new ArrayList<String>();
		for (int i = 0; i < SkuConstants.items.length; i++)
			itemList.add(SkuConstants.items[i]);
		return itemList;
	}
		
		
	/**
	 * Only the no-ads ID can report "1"; any other ID returns "0". A null ID throws at trim().
	 */
	static public String EXT_checkAlreadyBoughthProduct(String ID) {
		String res = "0";
		boolean isAlreadyPurchased = false;
		String strID = ID.trim();
		if (SkuConstants.isNoAds(strID)) isAlreadyPurchased = UserDataManager.getInstance().isNoAdsPurchased();
		if(isAlreadyPurchased) {res = "1";}
		return res;
	}
	
	
	static public String EXT_getProductPriceById(String ID)
	{
		String res = "";
		try {
			// An ID that is not cached makes get() return null; the resulting exception is caught
			// and logged, and "" is returned.
			res = detailedSkus.get(ID).getPrice();
		}
		catch(Exception e) {
			Log.i("EXT_getProductPriceById", "Result: " + e.getMessage());
		}
		
		return res;
	}
	
	static public String EXT_transactionResult() {
		return gPurchaseTransactionResult;
	}
	
	static public void EXT_creditUsedEvent(String credit, String category, String category2, String itemName)
	{
		// Non-numeric input throws NumberFormatException, which reaches the caller.
		int creditInt = Integer.valueOf(credit);
		if(creditInt < 0)
		{
			creditInt = Math.abs(creditInt);
		}
		
	}
	
	static public void EXT_buyProduct(String ID, String category, String category2, String itemName) {
		// Reset first, so a result left over from an earlier purchase is not reported for this
		// one.
		gPurchaseTransactionResult = "0";
	    try {
	    		    		
	    	SkuDetails skuDetails = detailedSkus.get(ID);
	        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
	                .setSkuDetails(skuDetails)
	                .build();
			CrossySkyMainActivity currentActivity = (CrossySkyMainActivity)CrossySkyMainActivity._self;
	        currentActivity.billingClient.launchBillingFlow(CrossySkyMainActivity._self, billingFlowParams);
		} 
	    catch (Exception e) {
		     // Any failure while building or launching the flow is only logged, and the result
		     // stays "0".
		     Log.i("EXT_buyProduct", "Result: " + e.getMessage());
		}
	}
}
