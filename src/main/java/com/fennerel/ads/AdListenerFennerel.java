/*
 * Records how the latest rewarded ad showing ended in one static state field, and loads a fresh
 * rewarded ad whenever one closes. Each ad callback moves the state: opening sets WATCHING, an
 * earned reward sets COMPLETED, and a failure to show sets ERROR. Closing turns a state still at
 * STARTED or WATCHING into SKIPPED, then replaces the activity's shared rewarded ad with a newly
 * loaded one. The activity resets the state to STARTED before each show and reads it back as a
 * number.
 */
package com.fennerel.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.games.balconinggame.R;

/**
 * Listen to all Ad logic.
 */
public class AdListenerFennerel extends RewardedAdCallback {
    /**
     * Static, so every listener instance writes the same value. EXT_adResult returns its ordinal,
     * so the number the engine sees depends on the declaration order of the AdState constants.
     */
    public static AdState transactionResult = AdState.STARTED;

    @Override
    public void onRewardedAdOpened() {
        transactionResult = AdState.WATCHING;
    }

    /**
     * Needs CrossySkyMainActivity._self to be set, which happens in onCreate. The load callbacks
     * are empty, so a caller learns that the ad is ready only through isLoaded.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(CrossySkyMainActivity._self, CrossySkyMainActivity._self.getString(R.string.rewarded));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // Same child-directed, G-rated request settings as the ads loaded in the activity.
        AdRequest rewardedAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
        // Load the rewarded ad with the request.
        rewardedAd.loadAd(rewardedAdRequest, adLoadCallback);
        return  rewardedAd;
    }

    @Override
    public void onRewardedAdClosed() {
        // Only STARTED or WATCHING become SKIPPED, so a COMPLETED or ERROR result recorded before
        // the close is kept.
        if(transactionResult == AdState.STARTED || transactionResult == AdState.WATCHING)
            transactionResult = AdState.SKIPPED;
        //recreate a new rewardedAd object and reload it
        CrossySkyMainActivity.rewardedAd = createAndLoadRewardedAd();
    }


    @Override
    public void onUserEarnedReward(RewardItem reward) {
        transactionResult = AdState.COMPLETED;
    }


    @Override
    public void onRewardedAdFailedToShow(AdError adError) {
        transactionResult = AdState.ERROR;
    }


}
