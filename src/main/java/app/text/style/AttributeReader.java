/*
 * Style attribute lookups. Colours resolve through ContextCompat before TypedArray, and an index
 * falls back to another where no value is set.
 */
package app.text.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

/** Reads style attributes that TypedArray alone does not resolve the way TextAppearance needs. */
public class AttributeReader {
    /**
     * The colour state list that the attribute names, by reference or as a plain colour; null
     * where the attribute is unset.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // getResourceId gives 0 unless the attribute holds a resource reference, so only
        // references take the ContextCompat route. A null from there falls through to TypedArray.
        int resourceId = attributes.getResourceId(index, 0);
        if (resourceId != 0) {
            ColorStateList value = ContextCompat.getColorStateList(context, resourceId);
            if (value != null) {
                return value;
            }
        }
        return attributes.getColorStateList(index);
    }

    /** The first index where the array has a value, else the fallback index. */
    public static int getIndexWithValue(TypedArray attributes, int index, int fallbackIndex) {
        return attributes.hasValue(index) ? index : fallbackIndex;
    }
}
