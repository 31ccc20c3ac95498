/*
 * Caches typefaces in a static map, so each font asset is created once for the life of the app.
 */
package com.drararel.trangtv.commons.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from assets/fonts, loaded once each.
 */
public class FontLoader {
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface getTypeface(Context context, String name, String extension) {
        // The key is the name alone, so a later call with the same name and another extension
        // returns the typeface that was loaded first.
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + "." + extension);
            cache.put(name, typeface);
        }
        return typeface;
    }
}
