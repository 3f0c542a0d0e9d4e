// Stand-in for the ad service's ad error (play-services-ads is not served here).
package com.google.android.gms.ads;

public class a_2 {
    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
