/*
 * Static state shared between screens. The main screen fills it before opening the save screen,
 * which reads it later. Start.fillGradient resets rewardedAd to null.
 */
package com.drareno.gradientcreator;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The main screen's gradient state, which SaveActivity reads when it exports the gradient.
 */
public class MainActivityGradient {
    /** The CSS angle in degrees. */
    public static int cssAngle;
    /** The drawable angle in degrees, a multiple of 45. */
    public static int drawableAngle;
    /** Red, green and blue of the first colour. */
    public static int red1, green1, blue1;
    /** Red, green and blue of the second colour. */
    public static int red2, green2, blue2;
    /** The screen's background. */
    public static Drawable background;
    /**
     * Built from drawableAngle / 45, and the orientation the background gradient is created with.
     */
    public static GradientDrawable.Orientation orientation;
    /** The loaded rewarded ad, or null while none is ready. */
    public static RewardedAd rewardedAd;
}
