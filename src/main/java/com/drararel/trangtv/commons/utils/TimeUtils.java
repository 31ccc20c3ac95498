/*
 * Formats a comment's creation time relative to now.
 */
package com.drararel.trangtv.commons.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.drararel.trangtv.api.models.Comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    /**
     * "5 minutes ago" for a date in Comment's format; a date that does not parse is shown as given.
     */
    public static CharSequence getTimeAgo(Context context, String date) {
        try {
            // The pattern is parsed in the device's default time zone; a null date makes parse
            // throw NullPointerException, which is caught below along with ParseException.
            long time = new SimpleDateFormat(Comment.CM_DATE_FORMAT, Locale.US).parse(date).getTime();
            // MINUTE_IN_MILLIS is the smallest unit used, so seconds are never shown.
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
