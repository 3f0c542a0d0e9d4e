// Stand-in for the ad service's full-screen content callback (play-services-ads is not served here).
package com.google.android.gms.ads;

public abstract class l {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad was shown. */
    public void d() {
    }
}
