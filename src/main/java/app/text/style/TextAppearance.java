/*
 * Builds a text style from a style resource and applies it to a TextPaint, resolving the typeface
 * in stages. The constructor copies size, colors, style, typeface index, font resource and shadow
 * values into fields once, and the typeface itself is resolved later. ensureTypeface supplies a
 * system fallback, loadTypeface tries the font resource synchronously, and loadFontAsync or
 * applyToPaint deliver the final typeface through a FontResultListener. The fontLoaded flag and
 * the cached typeface are shared by these paths, so once any of them marks the font loaded, later
 * calls reuse the cached typeface instead of loading again.
 */
package app.text.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import app.ui.design.style.TextAppearanceAttrs;

public class TextAppearance {
    private static final String TAG = "TextAppearance";

    public final ColorStateList textColor;

    public float textSize;
    public final int textStyle;
    public final int fontFamily;
    private final int fontResId;
    private boolean fontLoaded = false;

    public final String fontFamilyName;

    public final ColorStateList shadowColor;

    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    private Typeface typeface;

    public TextAppearance(Context context, int id) {
        // The array is recycled at the end of the constructor, so every value needed later is
        // copied into a field before a.recycle() runs.
        TypedArray a = context.obtainStyledAttributes(id, TextAppearanceAttrs.ATTRS);
        textSize = a.getDimension(TextAppearanceAttrs.TEXT_SIZE, 0.0F);
        textColor = AttributeReader.getColorStateList(context, a, TextAppearanceAttrs.TEXT_COLOR);
        AttributeReader.getColorStateList(context, a, TextAppearanceAttrs.TEXT_COLOR_HINT);
        AttributeReader.getColorStateList(context, a, TextAppearanceAttrs.TEXT_COLOR_LINK);
        textStyle = a.getInt(TextAppearanceAttrs.TEXT_STYLE, 0);
        // The default of 1 makes ensureTypeface pick sans serif when the style sets no typeface
        // attribute.
        fontFamily = a.getInt(TextAppearanceAttrs.TYPEFACE, 1);
        // The same index is read below both as a resource id, giving 0 when it is not a resource,
        // and as a string, so a plain family name still reaches ensureTypeface even without a font
        // resource.
        int fontFamilyId = AttributeReader.getIndexWithValue(a, TextAppearanceAttrs.FONT_FAMILY,
                TextAppearanceAttrs.FONT_FAMILY_FALLBACK);
        fontResId = a.getResourceId(fontFamilyId, 0);
        fontFamilyName = a.getString(fontFamilyId);
        a.getBoolean(TextAppearanceAttrs.TEXT_ALL_CAPS, false);
        shadowColor = AttributeReader.getColorStateList(context, a, TextAppearanceAttrs.SHADOW_COLOR);
        shadowDx = a.getFloat(TextAppearanceAttrs.SHADOW_DX, 0.0F);
        shadowDy = a.getFloat(TextAppearanceAttrs.SHADOW_DY, 0.0F);
        shadowRadius = a.getFloat(TextAppearanceAttrs.SHADOW_RADIUS, 0.0F);
        a.recycle();
    }

    // Falls back to the family name, then to the typeface index, applying the text style.
    private void ensureTypeface() {
        // Only a still-null typeface is replaced, so a font already loaded from fontResId is never
        // overwritten by the fallback.
        if (typeface== null) {
            if (fontFamilyName!= null) {
                typeface= Typeface.create(fontFamilyName, this.textStyle);
            }
        }

        if (typeface== null) {
            // Example: fontFamily 3 with textStyle BOLD gives a bold monospace typeface; any value
            // outside 1 to 3 starts from Typeface.DEFAULT.
            switch (fontFamily) {
                case 1:
                    typeface= Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface= Typeface.SERIF;
                    break;
                case 3:
                    typeface= Typeface.MONOSPACE;
                    break;
                default:
                    typeface= Typeface.DEFAULT;
            }
            typeface= Typeface.create(typeface, textStyle);
        }

    }

