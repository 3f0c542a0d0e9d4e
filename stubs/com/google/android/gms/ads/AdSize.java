// Stand-in for the ad service's ad size (play-services-ads is not served here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int widthDp;
    public final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An adaptive banner for the given width: the stand-in gives every banner 50 dp of height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The library derives height from screen and width.
        return new AdSize(widthDp, 50);
    }
}
