package com.drararel.trangtv.commons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static void openLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