    public Typeface getTypeface() {
        ensureTypeface();
        return typeface;
    }

    public Typeface loadTypeface(Context context) {
        // After the first call the cached typeface is returned, even if that first attempt only
        // produced the fallback.
        if (fontLoaded) {
            return typeface;
        } else {
            // A restricted context skips the resource lookup and goes straight to the fallback
            // below.
            if (!context.isRestricted()) {
                try {
                    typeface= ResourcesCompat.getFont(context, fontResId);

                    if (typeface!= null) {
                        typeface= Typeface.create(typeface, textStyle);
                    }
                } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
                } catch (Exception e) {
                    Log.d(TAG, "Error loading font " + fontFamilyName, e);
                }
            }
            // Fills in the fallback when getFont returned null or threw; fontLoaded is set either
            // way, so a failing resource is not tried again.
            ensureTypeface();
            fontLoaded = true;
            return typeface;
        }
    }

    /**
     * The paint gets the fallback typeface at once so text can draw before loading finishes; the
     * wrapping listener then reapplies the final typeface and forwards the result. Since
     * loadFontAsync may answer synchronously, both listener calls can happen before this method
     * returns.
     */
    public void applyToPaint(final Context context, final TextPaint paint, final FontResultListener listener) {
        applyTypefaceToPaint(paint, this.getTypeface());
        loadFontAsync(context, new FontResultListener() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                applyTypefaceToPaint(paint, typeface);
                listener.onFontRetrieved(typeface, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                listener.onFontRetrievalFailed(reason);
            }
        });
    }

    public void loadFontAsync(final Context context, final FontResultListener listener) {
        // When ApiChecker.isSupported() is true, loadTypeface sets fontLoaded, so the listener is
        // answered synchronously below with fontResolvedSynchronously true.
        if (ApiChecker.isSupported()) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }

        // Without a font resource there is nothing to fetch, so the fallback typeface is reported
        // as final.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            listener.onFontRetrieved(typeface, true);
            return;
        }
        try {
            // Every outcome, callback or exception, sets fontLoaded, so after a failure later
            // calls report the fallback typeface synchronously instead of retrying.
            ResourcesCompat.getFont(context, fontResId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    fontLoaded = true;
                    listener.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface font) {
                    typeface = Typeface.create(font, textStyle);
                    fontLoaded = true;
                    listener.onFontRetrieved(typeface, false);
                }
            }, null);



        } catch (Resources.NotFoundException e) {
            fontLoaded = true;
            listener.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + fontFamilyName, e);
            fontLoaded = true;
            listener.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }



    }

    public void applyToDrawState(Context context, TextPaint textPaint, FontResultListener listener) {
        applyFont(context, textPaint, listener);
        // Without a color list the text is opaque black.
        textPaint.setColor(textColor!= null? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()): Color.BLACK);
        // A shadow color of 0 is fully transparent, so without a shadow color list the shadow
        // layer draws nothing visible.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor!= null? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()): 0);
    }

    public void applyFont(Context context, TextPaint textPaint, FontResultListener listener) {
        // The synchronous path applies the font directly and never calls the listener; only the
        // other branch reports through it.
        if (ApiChecker.isSupported()) {
            applyTypefaceToPaint(textPaint, loadTypeface(context));
        } else {
            applyToPaint(context, textPaint, listener);
        }

    }

    // Fakes bold and italic when the typeface itself lacks the requested style.
    public void applyTypefaceToPaint(TextPaint tp, Typeface tf) {
        tp.setTypeface(tf);
        // Example: textStyle BOLD_ITALIC (3) with a typeface whose style is BOLD (1) gives 3 & ~1
        // = 2, so only italic is faked with a -0.25 skew and no fake bold is set.
        int fakeStyle = textStyle & ~tf.getStyle();
        tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25F : 0.0F);
        tp.setTextSize(textSize);

    }
}
