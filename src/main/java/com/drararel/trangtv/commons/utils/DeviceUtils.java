/*
 * Small helpers for the screen and window of an activity.
 */
package com.drararel.trangtv.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, so width and height swap when the device turns.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void keepScreenOn(Activity activity) {
        // The flag keeps the screen on only while this window is visible, and it stays set until
        // cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * A playing video follows the device's rotation, so turning it sideways goes full screen.
     */
    public static void applyPlayerScreenMode(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
