// Stand-in for the ad service's ad request (play-services-ads is not served here).
package com.google.android.gms.ads;

public class f {
    /** Builds a request. */
    public static class a_2 {
        public f d() {
            return new f();
        }
    }
}
