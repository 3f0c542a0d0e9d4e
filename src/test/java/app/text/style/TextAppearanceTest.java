/*
 * Robolectric tests for TextAppearance, built from the app's test styles. TestFont is a bold
 * italic font resource with colours and a shadow, TestFamily a named monospace family with no
 * colours, and TestIndex a typeface index with one colour. The tests check how the style is read
 * and which typeface serves before a font loads. They also check that a font resource loads once
 * and how asynchronous loading answers before and after Android 8.0. Finally, they check how size,
 * colour, shadow and synthetic bold or skew land on a TextPaint. A Result listener records each
 * callback and turns any failure into a test error.
 */
package app.text.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.text.TextPaint;

import com.drareno.gradientcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    /**
     * The application context, so styles and font resources come from the app under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** What a listener was told. */
    static class Result implements FontResultListener {
        Typeface typeface;
        /**
         * Boxed so an untouched Result reads null, which tells a missing callback apart from a
         * false flag.
         */
        Boolean synchronous;

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            this.typeface = typeface;
            synchronous = fontResolvedSynchronously;
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            // Ends the test at the callback, so every test here passes only if retrieval succeeds.
            throw new AssertionError("failed: " + reason);
        }
    }

    /** Whether the typeface is the style's font resource, a monospaced one. */
    private static boolean isMonospaced(Typeface typeface) {
        TextPaint paint = new TextPaint();
        paint.setTypeface(typeface);
        // In a monospaced face narrow and wide glyphs take equal widths. In a proportional one
        // they differ, which tells the resource font from any other face.
        return paint.measureText("iiii") == paint.measureText("WWWW");
    }

    @Test
    public void readsTheStyle() {
        TextAppearance font = new TextAppearance(context, R.style.TestFont);
        assertEquals(20f, font.textSize, 0);
        assertEquals(0xFF0000FF, font.textColor.getDefaultColor());
        assertEquals(0xFFFF0000, font.textColor.getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(Typeface.BOLD_ITALIC, font.textStyle);
        // The test expects 2 with a resource path for a font resource, and 1 with the family name
        // for a named family.
        assertEquals(2, font.fontFamily);
        assertEquals("res/font/dejavu_sans_mono.ttf", font.fontFamilyName);
        assertEquals(0xFF00FF00, font.shadowColor.getDefaultColor());
        assertEquals(1.5f, font.shadowDx, 0);
        assertEquals(2.5f, font.shadowDy, 0);
        assertEquals(3f, font.shadowRadius, 0);

        TextAppearance family = new TextAppearance(context, R.style.TestFamily);
        assertEquals("android:fontFamily without the app's", "monospace", family.fontFamilyName);
        assertEquals(1, family.fontFamily);
        // TestFamily sets no colours, so both lists stay null instead of taking a default.
        assertNull(family.textColor);
        assertNull(family.shadowColor);
    }

    @Test
    public void fallbackTypefaceIsTheFamilyNameElseTheTypefaceIndex() {
        // assertSame relies on Typeface.create returning one instance per family and style.
        assertSame(Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC),
                new TextAppearance(context, R.style.TestFamily).getTypeface());
        // TestIndex names no family, so its typeface index picks the serif face, here in bold.
        assertSame(Typeface.create(Typeface.SERIF, Typeface.BOLD),
                new TextAppearance(context, R.style.TestIndex).getTypeface());
    }

    @Test
    public void loadTypefaceLoadsTheFontResourceOnce() {
        TextAppearance font = new TextAppearance(context, R.style.TestFont);
        Typeface loaded = font.loadTypeface(context);
        assertTrue(isMonospaced(loaded));
        assertEquals(Typeface.BOLD_ITALIC, loaded.getStyle());
        // A second call returns the same instance, so the resource is loaded at most once per
        // TextAppearance.
        assertSame(loaded, font.loadTypeface(context));

        // The test expects a restricted context to yield a non-monospaced face instead of the font
        // resource.
        Context restricted = new ContextWrapper(context) {
            @Override
            public boolean isRestricted() {
                return true;
            }
        };
        // A fresh TextAppearance, since the first one's cached font would hide the restriction.
        assertFalse(isMonospaced(new TextAppearance(context, R.style.TestFont).loadTypeface(restricted)));
        TextAppearance noResource = new TextAppearance(context, R.style.TestFamily);
        // Without a font resource, loadTypeface gives the same typeface getTypeface builds from
        // the family name.
        assertSame(Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC), noResource.loadTypeface(context));
    }

    @Test
    public void loadFontAsyncAnswersAtOnceWhereFontsLoadSynchronously() {
        Result font = new Result();
        TextAppearance fontStyle = new TextAppearance(context, R.style.TestFont);
        fontStyle.loadFontAsync(context, font);
        // On the SDK these tests run under, fonts load synchronously, so the listener is told
        // within the call.
        assertTrue(font.synchronous);
        assertTrue(isMonospaced(font.typeface));

        Result index = new Result();
        TextAppearance indexStyle = new TextAppearance(context, R.style.TestIndex);
        indexStyle.loadFontAsync(context, index);
        assertTrue("no font resource: the fallback is final", index.synchronous);
        // The listener receives exactly the fallback instance, not an equal copy.
        assertSame(indexStyle.getTypeface(), index.typeface);
    }

    @Test
    public void beforeAndroid8ApplyToPaintGivesTheFallbackThenTheFont() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to N_MR1 (API 25), so ApiChecker.isSupported is false and the callback
        // path runs.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            TextAppearance font = new TextAppearance(context, R.style.TestFont);
            TextPaint paint = new TextPaint();
            Result result = new Result();
            font.applyToPaint(context, paint, result);
            // Before the main looper runs, no callback has come, yet the paint already holds a
            // non-monospaced face.
            assertNull(result.typeface);
            assertFalse(isMonospaced(paint.getTypeface()));

            // Idling the main looper delivers the posted result. The test expects it flagged as
            // asynchronous and set on the paint.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(result.synchronous);
            assertSame(result.typeface, paint.getTypeface());
            assertTrue(isMonospaced(paint.getTypeface()));
        } finally {
            // Restored in finally so later tests in the same run see the real SDK level even if an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void applyToDrawStateSetsTypefaceSizeStateColourAndShadow() {
        TextAppearance font = new TextAppearance(context, R.style.TestFont);
        TextPaint paint = new TextPaint();
        // With the pressed state, the colour list yields its pressed red instead of the default
        // blue.
        paint.drawableState = new int[]{android.R.attr.state_pressed};
        font.applyToDrawState(context, paint, new Result());
        assertSame(font.loadTypeface(context), paint.getTypeface());
        assertEquals(20f, paint.getTextSize(), 0);
        assertEquals(0xFFFF0000, paint.getColor());
        assertEquals(0xFF00FF00, paint.getShadowLayerColor());
        assertEquals(3f, paint.getShadowLayerRadius(), 0);
        assertEquals(1.5f, paint.getShadowLayerDx(), 0);
        assertEquals(2.5f, paint.getShadowLayerDy(), 0);

        // An empty state gives TestIndex's default colour. That style sets no shadow colour, so
        // the shadow layer colour stays 0.
        paint.drawableState = new int[0];
        new TextAppearance(context, R.style.TestIndex).applyToDrawState(context, paint, new Result());
        assertEquals(0xFF123456, paint.getColor());
        assertEquals("no shadow colour", 0, paint.getShadowLayerColor());
    }

    @Test
    public void applyTypefaceToPaintFakesOnlyTheStyleTheTypefaceLacks() {
        TextAppearance boldItalic = new TextAppearance(context, R.style.TestFont);
        TextPaint paint = new TextPaint();
        // Typeface.DEFAULT lacks both bold and italic, so the paint gets synthetic bold and a
        // -0.25 skew.
        boldItalic.applyTypefaceToPaint(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0);
        // DEFAULT_BOLD supplies bold itself, so only the skew remains.
        boldItalic.applyTypefaceToPaint(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0);
        // A real bold italic face needs neither, so both return to off; the text size of 20 is
        // applied on every call.
        boldItalic.applyTypefaceToPaint(paint, Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        assertFalse(paint.isFakeBoldText());
        assertEquals(0f, paint.getTextSkewX(), 0);
        assertEquals(20f, paint.getTextSize(), 0);
    }
}
