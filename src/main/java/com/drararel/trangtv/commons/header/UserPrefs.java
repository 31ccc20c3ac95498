/*
 * Stores the signed-in user's session, profile fields and app settings in the private "Pref"
 * SharedPreferences file. saveSession writes tokens, profile strings, an absolute expiry time and
 * the user id, while saveChannel overwrites only the profile strings. The getters read values back
 * with null or zero defaults, and clearSession removes the session and profile keys. App settings
 * are stored as Gson JSON and, once read, kept in a static field for later calls.
 */
package com.drararel.trangtv.commons.header;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.drararel.trangtv.api.models.AppConfigs;
import com.drararel.trangtv.api.models.Channel;

import java.util.Date;

public class UserPrefs {
    /**
     * Filled by the first getSettings that finds stored JSON, then returned from then on without
     * reading preferences again.
     */
    private static AppConfigs cachedSettings;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    public static void saveSession(Context context, String accessToken, String refreshToken, String fullname, String avatar, String coverImagr, String description, Long lifetime, int userId) {
        // A null context skips the write without error.
        if (context != null) {
            SharedPreferences.Editor prefs = getPrefs(context).edit();
            prefs.putString("accessToken", accessToken);
            prefs.putString("refressToken", refreshToken);
            prefs.putString("full_name", fullname);
            prefs.putString("avatar_image", avatar);
            prefs.putString("cover_image", coverImagr);
            prefs.putString("description", description);
            // lifetime is in seconds and becomes an absolute epoch-millisecond deadline. For
            // example, 3600 saved at 1,000,000 ms gives 4,600,000. A null lifetime throws when
            // unboxed.
            prefs.putLong("expiredTime", System.currentTimeMillis() + lifetime * 1000);
            prefs.putLong("refreshed_date", new Date().getTime());
            prefs.putInt("userId", userId);
            prefs.apply();
        }
    }

    /**
     * Changes only the displayed profile; tokens, expiry and user id keep their values. channel
     * must not be null.
     */
    public static void saveChannel(Context context, Channel channel) {
        if (context != null) {
            SharedPreferences.Editor prefs = getPrefs(context).edit();
            prefs.putString("full_name", channel.getName());
            prefs.putString("avatar_image", channel.getAvatarImage());
            prefs.putString("cover_image", channel.getCoverImage());
            prefs.putString("description", channel.getDescription());
            prefs.apply();
        }
    }

    public static String getAccessToken(Context context) {
        return getPrefs(context).getString("accessToken", null);
    }

    public static String getAuthorizationHeader(Context context) {
        String accessToken = getAccessToken(context);
        // Returns null rather than a bare prefix when no token is stored; a token abc gives
        // "Bearer abc".
        return accessToken == null ? null : "Bearer " + accessToken;
    }

    public static String getRefreshToken(Context context) {
        return getPrefs(context).getString("refressToken", null);
    }

    public static String getFullName(Context context) {
        return getPrefs(context).getString("full_name", null);
    }

    public static String getAvatarImage(Context context) {
        return getPrefs(context).getString("avatar_image", null);
    }

    public static String getCoverImage(Context context) {
        return getPrefs(context).getString("cover_image", null);
    }

    public static String getDescription(Context context) {
        return getPrefs(context).getString("description", null);
    }

    /**
     * Both tokens must be present, and the expiry time is not checked here.
     */
    public static boolean isLoggedIn(Context _context) {
        return (getRefreshToken(_context) != null && getAccessToken(_context) != null);
    }

    public static long getExpiredTime(Context context) {
        // Zero, the epoch, when no session has been saved.
        return getPrefs(context).getLong("expiredTime", 0);
    }

    public static int getUserId(Context _context) {
        return getPrefs(_context).getInt("userId", 0);
    }

    public static void clearSession(Context context) {
        SharedPreferences.Editor prefs = getPrefs(context).edit();
        prefs.remove("accessToken");
        prefs.remove("refressToken");
        prefs.remove("expiredTime");
        prefs.remove("refreshed_date");
        prefs.remove("full_name");
        prefs.remove("avatar_image");
        prefs.remove("cover_image");
        prefs.remove("description");
        // commit writes synchronously, so a read right after this sees the keys gone. saveSession
        // uses apply, which writes in the background.
        prefs.commit();
    }

    public static void saveSettings(Context context, AppConfigs appSettings) {
        String jsonSettings = new Gson().toJson(appSettings);
        getPrefs(context).edit().putString("settings", jsonSettings).commit();
    }

    public static AppConfigs getSettings(Context context) {
        // Once cached, later calls ignore the stored value. With nothing stored, it returns null
        // and caches nothing, so the next call reads preferences again.
        if (cachedSettings != null)
            return cachedSettings;

        String json = getPrefs(context).getString("settings", null);
        if (json == null)
            return null;

        cachedSettings = new Gson().fromJson(json, AppConfigs.class);
        return cachedSettings;
    }
    public static boolean isExitPopupShown(Context context){
        return getPrefs(context).getBoolean("EXIT_POPUP_SHOW",false);
    }
}
