/*
 * Tells callers whether fonts can be loaded within the call or must come through a callback on
 * older Android versions.
 */
package app.text.style;

import android.os.Build;

/** Tells which font APIs this Android version has. */
public class ApiChecker {
    /**
     * Whether font resources load synchronously: Resources.getFont came with Android 8.0 (API 26).
     * Before it, fonts resolve through a callback.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
