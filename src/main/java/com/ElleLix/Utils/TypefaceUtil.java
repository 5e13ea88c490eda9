/*
 * Swaps a default font for an asset font by writing, through reflection, the static Typeface field
 * named by the caller; views that resolve that default afterwards get the custom face.
 */
package com.ElleLix.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypefaceUtil {

    /**
     * Replaces the system font named {@code defaultFontNameToOverride} (e.g. "SERIF") with the asset font.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The target object is null because the field is static.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // Any failure, such as a missing asset or an unknown field name, is only logged and
            // the previous font stays.
            Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride);
        }
    }
}
