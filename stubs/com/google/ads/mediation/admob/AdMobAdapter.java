// Stand-in for Google Mobile Ads: the adapter class that network extras are keyed by.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
