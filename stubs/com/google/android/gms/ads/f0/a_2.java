// Stand-in for the ad service's reward item (play-services-ads is not served here).
package com.google.android.gms.ads.f0;

public class a_2 {
    public final String type;
    public final int amount;

    public a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
