/*
 * Callback pair: a typeface with whether it arrived within the call, or a failure reason code.
 */
package app.text.style;

import android.graphics.Typeface;

/** Receives the outcome of a font retrieval started by TextAppearance. */
public interface FontResultListener {
    void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    void onFontRetrievalFailed(int reason);
}
