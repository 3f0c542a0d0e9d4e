// Stand-in for the ad service's rewarded-ad load callback (play-services-ads is not served here).
package com.google.android.gms.ads.g0;

import com.google.android.gms.ads.n;

public abstract class b_2 {
    /** The load failed. */
    public void a(n loadError) {
    }

    /** The ad was loaded. */
    public void b(a_2 rewardedAd) {
    }
}
