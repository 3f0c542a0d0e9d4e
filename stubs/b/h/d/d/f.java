// Stand-in for androidx.core's font look-ups under other names: they hand on to ResourcesCompat.
package b.h.d.d;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

public class f {
    /** Loads the font resource synchronously. */
    public static Typeface b(Context context, int fontId) {
        return ResourcesCompat.getFont(context, fontId);
    }

    /** Loads the font resource and reports to callback on handler, or the main thread if null. */
    public static void d(Context context, int fontId, a_2 callback, Handler handler) {
        ResourcesCompat.getFont(context, fontId, callback, handler);
    }

    /** The font callback: c(reason) on failure, d(typeface) on success. */
    public abstract static class a_2 extends ResourcesCompat.FontCallback {
        public abstract void c(int reason);

        public abstract void d(Typeface typeface);

        @Override
        public void onFontRetrieved(Typeface typeface) {
            d(typeface);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            c(reason);
        }
    }
}
