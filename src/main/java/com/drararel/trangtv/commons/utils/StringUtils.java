/*
 * Thin helpers: isEmpty is true for null and for zero length, and openLink hands the link to
 * whatever app handles ACTION_VIEW.
 */
package com.drararel.trangtv.commons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void openLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
