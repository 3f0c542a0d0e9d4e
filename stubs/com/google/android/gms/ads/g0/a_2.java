// Stand-in for the ad service's rewarded ad (play-services-ads is not served here): a load answers
// later on the main looper, failing when the device is offline by then; showing it earns the reward at once.
package com.google.android.gms.ads.g0;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.q;

public class a_2 {
    private l callback;

    /** Loads a rewarded ad for the unit and hands it, or the load error, to loadCallback. */
    public static void a(final Context context, final String adUnitId, f request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    loadCallback.b(new a_2());
                } else {
                    loadCallback.a(new n(2, "No network to load " + adUnitId));
                }
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void b(l callback) {
        this.callback = callback;
    }

    /** Shows the ad: it is shown, the reward is earned, and it is dismissed. */
    public void c(Activity activity, q rewardListener) {
        if (callback != null) {
            callback.d();
        }
        rewardListener.k(new com.google.android.gms.ads.f0.a_2("reward", 1));
        if (callback != null) {
            callback.a();
        }
    }
}
