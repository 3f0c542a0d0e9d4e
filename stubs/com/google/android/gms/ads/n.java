// Stand-in for the ad service's load error (play-services-ads is not served here).
package com.google.android.gms.ads;

public class n extends a_2 {
    public n(int code, String message) {
        super(code, message);
    }
}
