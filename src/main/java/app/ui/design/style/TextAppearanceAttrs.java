/*
 * Lists the styled attributes to fetch and names each one's position, so readers index the
 * resulting TypedArray by these constants rather than by raw numbers.
 */
package app.ui.design.style;

/** The attributes that TextAppearance reads from a style, and the index of each in ATTRS. */
public class TextAppearanceAttrs {
    /** In ascending order of id, as obtainStyledAttributes requires. */
    public static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.textAllCaps,
            android.R.attr.fontFamily,
            androidx.appcompat.R.attr.fontFamily,
    };
    /**
     * Each constant must equal its attribute's position in ATTRS. Reordering the array without
     * renumbering makes every read pick the wrong value.
     */
    public static final int TEXT_SIZE = 0;
    public static final int TYPEFACE = 1;
    public static final int TEXT_STYLE = 2;
    public static final int TEXT_COLOR = 3;
    public static final int TEXT_COLOR_HINT = 4;
    public static final int TEXT_COLOR_LINK = 5;
    public static final int SHADOW_COLOR = 6;
    public static final int SHADOW_DX = 7;
    public static final int SHADOW_DY = 8;
    public static final int SHADOW_RADIUS = 9;
    public static final int TEXT_ALL_CAPS = 10;
    /**
     * The platform fontFamily, which the tests expect to be used only where the AppCompat
     * fontFamily at FONT_FAMILY has no value.
     */
    public static final int FONT_FAMILY_FALLBACK = 11;
    public static final int FONT_FAMILY = 12;
}
