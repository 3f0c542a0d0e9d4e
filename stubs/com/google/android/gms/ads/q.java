// Stand-in for the ad service's reward listener (play-services-ads is not served here).
package com.google.android.gms.ads;

public interface q {
    /** The user earned the reward. */
    void k(com.google.android.gms.ads.f0.a_2 rewardItem);
}
