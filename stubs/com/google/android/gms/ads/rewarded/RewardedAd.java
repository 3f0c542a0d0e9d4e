// Stand-in for the ad service's rewarded ad (play-services-ads is not served here): a load answers
// later on the main looper, failing when the device is offline by then; showing it earns the reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    /** Loads a rewarded ad for the unit and hands it, or the load error, to loadCallback. */
    public static void load(final Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    loadCallback.onAdLoaded(new RewardedAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(2, "No network to load " + adUnitId));
                }
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad: it is shown, the reward is earned, and it is dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Every call runs this whole sequence at once; the library grants the reward only when the
        // user finishes watching, and a second show reports onAdFailedToShowFullScreenContent
        // instead.
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
