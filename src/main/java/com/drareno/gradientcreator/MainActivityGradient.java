package com.drareno.gradientcreator;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The main screen's gradient state, which SaveActivity reads when it exports the gradient.
 */
public class MainActivityGradient {
    /** The CSS angle in degrees. */
    public static int p0;
    /** The drawable angle in degrees, a multiple of 45. */
    public static int q0;
    /** Red, green and blue of the first colour. */
    public static int i0, j0, k0;
    /** Red, green and blue of the second colour. */
    public static int l0, m0, n0;
    /** The screen's background. */
    public static Drawable r0;
    public static GradientDrawable.Orientation s0;
    /** The loaded rewarded ad, or null while none is ready. */
    public static RewardedAd t0;
}
