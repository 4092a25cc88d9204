/*
 * Lists the in-app product IDs, read from string resources through the main activity, and tests
 * whether an ID is the no-ads product.
 */
package com.fennerel.inappbilling;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.games.balconinggame.R;

public class SkuConstants {
	/**
	 * Filled when the class first loads, so the main activity's static reference must already be
	 * set then.
	 */
	static public final String[] items = {
		CrossySkyMainActivity._self.getString(R.string.sku_no_ads)
	};
	
	static public boolean isNoAds(String product_id)
	{return product_id.equals(CrossySkyMainActivity._self.getString(R.string.sku_no_ads));}
}
