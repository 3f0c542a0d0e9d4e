// Stand-in for the ad service's banner view (play-services-ads is not served here): it shows a
// grey box marked "Ad" once a request is loaded, and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the request: the box takes the ad size's height and shows its label. */
    public void loadAd(AdRequest request) {
        // An unset size is skipped here; the library throws if size or unit ID is unset.
        if (adSize != null) {
            setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        }
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText(adUnitId == null ? "Ad" : "Ad (" + adUnitId + ")");
    }
}
