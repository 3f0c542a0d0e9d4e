// Stand-in for androidx.core's colour look-up under another name: it hands on to ContextCompat.
package b.h.d;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    public static int a(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
