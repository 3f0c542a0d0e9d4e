// Stand-in for the ad service's reward listener (play-services-ads is not served here).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    /** The user earned the reward. */
    void onUserEarnedReward(RewardItem rewardItem);
}
