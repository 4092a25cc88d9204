// Stand-in for Google Mobile Ads: the reward of a watched video.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
