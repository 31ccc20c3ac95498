/*
 * Computes item sizes for the list boxes: channel boxes leave room for half an extra item, and
 * other boxes fill the usable width.
 */
package com.drararel.trangtv.commons.utils;

import android.content.Context;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;

/**
 * Sizes of lists and their items, from the screen width and the app's dimens.
 */
public class DisplayUtils {
    public static int getScreenMargin(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.screen_margin);
    }

    public static int getItemSpacing(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.item_spacing);
    }

    /**
     * Channels show as a strip of avatars, four and a half to a screen; videos take a full row.
     */
    public static int getSpanCount(Context context, BoxContent.Type type) {
        return type == BoxContent.Type.CHANNEL ? 4 : 1;
    }

    public static int getItemWidth(Context context, BoxContent.Type type) {
        // The usable width is the screen width minus one margin on each side; 1080 px with a 32 px
        // margin gives 1016.
        int width = context.getResources().getDisplayMetrics().widthPixels - 2 * getScreenMargin(context);
        if (type == BoxContent.Type.CHANNEL) {
            // Dividing by 4.5 fits four items and half of a fifth; 1016 / 4.5 is 225.8, truncated
            // to 225.
            return (int) (width / (getSpanCount(context, type) + 0.5f));
        }
        return width;
    }
}
