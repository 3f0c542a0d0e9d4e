// Stand-in for the ad service's rewarded-ad load callback (play-services-ads is not served here).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError loadError) {
    }

    /** The ad was loaded. */
    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
